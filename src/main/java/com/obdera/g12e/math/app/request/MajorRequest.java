/*
 * Posts form parameters to an address built from two config properties and turns the XML reply
 * into the list of majors through ShoppingParser. The URL is read when the request is built, so a
 * config change affects only requests made after it.
 */
package com.obdera.g12e.math.app.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.app.entity.CourseEntity;
import com.obdera.g12e.math.shopping.parser.ShoppingParser;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * POSTs the params to courseapi + COURSE_MAJOR_INTERFACE; the XML reply is read into the majors
 * (null when it cannot be read).
 */
public class MajorRequest extends BaseVolleyRequest<List<CourseEntity>> {

	private final Map<String, String> params;

	public MajorRequest(Map<String, String> params, Response.ErrorListener errorListener,
			Response.Listener<List<CourseEntity>> listener) {
		// url() runs inside the super call, before any field of this object is set, which is why
		// it is static. The context is the application instance.
		super(Method.POST, BaseApplication.getInstance(), url(), listener, errorListener);
		this.params = params;
	}

	private static String url() {
		Properties p = ConfigManager.getInstance().getProperties();
		return p.getProperty("courseapi") + p.getProperty("COURSE_MAJOR_INTERFACE");
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley encodes this map as the form body of the POST.
		return params;
	}

	@Override
	protected Response<List<CourseEntity>> parseNetworkResponse(NetworkResponse response) {
		// Whatever the parser returns, null included, is passed to success unchanged. The cache
		// headers of the reply are attached.
		return Response.success(ShoppingParser.parseMajorXml(new ByteArrayInputStream(response.data)),
				HttpHeaderParser.parseCacheHeaders(response));
	}
}
