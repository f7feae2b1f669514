/*
 * Builds the full network addresses the app calls by joining a fixed relative path onto one of
 * three base prefixes. The prefix is chosen on every call from the current Env mode: inner dev,
 * then outer dev, otherwise production. Most public getters append their path to getAPIPrefix()
 * for service calls; a few append to getAPIH5Prefix() for web pages. getXmppServerIP() and
 * getXmppServerPort() pick the chat server host and port the same way. Inner-dev values come from
 * Android resources through NiceLookApplication during class initialization, so the application
 * instance must exist before any member here is first touched.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.utils.Env;

/**
 * Has no instance state and every member is static. The only shared state is the prefix, host and
 * port fields, which the four selector methods read by mode.
 */
public class ApiConstants {
    /**
     * Read once, during class initialization, through envConfig. Switching Env later changes only
     * which field a selector returns, not this value. The resource string must end with a slash
     * like the literal prefixes, because each getter appends its path with no leading slash.
     */
    private static String API_PREFIX_INNER_DEV = envConfig(R.string.env_inner_dev_api_prefix);
    /**
     * Both literal prefixes end with a slash, so a path such as "login" joins straight onto them.
     * Dropping the slash would fuse the host and the first path segment.
     */
    private static String API_PREFIX_OUTER_DEV = "http://dev.service.example/";
    private static String API_PREFIX_PROD = "http://service.example/";

    /**
     * These prefixes serve the page URLs built by getRegisterNote, getDianGuide and the getH5
     * getters. The same slash rule applies, since those paths also start without one.
     */
    private static String API_PREFIX_H5_INNER_DEV_URL = envConfig(R.string.env_inner_dev_h5_prefix);
    private static String API_PREFIX_H5_OUTER_DEV_URL = "http://dev.pages.example/";
    private static String API_PREFIX_H5_PROD_URL = "http://pages.example/";

    /**
     * Image prefixes follow the same three-way pattern and slash rule. getAPIImgPrefix is the only
     * method that reads them.
     */
    private static String API_PREFIX_IMG_INNER_DEV_URL = envConfig(R.string.env_inner_dev_img_prefix);
    private static String API_PREFIX_IMG_OUTER_DEV_URL = "http://dev.media.example/";
    private static String API_PREFIX_IMG_PROD_URL = "http://media.example/";

    /**
     * Chat hosts are bare host strings with no scheme or port. getXmppServerPort supplies the port
     * for the same mode, so callers must pair the two.
     */
    private static String XMPP_SERVER_IP_PROD = "203.0.113.10";
    /**
     * Loaded from a string resource at class initialization, like the other inner-dev fields. A
     * later mode change does not re-read it.
     */
    private static String XMPP_SERVER_IP_INNER_DEV = envConfig(R.string.env_inner_dev_xmpp_host);
    private static String XMPP_SERVER_IP_OUTER_DEV = "203.0.113.20";

    /**
     * Ports for production and outer dev are literals. Only the inner-dev port comes from
     * resources.
     */
    private static int XMPP_SERVER_PORT_PROD = 10018;
    /**
     * Unlike the string fields, this reads an integer resource with getInteger during static
     * initialization. If that resource is missing or not an integer, the exception aborts class
     * initialization instead of falling back to a default.
     */
    private static int XMPP_SERVER_PORT_INNER_DEV = NiceLookApplication.getInstance().getResources().getInteger(R.integer.env_inner_dev_xmpp_port);
    private static int XMPP_SERVER_PORT_OUTER_DEV = 5222;

    /** the inner-dev addresses are set in res/values/env_config.xml */
    private static String envConfig(int resId) {
        // Runs while the class itself is initializing, because only the static field initializers
        // above call it. Methods are exempt from Java's forward-reference rule, so it can be
        // declared below those fields. If getInstance() returned null at that moment, the
        // exception would abort initialization, and every later use of this class would fail with
        // NoClassDefFoundError.
        return NiceLookApplication.getInstance().getString(resId);
    }


    /**
     * Returns a constant string that does not depend on the Env mode, unlike every URL getter.
     */
    public static String getApiKey() {
        return "aaa";
    }

    /**
     * Also a constant string, independent of Env.
     */
    public static String getApiSecret() {
        return "aaa";
    }

