/*
 * Parses a JSON reply into the generic type given by a fastjson TypeReference.
 */
package com.quavinor.kan.api.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class ApiParser {

    public static <T> T analysisApiResponse(String json, TypeReference<T> type) {
        return JSON.parseObject(json, type);
    }
}
