/*
 * A GET request for news in the user's subscribed sections, built from page parameters, the uid
 * and the subscription ids saved in NewsDao. The reply's news array becomes a list of News that is
 * passed to the listener. Missing news fields become "", and a reply without a news array fails.
 */
package com.obdera.g12e.math.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.user.dao.NewsDao;
import com.obdera.g12e.math.user.entity.News;
import com.obdera.lib.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 资讯列表（用户订阅的栏目），应答：{"code":1,"news":[{"title":"..","time":"..","category":"..","url":".."}]}
 */
public class NewsListRequest extends Request<List<News>> {
    private final Response.Listener<List<News>> listener;

    public NewsListRequest(Context context, String uid, Map<String, String> params,
            Response.Listener<List<News>> listener, Response.ErrorListener errorListener) {
        // buildUrl is static because it runs before super, where no instance fields can be used
        // yet.
        super(Method.GET, buildUrl(uid, params), errorListener);
        this.listener = listener;
    }

    /**
     * For example, buildParams("1", "20") gives page=1 and pagesize=20.
     */
    public static Map<String, String> buildParams(String page, String pageSize) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("pagesize", pageSize);
        return params;
    }

    private static String buildUrl(String uid, Map<String, String> params) {
        // Adds uid and sections to the caller's map itself, so that map changes as a result.
        params.put("uid", uid);
        // For example, the ids {"a", "b"} join to "a,b" in HashSet order, and no subscriptions
        // give "".
        params.put("sections", TextUtils.join(",", NewsDao.getSubscribed(uid)));
        Properties config = ConfigManager.getInstance().getProperties();
        // The address is the "newsapi" base followed by the NEWS_LIST_INTERFACE path.
        return StringUtil.buildUrl(config.getProperty("newsapi")
                + config.getProperty("NEWS_LIST_INTERFACE"), params);
    }

    @Override
    protected Response<List<News>> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject json = new JSONObject(new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers)));
            // getJSONArray throws when news is missing, so such a reply becomes a ParseError
            // rather than an empty list.
            JSONArray array = json.getJSONArray("news");
            List<News> list = new ArrayList<News>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new News(o.optString("title"), o.optString("time"),
                        o.optString("category"), o.optString("url")));
            }
            // The parsed headers let Volley cache the reply.
            return Response.success(list, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(List<News> response) {
        listener.onResponse(response);
    }
}
