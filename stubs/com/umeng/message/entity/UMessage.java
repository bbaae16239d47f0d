/*
 * Stand-in for Umeng push's message (com.umeng.message, not served): the key-value pairs a push
 * carries, read from its JSON body's "extra" object.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public Map<String, String> extra = new HashMap<>();

    public UMessage(JSONObject body) throws JSONException {
        JSONObject pairs = body.optJSONObject("extra");
        if (pairs != null) {
            for (Iterator<String> keys = pairs.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, pairs.getString(key));
            }
        }
    }
}
