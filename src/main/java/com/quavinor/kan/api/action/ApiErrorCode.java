/*
 * Holds the numeric result codes the API layer compares against, plus one message string per code,
 * paired only by the number in their names. Codes below 1000 reuse HTTP status numbers or custom
 * 41x and 43x values, and codes from 1000 up are app-side checks.
 */
package com.quavinor.kan.api.action;

/**
 * 接口错误代码集合
 */

public class ApiErrorCode {

    /**
     * 错误代码 参考数字  标准的 http 状态编码 + 自定义
     */
    public static final int CODE_200 = 200;
    public static final int CODE_400 = 400;
    public static final int CODE_403 = 403;
    public static final int CODE_411 = 411;
    public static final int CODE_412 = 412;
    public static final int CODE_413 = 413;
    public static final int CODE_414 = 414;
    public static final int CODE_415 = 415;
    public static final int CODE_416 = 416;
    public static final int CODE_417 = 417;
    public static final int CODE_431 = 431;
    public static final int CODE_432 = 432;
    public static final int CODE_500 = 500;
    /**
     * App codes start at 1000 so they never collide with the HTTP-style codes above, and each one
     * has a _MSG twin below.
     */
    public static final int APP_CODE_1000 = 1000;   //服务端返回数据为空
    public static final int APP_CODE_1001 = 1001;   //手机号不能为空
    public static final int APP_CODE_1002 = 1002;   //密码不能为空
    public static final int APP_CODE_1003 = 1003;  //手机号不正确

    /**
     * 错误代码对应错误信息
     */
    public static final String CODE_200_MSG = "请求成功";
    public static final String CODE_400_MSG = "客户端错误";
    public static final String CODE_403_MSG = "用户未登录";
    public static final String CODE_411_MSG = "key不存在";
    public static final String CODE_412_MSG = "验签错误";
    public static final String CODE_413_MSG = "refresh_token不存在";
    public static final String CODE_414_MSG = "token不存在";
    public static final String CODE_415_MSG = "token不匹配";
    public static final String CODE_416_MSG = "token已过期";
    public static final String CODE_417_MSG = "缺少认证参数:token";
    public static final String CODE_431_MSG = "参数不能为空";
    public static final String CODE_432_MSG = "参数不匹配";
    public static final String CODE_500_MSG = "服务器端错误";
    /**
     * Message names use the bare number (CODE_1000_MSG, not APP_CODE_1000_MSG), and nothing links
     * code to message, so a new code needs its message added by hand under this naming.
     */
    public static final String CODE_1000_MSG = "服务端返回数据为空";
    public static final String CODE_1001_MSG = "手机号不能为空";
    public static final String CODE_1002_MSG = "密码不能为空";
    public static final String CODE_1003_MSG = "手机号不正确";
}
