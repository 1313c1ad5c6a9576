/*
 * A Volley request that decodes the reply body in the charset given by its headers, reads the
 * users array and delivers a NearbyUserResponse. Parsing happens in parseNetworkResponse.
 * deliverResponse passes the result to the listener given in the constructor.
 */
package com.obdera.g12e.math.user.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obdera.g12e.math.user.entity.NearbyUser;
import com.obdera.g12e.math.user.entity.NearbyUserResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询附近的同学，应答：{"code":1,"users":[{"username":"..","fullname":"..","distance":"120"}]}
 */
public class NearbyUserRequest extends Request<NearbyUserResponse> {
    private final Response.Listener<NearbyUserResponse> listener;

    public NearbyUserRequest(int method, String url, Response.Listener<NearbyUserResponse> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<NearbyUserResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject json = new JSONObject(new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers)));
            // A missing users array gives a null list rather than an empty one, and the reply
            // still counts as a success.
            JSONArray array = json.optJSONArray("users");
            List<NearbyUser> users = null;
            if (array != null) {
                users = new ArrayList<NearbyUser>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    // Missing keys become "", so a user entry with no fields still yields a
                    // NearbyUser.
                    users.add(new NearbyUser(o.optString("username"), o.optString("fullname"),
                            o.optString("distance")));
                }
            }
            // The parsed headers let Volley cache the reply under its usual rules.
            return Response.success(new NearbyUserResponse(users),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, such as bad JSON or an unknown charset, reaches the error listener as a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(NearbyUserResponse response) {
        listener.onResponse(response);
    }
}