    /**
     * Like every endpoint getter, calls getAPIPrefix() on each invocation, so the result reflects
     * the mode at call time. A caller that stores the string keeps the host of the mode that was
     * active when it was built.
     */
    public static String getAuthorizeUrl() {
        return getAPIPrefix() + "authorize";
    }

    /**
     * Example: in production mode getAPIPrefix() returns the production prefix, so the result ends
     * in "/refresh_token".
     */
    public static String getRefreshTokenUrl() {
        return getAPIPrefix() + "refresh_token";
    }
    // 获取服务器时间
    public static String getServerTimeUrl() {
        return getAPIPrefix() + "blank";
    }
    // 获取首页图片
    public static String getTopicTypeUrl() {
        return getAPIPrefix() + "topic_type_list";
    }
    //发现接口
    public static String getLiveShowUrl() {
        return getAPIPrefix() + "app/live/session/first";
    }
    //(地图)
    public static String getMapRegionUrl() {
        return getAPIPrefix() + "app/live/region/num";
    }
    //地图上的评论
    public static String getMapComment() {
        return getAPIPrefix() + "app/live/reccomment/page";
    }
    //点赞接口
    public static String getPraiseUrl() {
        return getAPIPrefix() + "app/live/praise";
    }
    //演出图片评论接口
    public static String getSessionComment() {
        return getAPIPrefix() + "app/live/comment/page";
    }
    //新的演出评论列表相关
    public static String getProjectCommentsPageUrl() {
        return getAPIPrefix() + "app/project/comments/page/new";
    }
    //注册
    public static String getRegUrl() {
        // Produces exactly the same URL as getRegisterUrl. Changing the path in one does not
        // change the other, so callers of both must be kept in step by hand.
        return getAPIPrefix() + "register";
    }
    //找回
    public static String getFindPwd(){
        // Produces the same URL as getPasswordGetBackUrl, built separately.
        return getAPIPrefix()+"password/getback";
    }
    //重置
    public static String getResetPwdUrl(){
        // Produces the same URL as getPasswordResetUrl, built separately.
        return getAPIPrefix()+"password/reset";
    }
    //关注的用户列表
    public static String getFollowUserPageUrl() {
        return getAPIPrefix() + "app/follow/user/page";
    }
    //检查"必"的点赞状态
    public static String getIsPraise(){
        return getAPIPrefix() + "app/live/isPraise";
    }
    //关注演出
    public static String getFollowProjectPageUrl() {
        return getAPIPrefix() + "app/follow/session/page";
    }
    //关注用户
    public static String getFollowUserUrl() {
        return getAPIPrefix() + "app/follow/user";
    }
    //取消关注用户
    public static String getunFollowUserUrl() {
        return getAPIPrefix() + "app/follow/user/cancel";
    }
    //积分记录
    public static String getPointRecordsUrl(){
        // Produces the same URL as getPointsAccountLogUrl.
        return getAPIPrefix()  +  "points/account/log";
    }
    //积分提现
    public static String getCashAuditUrl() {
        return getAPIPrefix()+"cash_audit";
    }
    //提现记录
    public static String getCashAuditLogUrl(){
        return getAPIPrefix()+"cash_audit_log";
    }
    //积分总数
    public static String getPointCount(){
        // Produces the same URL as getPointsBalanceUrl.
        return getAPIPrefix()+"points/balance";
    }
    //用户评论列表
    public static String getUserComment(){
        return getAPIPrefix()+"app/user/comments/page";
    }
    //评论提交接口
    public static String getCommentCommit(){
        return getAPIPrefix()+"app/user/comment";
    }
    //观看记录
    public static String getHistoryShow(){
        return getAPIPrefix()+"app/live/session/history/page";
    }
    //期待演出
    public static String getHopeShow(){
        return getAPIPrefix()+"app/live/session/hope/page";
    }
    //获取城市列表
    public static String getCityList() { return getAPIPrefix() + "app/show/region/list";}
    //  pkg me recommend other friend list
    public static String getRecommendOtherList() { return getAPIPrefix() + "recommend_other_list"; }
    //  获取个人中心数据
    public static String getPersonalStatisticsUrl() { return getAPIPrefix() + "personal_statistics"; }
    //  一周排行榜
    public static String  getRecommendProjectList(){return getAPIPrefix()+"recommend_project_list";}
    //  返回分享链接的URL
    public static String getLiveChipShare() { return getAPIPrefix()+"live/chip/share";}
    //  根据经纬度获取城市信息
    public static String getAppShowRegion() { return getAPIPrefix()+"app/show/region/lat/lng";}
    //  推荐评论设置
    public static String getLiveSessionShareSet() { return getAPIPrefix() + "live/session/share/set"; }
    //  推荐评论历史纪录
    public static String getLiveHistoryShareSet() { return getAPIPrefix() + "live/history/share/set"; }

