/*
 * A GET request for the news sections that can be subscribed to. It saves the reply's sections
 * array into the NewsDao cache and then delivers the list read back from that cache. The address
 * comes from the "newsapi" base plus the NEWS_SECTION_INTERFACE path.
 */
package com.obdera.g12e.math.user.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.app.entity.CourseSection;
import com.obdera.g12e.math.user.dao.NewsDao;
import com.obdera.lib.util.StringUtil;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 可订阅的资讯栏目，应答：{"code":1,"sections":[{"id":"..","name":".."}]}；结果存入 NewsDao 缓存
 */
public class SubscribeListRequest extends Request<List<CourseSection>> {
    private final Response.Listener<List<CourseSection>> listener;

    public SubscribeListRequest(Map<String, String> params,
            Response.Listener<List<CourseSection>> listener, Response.ErrorListener errorListener) {
        // buildUrl is static because it runs before the instance exists.
        super(Method.GET, buildUrl(params), errorListener);
        this.listener = listener;
    }

    private static String buildUrl(Map<String, String> params) {
        Properties config = ConfigManager.getInstance().getProperties();
        return StringUtil.buildUrl(config.getProperty("newsapi")
                + config.getProperty("NEWS_SECTION_INTERFACE"), params);
    }

    @Override
    protected Response<List<CourseSection>> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject json = new JSONObject(new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers)));
            // A missing sections array throws here before the cache is written. Otherwise the old
            // cache is replaced.
            NewsDao.saveSections(json.getJSONArray("sections"));
            // Reading back from the cache means the delivered list matches what getSubscriptions
            // returns later. Elements lacking id or name are stored but cut the list short on
            // reading.
            return Response.success(NewsDao.getSubscriptions(),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(List<CourseSection> response) {
        listener.onResponse(response);
    }
}
