/*
 * Turns JSON text into nested HashMaps by recursing into every array or object value, so callers
 * can walk the result without org.json types.
 */
package com.welravia.e_water.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static Map<String,Object> jsonToMap(String inputs) {
        Map<String, Object> map;
        // A null input throws NullPointerException, and an empty or all-blank one throws
        // StringIndexOutOfBoundsException at charAt(0); neither is caught here.
        inputs = inputs.trim();
        map = new HashMap<String, Object>();
        //两种情况，一种以"["开始，一种以"{"开始，
        try {
            if (inputs.charAt(0) == '[') {
                JSONArray jsonArray = new JSONArray(inputs);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object mValue = jsonArray.get(i);
                    if (mValue instanceof JSONArray || mValue instanceof JSONObject) {
                        // An array becomes a map keyed by index strings, so ["a",{"b":1}] yields
                        // {"0":"a","1":{"b":"1"}}.
                        map.put(i + "", jsonToMap(mValue.toString().trim()));
                    } else {
                        map.put(i + "", jsonArray.getString(i));
                    }
                }
            } else if (inputs.charAt(0) == '{') {
                JSONObject jsonObject = new JSONObject(inputs);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object mValue = jsonObject.get(key);
                    if (mValue instanceof JSONArray || mValue instanceof JSONObject) {
                        map.put(key, jsonToMap(mValue.toString().trim()));
                    } else {
                        // Scalars are stored as trimmed strings, so numbers and booleans lose
                        // their type.
                        map.put(key, mValue.toString().trim());
                    }
                }
            } else {
                // Text starting with any other character still returns the empty map.
                Log.e("异常", "json2Map: 字符串格式错误");
            }
        } catch (JSONException e) {
            Log.e("异常", "json2Map: ",e );
            // A parse error returns null, unlike the empty map above, so callers must check for
            // both.
            return null;
        }
        return map;
    }

}