    //  演出详情
    public static String getSessionDetail() {
        // Uses the path under app/live/. The next getter uses a different path without that
        // segment, so the two reach different endpoints despite matching comments.
        return getAPIPrefix() + "app/live/session/detail";
    }

    //  演出详情
    public static String getSessionDetailUrl() {
        // Path is "session/detail", distinct from the app/live/session/detail built just above.
        return getAPIPrefix() + "session/detail";
    }

    public static String getSenderChipVoUrl() {
        return getAPIPrefix() + "app/senderChipVO";
    }

    //  项目详情
    public static String getProjectDetail() {
        return getAPIPrefix() + "app/live/project/detail";
    }
    //  常去剧场
    public static String getCommonExpUrl() {
        return getAPIPrefix() + "app/live/commonexp/page";
    }

    //  获取所有碎片根据chipIds
    public static String getChipListIdsUrl() {
        return getAPIPrefix() + "chip_list_ids";
    }
    //  获取自己被转播记录
    public static String getCompereRevokedUrl() {
        return getAPIPrefix() + "compere_revoked";
    }
    //  意见反馈
    public static String getFeedbackUrl () {
        // Produces the same URL as getAdvicePostUrl.
        return getAPIPrefix() + "advice_post";
    }
    //  添加我的收藏
    public static String getAddCollectionUrl() {
        return getAPIPrefix() + "add_collection";
    }
    //  我的收藏列表
    public static String getCollectionListUrl() {
        return getAPIPrefix() + "collection_list";
    }
    //  删除我的收藏
    public static String getCancleCollectionUrl() {
        return getAPIPrefix() + "cancel_collection";
    }
    //  宜看  点关注
    public static String  getFollolwProjectUrl() {
        return getAPIPrefix() + "app/live/follow";
    }
    //  宜看  点关注  取消
    public static String  getcancleFollowProjectUrl() {
        return getAPIPrefix() + "app/live/follow/cancel";
    }
    //  帮助接口
    public static String getHelpDocUrl() {
        // Produces the same URL as getDocumentListUrl.
        return getAPIPrefix() + "document_list";
    }
    //  openfire用户
    public static String getOpenfireUser() {
        return getAPIPrefix() + "openfire/user";
    }
    //  openfire的名字
    public static String getOpenfireUserName() {
        return getAPIPrefix() + "openfire/username";
    }
    //  注册接口
    public static String getRegisterUrl() {
        return getAPIPrefix() + "register";
    }
    //  登录接口
    public static String getLoginUrl() {
        return getAPIPrefix() + "login";
    }
    //  注册接口发送验证码的接口
    public static String getRegisterCodeUrl() {
        return getAPIPrefix() + "register/code";
    }
    //  第三方登录接口之后的绑定接口
    public static String getBindCodeUrl() {
        return getAPIPrefix() + "bind/code";
    }
    //  忘记密码的验证码接口
    public static String getBackPsdCodeUrl() {
        return getAPIPrefix() + "back_psd/code";
    }
    //  更改手机发送验证码的接口
    public static String getUpdatePhoneCodeUrl() {
        return getAPIPrefix() + "update_phone/code";
    }
    //  更改手机发送验证码的接口 最新
    public static String getUpdatePhoneCodeNewUrl() {
        return getAPIPrefix() + "update_phone/code/new";
    }
    //  注销登录接口
    public static String getLoginOffUrl() {
        return getAPIPrefix() + "loginOff";
    }
    //  必 上传观看到的必的数据接口
    public static String addBrowseShow() {
        // Produces the same URL as getLiveBrowseUrl, built independently further down.
        return getAPIPrefix() + "app/live/browse";
    }
    //  必 获取观看记录 / 浏览列表接口
    public static String getBrowseList() {
        return getAPIPrefix() + "app/live/histroy/page";
    }
    //  获取演出项目接口
    public static String getProjectTypeListUrl() { return getAPIPrefix() + "app/project/type/list"; }
    //  宜看领取碎片接口
    public static String getChipPacketLogUrl() { return getAPIPrefix() + "chip_packet_log"; }
    /**
     * Has no comment of its own. It builds its URL from getAPIPrefix() like its neighbours and
     * reads Env per call.
     */
    public static String getBarrageSessionListUrl() { return getAPIPrefix() + "barrage_session_list"; }
    //  必获取历史弹幕信息
    public static String getBarrageListUrl() { return getAPIPrefix() + "barrage_list"; }
    //  通过用户id获下载赠送碎片
    public static String getChipPacketLogUserIdUrl() { return getAPIPrefix() + "chip_packet_log_user_id"; }
    //  找回密码接口
    public static String getPasswordGetBackUrl() { return getAPIPrefix() + "password/getback"; }
    //  密码重置接口
    public static String getPasswordResetUrl() { return getAPIPrefix() + "password/reset"; }
    //  绑定手机更新手机号码
    public static String getPhoneResetUrl() { return getAPIPrefix() + "phone/reset"; }
    //  上传头像
    public static String getPersonImgUrl() { return getAPIPrefix() + "personImg"; }
    //  上传个人背景
    public static String getPersonBackgroundUrl() { return getAPIPrefix() + "personBackground"; }
    //  我拍上传碎片
    public static String getChipUploadUrl() { return getAPIPrefix() + "app/live/chip/upload"; }
    //  这个演出你浏览过吗？
    public static String getLiveBrowseUrl() { return getAPIPrefix() + "app/live/browse"; }
    //  修改人的基本信息
    public static String getUpdateUserUrl() { return getAPIPrefix() + "update/user"; }
    //  第三方登录
    public static String getThirdLoginUrl() { return getAPIPrefix() + "third_party_login"; }
    //  绑定手机
    public static String getBindPhone() { return getAPIPrefix() + "bind_phone"; }

