package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.g12e.math.user.util.DataTypeHelper.DataType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the lecture list of the current course, {"code":"1", "cwareList":[{cwareID, cwID,
 * cwareName, cwareUrl, mobileOpen, teacherName, teacherHead, expandState}]}, and stores it as the
 * list of its type (all or free lectures). Another code gives an empty list.
 */
class CwareListParser implements ResponseParser.Parser<List<CwareInfo>> {

	private final DataType type;

	CwareListParser(DataType type) {
		this.type = type;
	}

	@Override
	public List<CwareInfo> parse(Context context, String[] params, Object body) {
		List<CwareInfo> cwares = new ArrayList<CwareInfo>();
		try {
			JSONObject json = new JSONObject((String) body);
			if (!"1".equals(json.optString("code"))) {
				return cwares;
			}
			JSONArray array = json.getJSONArray("cwareList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				cwares.add(new CwareInfo(o.optString("cwareID"), o.optString("cwID"), o.optString("cwareName"),
						o.optString("cwareUrl"), o.optString("mobileOpen"), o.optString("teacherName"),
						o.optString("teacherHead"), o.optString("expandState")));
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		new CwareCache(context).save(type, PageExtra.getCourseId(), cwares);
		return cwares;
	}
}
