package com.obdera.server;

import org.json.JSONArray;
import org.json.JSONObject;

/** A buyer that a test makes by its own call: a row in the stand-in's work copy of course-bought.json. */
public final class Purchases {

    private Purchases() {
    }

    public static void buy(String uid, String courseId) throws Exception {
        StubServer server = StubServer.start();
        server.writeArray("course-bought.json", server.readArray("course-bought.json")
                .put(new JSONObject().put("uid", uid).put("courseID", courseId).put("dateEnd", "2030-12-31")));
    }

    /** Nobody has bought anything, as the stand-in data ships. */
    public static void clear() throws Exception {
        StubServer.start().writeArray("course-bought.json", new JSONArray());
    }
}