    public static String getUserOtherUrl() { return getAPIPrefix() + "user/other"; }

    public static String getPersonStatusUrl() { return getAPIPrefix() + "personStatus"; }

    public static String getJobUrl() { return getAPIPrefix() + "job"; }

    public static String getIncomeUrl() { return getAPIPrefix() + "income";  }

    public static String getPreferenceUrl() { return getAPIPrefix() + "preference"; }

    //  星座列表
    public static String getConstellationListUrl() { return getAPIPrefix() + "constellation_list"; }

    //  联系地址
    public static String getContactListUrl() { return getAPIPrefix() + "contact_list"; }
    /**
     * The contact list, post, update and delete paths sit side by side. Each is a separate
     * endpoint, and any ordering between them is the caller's concern.
     */
    public static String getContactPostUrl() { return getAPIPrefix() + "contact_post"; }
    public static String getContactUpdateUrl() { return getAPIPrefix() + "contact_update"; }
    public static String getContactDelUrl() { return getAPIPrefix() + "contact_del"; }
    public static String getUpdateOrderAddressUrl() { return getAPIPrefix() + "updte_order_address"; }
    /**
     * Produces the same URL as getProvinceUrl.
     */
    public static String getAreaProvinceUrl() { return getAPIPrefix() + "area/province"; }
    /**
     * Produces the same URL as getProvinceNextLevelUrl.
     */
    public static String getAreNextLevelUrl() { return getAPIPrefix() + "area/next/level"; }

    //  意见反馈
    public static String getDocumentListUrl() { return getAPIPrefix() + "document_list"; }
    /**
     * Matches getFeedbackUrl's result exactly.
     */
    public static String getAdvicePostUrl() { return getAPIPrefix() + "advice_post"; }

    //  积分相关
    public static String getPointsBalanceUrl() { return getAPIPrefix() + "points/balance"; }
    /**
     * Matches getPointRecordsUrl's result exactly.
     */
    public static String getPointsAccountLogUrl() { return getAPIPrefix() + "points/account/log"; }

