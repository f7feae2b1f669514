// Stand-in for ShareSDK's error telling that the QQ client is not installed.
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends Exception {
}
