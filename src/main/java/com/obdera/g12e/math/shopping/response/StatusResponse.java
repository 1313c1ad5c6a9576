/*
 * A BaseResult that stores only "code" and "status" values, since put ignores all other keys. get
 * looks up any key directly, and every other key returns null because nothing else is ever stored.
 */
package com.obdera.g12e.math.shopping.response;

import com.obdera.g12e.math.shopping.request.BaseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 状态的回应
 */
public class StatusResponse extends BaseResult {

    private Map<String, Object> values;

    public StatusResponse() {
        super();
        values = new HashMap<String, Object>();
    }

    public void put(Object key, Object value) {
        if ("code".equals(key)) {
            values.put("code", value);
        }
        if ("status".equals(key)) {
            values.put("status", value);
        }
    }

    public Object get(Object key) {
        return values.get(key);
    }

}