    //  关注
    public static String getFollowedArtistPageUrl() { return getAPIPrefix() + "followed/artist/page"; }
    public static String getFollowedProjectPageUrl() { return getAPIPrefix() + "followed/project/page"; }
    public static String getProjectPageUrl() { return getAPIPrefix() + "project/page"; }

    //  推荐详情
    public static String getProjectUrl() { return getAPIPrefix() + "project"; }
    public static String getSessionInfoUrl() { return getAPIPrefix() + "session/info"; }
    public static String getFollowProjectUrl() { return getAPIPrefix() + "follow/project"; }
    public static String getUnFollowProjectUrl() { return getAPIPrefix() + "unfollow/project"; }
    public static String getSideLightsListUrl() { return getAPIPrefix() + "sidelights/list"; }
    public static String getProgramBillUrl() { return getAPIPrefix() + "program/bill"; }

    //  艺术家
    public static String getArtistUrl() { return getAPIPrefix() + "artist"; }
    public static String getFollowArtistUrl() { return getAPIPrefix() + "follow/artist"; }
    public static String getUnFollowArtistUrl() { return getAPIPrefix() + "unfollow/artist"; }

    //  在演请挑选场次
    public static String getSelectProjectRegionUrl() { return getAPIPrefix() + "select/project/region"; }
    public static String getSelectAreaUrl() { return getAPIPrefix() + "select/area"; }
    public static String getAreImageUrl() { return getAPIPrefix() + "area/image"; }

    //  场次可选区域门票数量
    public static String getSessionUserTicketNumUrl() { return getAPIPrefix() + "session/user/ticket/num"; }

    //  选座风格，锁定和解锁，订单
    public static String getLockTicketUrl() { return getAPIPrefix() + "lock/ticket"; }
    /**
     * Locking and unlocking are two endpoints here. Nothing in this class ties an unlock to an
     * earlier lock.
     */
    public static String getUnlockTicketUrl() { return getAPIPrefix() + "unlock/ticket"; }
    public static String getPlaceOrderUrl() { return getAPIPrefix() + "place/order"; }

    //  优选场次
    public static String getQuickSelectionUrl() { return getAPIPrefix() + "quick/selection"; }

    public static String getUserTicketUrl() { return getAPIPrefix() + "user/ticket"; }

    //  系统选座页面
    public static String getSystemSelectionUrl() { return getAPIPrefix() + "system/selection"; }
    public static String getAreaFreightUrl() { return getAPIPrefix() + "area/freight"; }

    //  拼单
    public static String getPurchasedProgramBillUrl() { return getAPIPrefix() + "purchased/program/bill"; }

    //  在团
    public static String getUserTicketProjectSessionUrl() { return getAPIPrefix() + "user/ticket/project/session"; }
    //  开团的票据
    public static String getOpenSeatUrl() { return getAPIPrefix() + "open/seat"; }
    //  渠道
    public static String getCanExpansionUrl() { return getAPIPrefix() + "can/expansion"; }
    public static String getUserExpansionUrl() { return getAPIPrefix() + "user/expansion";  }

    //  汇款单
    public static String getOrderUrl() { return getAPIPrefix() + "order";  }
    /**
     * Produces the same URL as getRedPacketGetUrl.
     */
    public static String getRedPacketUrl() { return getAPIPrefix() + "red/packet"; }
    public static String getOrderUserTicketUrl() { return getAPIPrefix() + "order/user/ticket";  }
    public static String getWeiXinPaymentUrl() { return getAPIPrefix() + "weixin/payment"; }
    /**
     * Uses a different path from getWechatPayStatusUrl, which prefixes "payment/", so the two
     * target different endpoints.
     */
    public static String getIsWeixinPaymentSuccessUrl() { return getAPIPrefix() + "is/weixin/payment/success"; }
    public static String getAlipayReturnUrl() { return getAPIPrefix() + "alipay/return/url"; }

    //  注册协议  地址本协议
    public static String getRegisterNote() { return getAPIH5Prefix()+"register/note.do"; }
    /**
     * Built on the H5 prefix, not the API prefix, so the result points at a page ending in ".do"
     * rather than a service call.
     */
    public static String getDianGuide() { return getAPIH5Prefix()+"dian/guide.do"; }


