/*
 * Static helpers for request parameters: a check for any empty string argument, and a rewrite of
 * one key's value in a URL.
 */
package com.quavinor.kan.api.request;

import com.quavinor.kan.library.utils.CommonUtils;

/**
 * 定义常用的请求参数校验方法
 */

public class RequestParamsVerifyUtils {

    /**
     * 判断参数列表中是否有参数为null为空字符串
     */
    public static boolean anyEmpty(String... values) {
        boolean hasEmpty = false;
        // Stops at the first empty value; calling it with no arguments returns false.
        for (String str: values){
            if (CommonUtils.isEmpty(str)){
                hasEmpty = true;
                break;
            }
        }
        return hasEmpty;
    }

    /**
     * 修改url中如id等前缀的参数值
     * @param url   url地址
     * @param prefix   url地址要修改的前缀名
     * @param prefixValue   要替换上去的值
     * @return  返回替换后的url地址
     */
    public static String replaceUrlParam (String url, String prefix, String prefixValue) {
        String ret = url;
        if (!CommonUtils.isEmpty(url)
                && !CommonUtils.isEmpty(prefix)
                && !CommonUtils.isEmpty(prefixValue)) {
            // The lookbehind matches the key only after the start, ? or &, so with prefix id,
            // a?id=1&b=2 becomes a?id=9&b=2 while userid=1 is untouched.
            ret = url.replaceAll("(?<=^|[?&])(" + prefix + "=[^&]*)", prefix + "=" + prefixValue);
        }
        return ret;
    }
}
