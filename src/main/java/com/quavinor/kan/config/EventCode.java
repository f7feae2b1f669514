/*
 * Integer event codes, each defined as BASE_EVENT_CODE (0x1000, i.e. 4096) plus an offset, so the
 * first code, offset 1, is 4097. Offsets run 1 to 17 and then 20 to 32, leaving 18 and 19 unused.
 * Codes marked Deprecated still hold their values, so reusing their offsets would make two names
 * compare equal.
 */
package com.quavinor.kan.config;

public class EventCode {

    /**
     * event起始号
     */
    public static final int BASE_EVENT_CODE = 0x1000;

    //登录
    public static final int EVENT_LOGIN = BASE_EVENT_CODE + 1;

    //登出
    public static final int EVENT_LOGOUT = BASE_EVENT_CODE + 2;

    //P2P消息
    public static final int EVENT_P2P_MSG_COMMING = BASE_EVENT_CODE + 3;

    //群聊消息
    public static final int EVENT_MUC_MSG_COMMING = BASE_EVENT_CODE + 4;

    //节点消息
    public static final int EVENT_NODE_MSG_COMMING = BASE_EVENT_CODE + 5;

    /**
     * 页面初次加载完成
     */
    @Deprecated
    public static final int EVENT_LOADED_FIRST_SHOW = BASE_EVENT_CODE + 6;
    /**
     * 到时间显示视频播放loading
     */
    @Deprecated
    public static final int EVENT_SHOW_VIDEO_PLAY_LOADING = BASE_EVENT_CODE + 7;
    /**
     * 隐藏视频播放loading
     */
    @Deprecated
    public static final int EVENT_HIDE_VIDEO_PLAY_LOADING = BASE_EVENT_CODE + 8;
    /**
     * 显示videoplayer遮罩
     */
    @Deprecated
    public static final int EVENT_SHOW_VIDEO_PLAY_MASK = BASE_EVENT_CODE + 9;
    /**
     * videoplayer被点击
     */
    @Deprecated
    public static final int EVENT_MEDIA_PLAY_VIDEO_VIEW_TAP = BASE_EVENT_CODE + 10;
    /**
     * 播放视频的SurfaceView销毁
     */
    @Deprecated
    public static final int EVENT_SURFACEVIEW_ON_DESTROY = BASE_EVENT_CODE + 11;
    /**
     * 作品点赞状态改变
     */
    public static final int EVENT_PROJECT_PRAISE_CHANGED = BASE_EVENT_CODE + 12;
    /**
     * 刷新首页加油列表
     */
    public static final int EVENT_REFRESH_HOME_INDEX = BASE_EVENT_CODE + 13;
    /**
     * 刷新首页评估列表
     */
    public static final int EVENT_REFRESH_HOME_REVIEW = BASE_EVENT_CODE + 14;

    /**
     * xmpp已经认证并且登录已经保存在本地了，
     */
    public static final int EVENT_XMPP_CONNECT_AND_AUTHORIZED_SUCCESS = BASE_EVENT_CODE + 15;

    /**
     * 清空消息页面新消息提示，
     * 和清空首页header左上角消息提示
     */
    public static final int EVENT_CLEAR_MESSAGE_NEW_TIPS = BASE_EVENT_CODE + 16;

    /**
     * 显示 新消息提示，
     * 和header左上角消息提示
     */
    public static final int EVENT_SHOW_MESSAGE_NEW_TIPS = BASE_EVENT_CODE + 17;

    /**
     * 点对点消息更新，消息更新，比如对方阅读了消息
     */
    public static final int EVENT_P2P_MSG_UPDATE = BASE_EVENT_CODE + 20;
    /**
     * 0x1000 + 21 = 0x1015, i.e. 4117. Offsets 21 to 28 here run in steps of one with no gaps.
     */
    public static final int EVENT_COLLECTION_STATUS_CHANGED = BASE_EVENT_CODE + 21;
    public static final int EVENT_FOLLOW_USER_STATUS_CHANGED = BASE_EVENT_CODE + 22;
    public static final int EVENT_FOLLOW_PROJECT_STATUS_CHANGED = BASE_EVENT_CODE + 23;
    /**
     * Offset 24 gives 4120; any code added later should take a free offset, such as 18, 19 or one
     * above 32.
     */
    public static final int EVENT_REFRESH_HOME_FIND = BASE_EVENT_CODE + 24;
    public static final int EVENT_REFRESH_HOME_RECOMMEND_LIST = BASE_EVENT_CODE + 25;
    public static final int EVENT_USER_INFO_CHANGED = BASE_EVENT_CODE + 26;
    public static final int EVENT_SAVE_SELECTED_ADDRESS = BASE_EVENT_CODE + 27;
    /**
     * Offset 28 gives 4124; the commented codes below continue the run at 29 to 32.
     */
    public static final int EVENT_REFRESH_ADDRESS_LIST = BASE_EVENT_CODE + 28;
    //开始滚动首页发现页（商品）推荐列表
    public static final int EVENT_START_SCROLL_HOME_FIND_RECOMMEND_PAGER = BASE_EVENT_CODE + 29;
    //停止滚动首页发现页（商品）推荐列表
    public static final int EVENT_STOP_SCROLL_HOME_FIND_RECOMMEND_PAGER = BASE_EVENT_CODE + 30;
    //关闭订单相关页面
    public static final int EVENT_FINISH_ORDER_RELATE_ACTIVITY = BASE_EVENT_CODE + 31;
    //订单支付成功
    public static final int EVENT_ORDER_PAY_SUCCESS = BASE_EVENT_CODE + 32;

}