    //  演出订单，我的订单
    public static String getOrderPageUrl() { return getAPIPrefix() + "order/page"; }
    //  发送消息第一次
    public static String getMessageListUrl() { return getAPIPrefix() + "message_list"; }
    public static String getRelationUserPageUrl() { return getAPIPrefix() + "relation/user/page"; }
    //  历史消息
    public static String getSessionMessageUrl() { return getAPIPrefix() + "session/message"; }
    public static String getSendMessageUrl() { return getAPIPrefix() + "send/message"; }
    public static String getMessageDelUrl() { return getAPIPrefix() + "message_del"; }
    public static String getMessageDelBatchUrl() { return getAPIPrefix() + "message_del/batch"; }
    public static String getMessageUpdateUrl() { return getAPIPrefix() + "message_update"; }
    public static String getMsgUpdateBatchUrl() { return getAPIPrefix() + "msg_update/batch"; }


    //  分享的跳转聊天
    public static String getShareSetUrl() { return getAPIPrefix() + "share/set"; }

    //  H5 页面协议


    private static  String getAPIH5Prefix() {
        // Inner dev is tested before outer dev, so if Env reported both, the inner-dev prefix
        // would win. When neither holds, production is returned, so any other mode falls back to
        // production.
        return Env.isInnerDev() ? API_PREFIX_H5_INNER_DEV_URL :
                Env.isOuterDev() ? API_PREFIX_H5_OUTER_DEV_URL :
                        API_PREFIX_H5_PROD_URL;
    }

    /**
     * Ends with an empty query value that the caller completes. For example, appending 1024 gives
     * a URL ending in "select_stadium_area.do?sessionId=1024". The id is appended raw, with no
     * encoding done here.
     */
    public static String getH5SelectStadiumAreaUrl() { return getAPIH5Prefix()+"select_stadium_area.do?sessionId="; }
//  推荐相关地址
    public static String getRecommListUrl() { return getAPIPrefix()+"recommend_project_list"; }
    public static String getRecommendTopListUrl() { return getAPIPrefix()+"recommend_top_list"; }
    public static String getRecommSessionListUrl() { return getAPIPrefix()+"recommend_details_list"; }

    /**
     * Ends with "?ssaId=" for the caller to complete. Appending 7 gives a URL ending in
     * "seat_select.do?ssaId=7".
     */
    public static String getH5SeatSelectUrl() { return getAPIH5Prefix()+"seat_select.do?ssaId=";  }
    /**
     * Caller appends the id. The path has a directory segment, so the result ends in
     * "program/details.do?id=" followed by that id.
     */
    public static String getH5ProgramDetailsUrl() { return getAPIH5Prefix()+"program/details.do?id=";  }
    /**
     * Same pattern as the previous getter, with the id appended after "id=".
     */
    public static String getH5FacemeetDetailsUrl() { return getAPIH5Prefix()+"facemeet/details.do?id=";  }
    /**
     * Caller appends a user id after "userId=".
     */
    public static String getH5OpenSeatUrl() { return getAPIH5Prefix()+"open/seat.do?userId=";  }
//  广告
    public static String getAdcertisementData() {
        return getAPIPrefix()+"app/advertisement";
    }
    /**
     * Nearly the same path as getCheckUrl ("app/is_check" versus "app/check"), but the two are
     * separate endpoints.
     */
    public static String getIsCheckUrl() {return getAPIPrefix()+"app/is_check";}
    public static String getCheckUrl() {return getAPIPrefix()+"app/check";}
    //  获取app版本信息
    public static String getAppVersionUrl() { return getAPIPrefix()+"android_ios_download"; }
    //  地址列表
    public static String getAddressList() { return getAPIPrefix()+"app/user/address/list"; }
    //  地址添加
    public static String addAddress() { return getAPIPrefix()+"app/user/address"; }
    //  地址修改
    public static String modifyAddress() { return getAPIPrefix()+"app/user/address/modify"; }
    //  删除地址
    public static String deleteAddress() { return getAPIPrefix()+"app/user/address/del"; }
    //  获取默认地址
    public static String getDefaultAddress() { return getAPIPrefix()+"app/user/address/default/get"; }
    //  设置默认地址
    public static String setDefaultAddress() { return getAPIPrefix()+"app/user/address/default/set"; }

    //  获取省
    public static String getProvinceUrl() { return getAPIPrefix()+"area/province"; }

