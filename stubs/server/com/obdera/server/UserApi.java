// Stand-in for the user server (part of StubServer): sign-in against users.json, register, server time.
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
            return signedIn(user);
        });
        server.handle("/user/register", call -> {
            synchronized (server) {
                if (call.get("username").isEmpty() || server.first("users.json", "userName", call.get("username")) != null) {
                    return new JSONObject().put("code", 0).put("msg", "用户名已存在");
                }
                JSONArray users = server.readArray("users.json");
                JSONObject user = new JSONObject().put("uid", String.valueOf(10001 + users.length()))
                        .put("userName", call.get("username")).put("password", call.get("password"))
                        .put("fullName", call.get("name")).put("phone", call.get("phone"));
                server.writeArray("users.json", users.put(user));
                return signedIn(user);
            }
        });
        server.handle("/user/serverTime", call -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    private static JSONObject signedIn(JSONObject user) throws Exception {
        return new JSONObject().put("code", 1).put("uid", user.getString("uid"))
                .put("sid", UUID.randomUUID().toString()).put("userName", user.getString("userName"))
                .put("siteId", "1").put("fullName", user.optString("fullName")).put("iconUrl", "");
    }
}
