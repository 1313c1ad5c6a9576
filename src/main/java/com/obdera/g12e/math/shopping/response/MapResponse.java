/*
 * A BaseResult that stores at most two entries, "code" and "map", in a private HashMap; put drops
 * any other key and get returns null for it.
 */
package com.obdera.g12e.math.shopping.response;

import com.obdera.g12e.math.shopping.request.BaseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 包含Map的返回结果
 */
public class MapResponse extends BaseResult {

    private Map<String, Object> values;

    public MapResponse() {
        super();
        values = new HashMap<String, Object>();
    }

    public void put(Object key, Object value) {
        // The key is compared as "code".equals(key), so a null key is accepted and ignored rather
        // than throwing.
        if ("code".equals(key)) {
            values.put("code", value);
        }
        if ("map".equals(key)) {
            values.put("map", value);
        }
    }

    public Object get(Object key) {
        if ("code".equals(key)) {
            return values.get("code");
        }

        if ("map".equals(key)) {
            return values.get("map");
        }

        return null;
    }

}