    //  下级区域
    public static String getProvinceNextLevelUrl() { return getAPIPrefix()+"area/next/level"; }

    //  电子票列表
    public static String getProjectTicketListUrl() { return getAPIPrefix()+"app/shop/product/project/ticket/list"; }
    //  电子票确认订单
    public static String getShopOrderPreUrl() { return getAPIPrefix()+"shop/order/pre"; }
    //  查询限购件数
    public static String getUserValidLimitNumUrl() { return getAPIPrefix()+"shop/order/user/valid/limitnum"; }
    //  购票请求
    public static String getCreateOrderUrl() { return getAPIPrefix()+"shop/order/create"; }

    //  微信预付单, 支付宝预收单
    public static String getWechatPrePayUrl() { return getAPIPrefix()+"weixin/pay/pre"; }
    /**
     * A separate endpoint from getWechatPrePayUrl; only the payment provider segment differs.
     */
    public static String getAlipayPrePayUrl() { return getAPIPrefix()+"alipay/pay/pre"; }


    //  微信轮训，成功显示的界面
    public static String getWechatPayStatusUrl() { return getAPIPrefix()+"payment/is/weixin/payment/success"; }


    public static String getUserOrderListUrl() { return getAPIPrefix()+"shop/order/user/list"; }
    public static String getOrderDetailUrl() { return getAPIPrefix()+"shop/order/user/detail"; }

    //  机构相关
    public static String getOrganPageUrl() { return getAPIPrefix()+"app/organ/page"; }
    public static String getOrganWithProjectPageUrl() { return getAPIPrefix()+"app/organ/with/project/page"; }
    public static String getOrganProjectPageUrl() { return getAPIPrefix()+"app/organ/project/page"; }
    public static String getOrganDetailUrl() { return getAPIPrefix()+"app/organ/detail"; }

    public static String getSessionAllBarrageurl() { return getAPIPrefix()+"session_all_barrage"; }

    //  红包
    public static String getRedPacketsUrl() { return getAPIPrefix()+"red/packet/user"; }
    public static String getRedPacketDetailUrl() { return getAPIPrefix()+"red/packed/detail"; }
    /**
     * Same URL as getRedPacketUrl.
     */
    public static String getRedPacketGetUrl() { return getAPIPrefix()+"red/packet"; }
    public static String getShareSetRedPacketUrl() { return getAPIPrefix()+"share/set/redPacket"; }

    public static String getHomeLivePageUrl() {
        return getAPIPrefix() + "app/live/home/page";
    }
    //  获取应用当于用户协议
    public static String getAppAboutUsUrl() { return getAPIPrefix()+"app/about/us"; }
    //  发送验证码已有和不存在的情况
    public static String getCodeValidateUrl() { return getAPIPrefix()+"code/validate"; }

    //  评论相关
    public static String getUserCommentUrl() { return getAPIPrefix()+"app/user/comment/new"; }
    /**
     * The "/new" suffix separates this from the older comments page built by getUserComment.
     */
    public static String getUserCommentsPageUrl() { return getAPIPrefix()+"app/user/comments/page/new"; }
    public static String getCommentPraiseUrl() { return getAPIPrefix()+"comment/praise"; }
    public static String getCommentPraiseCancelUrl() { return getAPIPrefix()+"comment/praise/cancel"; }
    public static String getProjectRelationUrl() { return getAPIPrefix()+"app/project/relation"; }
    public static String getAppProjectScoreUrl() { return getAPIPrefix()+"app/project/score"; }

