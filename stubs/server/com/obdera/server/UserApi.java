// Stand-in for the user server (part of StubServer): sign-in against users.json (the sid handed out is kept on
// the user's row), register (with a shop account in shop-accounts.json), server time.
package com.obdera.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class UserApi implements StubServer.Api {

    @Override
    public void register(StubServer server) {
        server.handle("/user/login", call -> {
            JSONObject user = server.first("users.json", "userName", call.get("username"));
            if (user == null || !user.getString("password").equals(call.get("password"))) {
                return new JSONObject().put("code", 0).put("msg", "用户名或密码错误");
            }
            return signedIn(server, user);
        });
        server.handle("/user/register", call -> {
            synchronized (server) {
                if (call.get("username").isEmpty() || server.first("users.json", "userName", call.get("username")) != null) {
                    return new JSONObject().put("code", 0).put("msg", "用户名已存在");
                }
                JSONArray users = server.readArray("users.json");
                int uid = 10001 + users.length();
                // the next id that neither a user nor a stored position (news-locations.json) uses
                while (server.first("users.json", "uid", String.valueOf(uid)) != null
                        || server.first("news-locations.json", "uid", String.valueOf(uid)) != null) {
                    uid++;
                }
                JSONObject user = new JSONObject().put("uid", String.valueOf(uid))
                        .put("userName", call.get("username")).put("password", call.get("password"))
                        .put("fullName", call.get("name")).put("phone", call.get("phone"));
                server.writeArray("users.json", users.put(user));
                // a shop account as the shipped users have: no cash, no study-card balance, no discount card
                server.writeArray("shop-accounts.json", server.readArray("shop-accounts.json").put(new JSONObject()
                        .put("uid", String.valueOf(uid)).put("account", 0).put("cardbalance", 0).put("cardName", "").put("agio", 10)));
                return signedIn(server, user);
            }
        });
        server.handle("/user/serverTime", call -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    /** Stores a new sid on the user's row and hands it out. */
    private static JSONObject signedIn(StubServer server, JSONObject user) throws Exception {
        String sid = UUID.randomUUID().toString();
        synchronized (server) {
            JSONArray users = server.readArray("users.json");
            for (int i = 0; i < users.length(); i++) {
                if (users.getJSONObject(i).getString("uid").equals(user.getString("uid"))) {
                    users.getJSONObject(i).put("sid", sid);
                }
            }
            server.writeArray("users.json", users);
        }
        return new JSONObject().put("code", 1).put("uid", user.getString("uid"))
                .put("sid", sid).put("userName", user.getString("userName"))
                .put("siteId", "1").put("fullName", user.optString("fullName")).put("iconUrl", "");
    }
}
