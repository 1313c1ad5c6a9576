// Stand-in for the news and location servers (news pages, sections, location upload, nearby users), part of StubServer.
// News come from news-items.json filtered by the asked sections, newest first, paged; nearby users are the stored
// positions (news-locations.json, updated by uploads) within RADIUS metres of the asked point, nearest first, paged.
package com.obdera.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class NewsApi implements StubServer.Api {

    static final int RADIUS = 5000;

    @Override
    public void register(StubServer server) {
        server.handle("/news/sections", call -> new JSONObject().put("code", 1)
                .put("sections", server.readArray("news-sections.json")));
        server.handle("/news/list", call -> {
            List<String> sections = Arrays.asList(call.get("sections").split(","));
            List<JSONObject> rows = new ArrayList<>();
            JSONArray all = server.readArray("news-items.json");
            for (int i = 0; i < all.length(); i++) {
                if (sections.contains(all.getJSONObject(i).getString("section"))) {
                    rows.add(all.getJSONObject(i));
                }
            }
            rows.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
            int size = Integer.parseInt(call.get("pagesize"));
            int from = (Integer.parseInt(call.get("page")) - 1) * size;
            JSONArray news = new JSONArray();
            for (int i = from; i < Math.min(rows.size(), from + size); i++) {
                JSONObject row = rows.get(i);
                news.put(new JSONObject().put("title", row.getString("title")).put("time", row.getString("time"))
                        .put("category", server.first("news-sections.json", "id", row.getString("section")).getString("name"))
                        .put("url", server.base + "/news/page/" + row.getString("id")));
            }
            return new JSONObject().put("code", 1).put("news", news);
        });
        server.handle("/news/page/", call -> {
            JSONObject row = server.first("news-items.json", "id", call.path.substring("/news/page/".length()));
            return row == null ? null : "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><h3>" + row.getString("title")
                    + "</h3><p>" + row.getString("body") + "</p></body></html>";
        });
        server.handle("/location/updateLocation", call -> {
            synchronized (server) {
                JSONArray stored = server.readArray("news-locations.json");
                JSONArray kept = new JSONArray();
                for (int i = 0; i < stored.length(); i++) {
                    if (!call.get("uid").equals(stored.getJSONObject(i).getString("uid"))) {
                        kept.put(stored.getJSONObject(i));
                    }
                }
                kept.put(new JSONObject().put("uid", call.get("uid")).put("username", call.get("username"))
                        .put("fullname", call.get("fullname")).put("enable", call.get("enable"))
                        .put("latitude", Double.parseDouble(call.get("latitude")))
                        .put("longitude", Double.parseDouble(call.get("longitude"))));
                server.writeArray("news-locations.json", kept);
            }
            return new JSONObject().put("code", 1);
        });
        server.handle("/location/getLocation", call -> {
            double lat = Double.parseDouble(call.get("latitude"));
            double lng = Double.parseDouble(call.get("longitude"));
            List<JSONObject> near = new ArrayList<>();
            JSONArray stored = server.readArray("news-locations.json");
            for (int i = 0; i < stored.length(); i++) {
                JSONObject row = stored.getJSONObject(i);
                long distance = Math.round(distance(lat, lng, row.getDouble("latitude"), row.getDouble("longitude")));
                if (!call.get("uid").equals(row.getString("uid")) && "1".equals(row.getString("enable")) && distance <= RADIUS) {
                    near.add(new JSONObject().put("username", row.getString("username"))
                            .put("fullname", row.getString("fullname")).put("distance", String.valueOf(distance)));
                }
            }
            near.sort((a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
            JSONArray users = new JSONArray();
            for (int i = Integer.parseInt(call.get("pagestart")); i <= Math.min(near.size(), Integer.parseInt(call.get("pageend"))); i++) {
                users.put(near.get(i - 1));
            }
            return new JSONObject().put("code", 1).put("users", users);
        });
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}