    public static String getAppSkinUrl() { return getAPIPrefix()+"app/skin"; }
    //获取最长评论列表
    public static String getAppCommentLong() { return getAPIPrefix()+"app/comment/long"; }
    //获取最长评论的子评论列表
    public static String getAppCommentLongChild() { return getAPIPrefix()+"app/comment/long/child";  }
    //对主评论点赞
    public static String getAppCommentPraiseLong() { return getAPIPrefix()+"app/comment/praise/long";  }
    //对主评论取消赞同
    public static String getAppCommentPraiseLongCancel() { return getAPIPrefix()+"app/comment/praise/long/cancel";  }
    //对子评论点赞
    public static String getAppCommentPraiseLongChild() { return getAPIPrefix()+"app/comment/praise/long/child";  }
    //对子评论取消赞同
    public static String getAppCommentPraiseLongChildCancel() { return getAPIPrefix()+"app/comment/praise/long/child/cancel";  }
    //主评论分页查询
    public static String getAppCommentLongPage() { return getAPIPrefix()+"app/comment/long/page";  }
    //获取某条评论的子评论，分页查询
    public static String getAppCommentLongChildPage() { return getAPIPrefix()+"app/comment/long/child/page";  }
    //实时评论发布接口
    public static String getAppCommentInfo() { return getAPIPrefix()+"app/comment/info";  }
    //实时评论赞同接口
    public static String getAppCommentPraiseInfo() { return getAPIPrefix()+"app/comment/praise/info";  }
    //实时评论取消赞同接口
    public static String getAppCommentPraiseInfoCancel() { return getAPIPrefix()+"app/comment/praise/info/cancel";  }
    //实时评论分页查询
    public static String getAppCommentInfoPage() { return getAPIPrefix()+"app/comment/info/page";  }


    public static String getLiveShowSearch() {
        return getAPIPrefix() + "app/live/session/hope/page/search";
    }

    // 刷新发现页面
    public static String getRefreshDiscoveryDataUrl() {return getAPIPrefix() + "app/live/news_info";}

    public static String getPreferenceListUrl() {
        // Same URL as getPreferenceUrl.
        return getAPIPrefix() + "preference";
    }

    /**
     * Paired with updateUserPreferences below. Submit and update are distinct paths.
     */
    public static String submitPreferenceListUrl() {
        return getAPIPrefix() + "submit_preference";
    }

    public static String updateUserPreferences() {
        return getAPIPrefix() + "update_preference";
    }

    public static String getLiveShowInfoUrl() {
        return getAPIPrefix() + "app/live/live_show_info";
    }

    public static String getTitleNumUrl() {
        return getAPIPrefix() + "app/project/title_num";
    }

    public static String getMyCommentsUrl() {
        return getAPIPrefix() + "app/comments/union/byuserid";
    }

    //发现分享
    public static String getShareDiscoveryInfoDataUrl() {return getAPIPrefix() + "live/news/share";}

    //OSS 上传
    public static String getOssUploadInfoUrl() {return getAPIPrefix() + "oss_upload_info";}
    //OSS 上传宜看
    public static String getOssUploadChipInfoUrl() {return getAPIPrefix() + "app/live/chip/upload/oss";}

    /**
     * Uses the same selection order as the other selectors, inner dev then outer dev, with
     * production as the fallback.
     */
    private static  String getAPIImgPrefix() {
        return Env.isInnerDev() ? API_PREFIX_IMG_INNER_DEV_URL :
                Env.isOuterDev() ? API_PREFIX_IMG_OUTER_DEV_URL :
                        API_PREFIX_IMG_PROD_URL;
    }

    /**
     * Returns only the host. getXmppServerPort reads Env again on its own, so if the mode changes
     * between the two calls, host and port can come from different modes.
     */
    public static String getXmppServerIP() {
        return Env.isInnerDev() ? XMPP_SERVER_IP_INNER_DEV :
                Env.isOuterDev() ? XMPP_SERVER_IP_OUTER_DEV :
                        XMPP_SERVER_IP_PROD;
    }

    /**
     * Example: with isInnerDev() false and isOuterDev() true, the outer-dev literal port is
     * returned. With both false, the production literal is returned.
     */
    public static int getXmppServerPort() {
        return Env.isInnerDev() ? XMPP_SERVER_PORT_INNER_DEV :
                Env.isOuterDev() ? XMPP_SERVER_PORT_OUTER_DEV :
                        XMPP_SERVER_PORT_PROD;
    }


    /**
     * Base for every URL getter except the H5 page ones. It is re-evaluated on each call, never
     * cached, so a mode switch applies to the next URL built.
     */
    private static String getAPIPrefix() {
        // In production both Env checks are false, so the production prefix is returned and
        // getLoginUrl() yields that prefix followed by "login".
        return Env.isInnerDev() ? API_PREFIX_INNER_DEV :
                Env.isOuterDev() ? API_PREFIX_OUTER_DEV :
                        API_PREFIX_PROD;
    }

}
