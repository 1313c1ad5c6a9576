/*
 * Parses a cware class list response and saves each class's id, name and order through
 * CwareClassStore. The returned object carries no data. It is null when code is zero, negative or
 * missing. Otherwise it is a new Object, including after any exception.
 */
package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;

import com.obdera.g12e.math.course.dao.CwareClassStore;

import org.json.JSONArray;
import org.json.JSONObject;

class CwareClassParser implements ResponseParser.Parser<Object> {
	
	private final ResponseParser owner;
	
	CwareClassParser(ResponseParser p) {
	  this.owner = p;
	}
	
	@Override
	public Object parse(Context c, String[] param, Object body) {
		try {
			String response = (String) body;
			JSONObject json = new JSONObject(response);
			int retCode = json.optInt("code");
			if (retCode <= 0) {
				return null;
			}
			JSONArray classList = json.optJSONArray("cwareClassList");
			if (classList != null) {
				int len = classList.length();
				if (len > 0) {
					CwareClassStore dao = new CwareClassStore(c);
					for (int i = 0; i < len; i++) {
						// getJSONObject throws on an entry that is not an object; the catch below
						// then ends the loop, after earlier entries were passed to save.
						JSONObject obj = classList.getJSONObject(i);
						String id = obj.optString("cwareClassID");
						String order = obj.optString("classOrder");
						dao.save(id, obj.optString("cwareClassName"), order);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new Object();
		}
		return new Object();
	}
}
