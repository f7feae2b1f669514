/*
 * Serializes a map into a JSON object string through org.json's JSONObject.
 */
package com.quavinor.kan.chat.transfer;

import java.util.Map;

import org.json.JSONObject;

public class JsonUtils {


    public static String toJson(Map obj) {
        JSONObject jsonObject = new JSONObject(obj);
        return jsonObject.toString();
    }
}
