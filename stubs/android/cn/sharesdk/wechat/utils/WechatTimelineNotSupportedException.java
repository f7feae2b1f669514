// Stand-in for ShareSDK's error telling that the WeChat client cannot share to Moments.
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Exception {
}
