package com.quavinor.kan.api.action;

import android.util.Pair;

import com.quavinor.kan.api.response.ResAddress;
import com.quavinor.kan.api.response.ResAddressList;
import com.quavinor.kan.api.response.ResAdvertisement;
import com.quavinor.kan.api.response.ResAlipayPrePay;
import com.quavinor.kan.api.response.ResAppSkin;
import com.quavinor.kan.api.response.ResAppVersion;
import com.quavinor.kan.api.response.ResAuthorize;
import com.quavinor.kan.api.response.ResBarrageAllList;
import com.quavinor.kan.api.response.ResBarrageList;
import com.quavinor.kan.api.response.ResBarrageSessionList;
import com.quavinor.kan.api.response.ResBrowseSession;
import com.quavinor.kan.api.response.ResChipPacketLog;
import com.quavinor.kan.api.response.ResCityList;
import com.quavinor.kan.api.response.ResCommentInfo;
import com.quavinor.kan.api.response.ResCommentLong;
import com.quavinor.kan.api.response.ResCommentShow;
import com.quavinor.kan.api.response.ResCommonExp;
import com.quavinor.kan.api.response.ResDiscoveryData;
import com.quavinor.kan.api.response.ResFollowProject;
import com.quavinor.kan.api.response.ResGetLiveShowInfoResponse;
import com.quavinor.kan.api.response.ResGetRedPacket;
import com.quavinor.kan.api.response.ResHomePage;
import com.quavinor.kan.api.response.ResIsPraise;
import com.quavinor.kan.api.response.ResIsSignIn;
import com.quavinor.kan.api.response.ResListCollection;
import com.quavinor.kan.api.response.ResListFollowUser;
import com.quavinor.kan.api.response.ResListHelp;
import com.quavinor.kan.api.response.ResListPoint;
import com.quavinor.kan.api.response.ResListShow;
import com.quavinor.kan.api.response.ResLiveShow;
import com.quavinor.kan.api.response.ResLogin;
import com.quavinor.kan.api.response.ResLongCommentsChild;
import com.quavinor.kan.api.response.ResMapRegion;
import com.quavinor.kan.api.response.ResMineComments;
import com.quavinor.kan.api.response.ResMyComments;
import com.quavinor.kan.api.response.ResNextLevelList;
import com.quavinor.kan.api.response.ResOpenfireUserName;
import com.quavinor.kan.api.response.ResOrderDetail;
import com.quavinor.kan.api.response.ResOrderList;
import com.quavinor.kan.api.response.ResOrderPre;
import com.quavinor.kan.api.response.ResOrganDetail;
import com.quavinor.kan.api.response.ResOrganPage;
import com.quavinor.kan.api.response.ResOrganProjectPage;
import com.quavinor.kan.api.response.ResOssUploadInfo;
import com.quavinor.kan.api.response.ResOtherInfo;
import com.quavinor.kan.api.response.ResPersonalStatistics;
import com.quavinor.kan.api.response.ResPreference;
import com.quavinor.kan.api.response.ResPreferenceListData;
import com.quavinor.kan.api.response.ResProjectComments;
import com.quavinor.kan.api.response.ResProjectDetail;
import com.quavinor.kan.api.response.ResProjectScore;
import com.quavinor.kan.api.response.ResProjectTypeList;
import com.quavinor.kan.api.response.ResProvinceList;
import com.quavinor.kan.api.response.ResRecComment;
import com.quavinor.kan.api.response.ResRecommList;
import com.quavinor.kan.api.response.ResRecommSessionList;
import com.quavinor.kan.api.response.ResRecommendTopList;
import com.quavinor.kan.api.response.ResRedPacketDetail;
import com.quavinor.kan.api.response.ResRedPackets;
import com.quavinor.kan.api.response.ResRegionList;
import com.quavinor.kan.api.response.ResRelationProject;
import com.quavinor.kan.api.response.ResRevokedData;
import com.quavinor.kan.api.response.ResSenderChipVo;
import com.quavinor.kan.api.response.ResSessionDetail;
import com.quavinor.kan.api.response.ResShare;
import com.quavinor.kan.api.response.ResShareDiscoveryInfo;
import com.quavinor.kan.api.response.ResShareRedPacketSet;
import com.quavinor.kan.api.response.ResShowDetail;
import com.quavinor.kan.api.response.ResSignIn;
import com.quavinor.kan.api.response.ResSystemMessage;
import com.quavinor.kan.api.response.ResTicketList;
import com.quavinor.kan.api.response.ResTitleNum;
import com.quavinor.kan.api.response.ResTopicType;
import com.quavinor.kan.api.response.ResUploadChip;
import com.quavinor.kan.api.response.ResUploadPerson;
import com.quavinor.kan.api.response.ResUrl;
import com.quavinor.kan.api.response.ResUserFollow;
import com.quavinor.kan.api.response.ResWechatPrePay;
import com.quavinor.kan.api.response.ResXmppUserData;
import com.quavinor.kan.model.AddressEntity;
import com.quavinor.kan.model.CashAudit;
import com.quavinor.kan.model.PointCount;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.model.db.PreferenceEntity;

import java.io.File;
import java.util.List;

/**
 * Every call returns void and takes the token string first and a listener last. Results arrive
 * only through that listener, so callers must read outcomes and errors there.
 */
public interface ApiAction {

    /**
     * --------------------------------------------------------------------------------------------
     * 登录
     * --------------------------------------------------------------------------------------------
     */

    void doRegister(String token, String phone, String code, String password,
                    ApiCallBackListener<ApiResponse<UserEntity>> listener);

    /**
     * 用户登录
     */
    void login(String token, String phone, String password, String deviceToken, String channelId,
               ApiCallBackListener<ApiResponse<ResLogin>> listener);

    /**
     * Alipay pre-pay is keyed by the int orderId, while the WeChat calls below take the String
     * orderNo. Callers need whichever identifier matches the payment channel.
     */
    void queryAlipayPrePay(String token, int orderId, ApiCallBackListener<ApiResponse<ResAlipayPrePay>> listener);

    /**
     * Takes the order number as a String, the same key that queryWechatPayStatus expects.
     */
    void queryWechatPrePay(String token, String orderNo, ApiCallBackListener<ApiResponse<ResWechatPrePay>> listener);

    /**
     * The payload is typed as Object, so callers get no typed status body.
     */
    void queryWechatPayStatus(String token, String orderNo, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * 获取验证码
     */
    void getVerifyCode(String token, String phone, int type, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * 找回密码
     */
    void findPwd(String token, String phone, String code, String password,
                 ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * 重置密码
     */
    void resetPwd(String token, String password, String payPassword, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * 第三方登录
     */
    void thirdLogin(String token, String authType, String providerId, String name, String head,
                    ApiCallBackListener<ApiResponse<ResLogin>> listener);

    /**
     * Uploads take a Pair of String and File and report through the progress listener variant,
     * unlike the plain listener used by most calls.
     */
    void uploadUserAvatar(String token, Pair<String, File> param,
                          ApiCallBackProgressListener<ApiResponse<ResUploadPerson>> callBackProgressListener);

    /**
     * Same shape as uploadUserAvatar and returns the same ResUploadPerson type.
     */
    void uploadUserBg(String token, Pair<String, File> param,
                      ApiCallBackProgressListener<ApiResponse<ResUploadPerson>> callBackProgressListener);

    /**
     * 反馈意见
     */
    void feedback(String token, String content, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * 获取钱包数据
     */
    void getPointCount(String token, ApiCallBackListener<ApiResponse<PointCount>> listener);

    /**
     * 手动刷新token
     */
    void refreshToken(String token, String accessToken, String refreshToken, String deviceId, String clientId, ApiCallBackListener<ApiResponse<ResAuthorize>> listener);

    /**
     * 获取省列表
     */
    void getProvinceList(String token, ApiCallBackListener<ApiResponse<ResProvinceList>> listener);

    /**
     * 根据父id获取行政树（用于获取选择器中下一级列表）
     */
    void getProvinceNextLevelList(String token, int id, ApiCallBackListener<ApiResponse<ResNextLevelList>> listener);

    /**
     * 获取省下所有市列表
     */
    void getCityList(String token, ApiCallBackListener<ApiResponse<ResCityList>> listener);

    /**
     * sdk 或 友盟 授权
     *
     * @param code 微信授权码
     */
    void authorize(String token, String platform, String code, String openId,
                   ApiCallBackListener<ApiResponse<ResAuthorize>> responseListener);


    void getLiveShow(String token, ApiCallBackListener<ApiResponse<ResLiveShow>> listener);

    /**
     * 获取首页直播列表
     */
    void queryHomeLivePage(String token, int type, ApiCallBackListener<ApiResponse<ResHomePage>> listener);


    /**
     * 获取自己订单列表
     */
    void queryUserOrderList(String token, int page, ApiCallBackListener<ApiResponse<ResOrderList>> listener);

    /**
     * 根据订单id查询订单信息
     */
    void queryUserOrderDetail(String token, int orderId, ApiCallBackListener<ApiResponse<ResOrderDetail>> listener);

    /**
     * @param showId 场次id
     */
    void getProjectTicketList(String token, int showId, ApiCallBackListener<ApiResponse<ResTicketList>> listener);

    /**
     * 根据场次id获取场次详情
     */
    void getSessionDetail(String token, int sessionId, ApiCallBackListener<ApiResponse<ResShowDetail>> listener);

    /**
     * @param code 验证码
     * @param type 安全级别
     */
    void queryCodeValidate(String token, String phone, String code, String type, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * @param type 安全级别
     */
    void getUserValidLimitNum(String token, String type, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * page precedes status, and both are int.
     */
    void searchLiveShow(String token, String keyword, String city, int page, int status, ApiCallBackListener<ApiResponse<ResListShow>> listener);

    /**
     * status and state are adjacent ints. Reordering them compiles without error.
     */
    void queryOrganWithProjectPage(String token, String city, int status, int state, ApiCallBackListener<ApiResponse<ResOrganPage>> listener);

    void queryRelationProjects(String token, int showId, ApiCallBackListener<ApiResponse<ResRelationProject>> listener);

    void queryOrganProjectPage(String token, int organId, int page, int status, ApiCallBackListener<ApiResponse<ResOrganProjectPage>> listener);

    /**
     * 获取 oss 上传地址
     */
    void queryOssUploadInfo(String token, String[] files, ApiCallBackListener<ApiResponse<ResOssUploadInfo>> listener);

    void getAddressList(String token, ApiCallBackListener<ApiResponse<ResAddressList>> listener);

    void getDefaultAddress(String token, ApiCallBackListener<ApiResponse<ResAddress>> listener);

    /**
     * Deletes by int id.
     */
    void deleteAddres(String token, int id, ApiCallBackListener<ApiResponse<Object>> listener);

    void addAddress(String token, AddressEntity address, ApiCallBackListener<ApiResponse<Object>> listener);

    void modifyAddress(String token, AddressEntity address, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * phone and newPhoneNum are adjacent Strings. Passing them in the wrong order compiles.
     */
    void resetPhone(String token, String phone, String newPhoneNum, String code, String password,
                    ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * Takes page and size. Most other paged calls here take page and status instead.
     */
    void getCashAuditLog(String token, int page, int size, ApiCallBackListener<ApiResponse<CashAudit>> listener);

    /**
     * amount is a double and name is an int. The address string sits between them.
     */
    void postCashAudit(String token, double amount, String address, int name, ApiCallBackListener<ApiResponse<Object>> listener);


    /**
     * doSignIn returns ResSignIn, while queryIsCheck returns ResIsSignIn.
     */
    void doSignIn(String token, ApiCallBackListener<ApiResponse<ResSignIn>> listener);

    void queryIsCheck(String token, ApiCallBackListener<ApiResponse<ResIsSignIn>> listener);

    void getPointRecords(String token, int page, int status, ApiCallBackListener<ApiResponse<ResListPoint>> listener);

    /**
     * The default address is set by id here, separately from addAddress and modifyAddress.
     */
    void setDefaultAddress(String token, int addressId, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * Takes an int named addressId and returns ResIsPraise.
     */
    void getIsPraise(String token, int addressId, ApiCallBackListener<ApiResponse<ResIsPraise>> listener);

    /**
     * Binding a phone returns ResLogin, the same type as login and thirdLogin.
     */
    void bindPhone(String token, String phone, String code, String type, ApiCallBackListener<ApiResponse<ResLogin>> listener);

    void queryAppSkin(String token, ApiCallBackListener<ApiResponse<ResAppSkin>> listener);

    /**
     * The version check takes an int code.
     */
    void queryAppVersion(String token, int code, ApiCallBackListener<ApiResponse<ResAppVersion>> listener);

    /**
     * Seven int parameters sit between the name and exchange strings. Swapping any two of them
     * still compiles, so callers must keep exactly this order: sessionId, quantity, price,
     * priceType, then addressId, paymentType, ticketId.
     */
    void createOrder(String token, int sessionId, String name, int quantity, int price, int priceType, String exchange, int addressId, int paymentType, int ticketId, ApiCallBackListener<ApiResponse<ResOrderDetail>> listener);

    void getOtherInfo(String token, int artistId, ApiCallBackListener<ApiResponse<ResOtherInfo>> listener);

    /**
     * userId and liveId are adjacent ints.
     */
    void addBrowseLive(String token, int userId, int liveId, ApiCallBackListener<ApiResponse<ResBrowseSession>> listener);

    /**
     * sessionId is a long here, while page, status, type and chipStatus are int. Passing an int
     * session id widens automatically; passing a long into an int slot does not compile.
     */
    void getChipPacketLog(String token, int page, int status, int type, long sessionId, int chipStatus, ApiCallBackListener<ApiResponse<ResChipPacketLog>> listener);

    /**
     * Same as getChipPacketLog with artistId inserted before sessionId. The int parameters must
     * stay in this order because a swap still compiles.
     */
    void getChipPacketLogUserId(String token, int page, int status, int type, int artistId, long sessionId, int chipStatus, ApiCallBackListener<ApiResponse<ResChipPacketLog>> listener);

    /**
     * Takes showId and localByte, both int.
     */
    void praiseShow(String token, int showId, int localByte, ApiCallBackListener<ApiResponse<Object>> listener);

    void getCollectionPage(String token, int page, int state, ApiCallBackListener<ApiResponse<ResListCollection>> listener);

    void getOrderPreInfo(String token, int orderId, ApiCallBackListener<ApiResponse<ResOrderPre>> listener);

    /**
     * Six int parameters follow the token, so their order must be kept.
     */
    void queryAppCommentInfoPage(String token, int orderId, int page, int status, int type, int localParams, ApiCallBackListener<ApiResponse<ResProjectComments>> listener);

    void queryAppCommentLongPage(String token, int orderId, int page, int status, ApiCallBackListener<ApiResponse<ResProjectComments>> listener);

    /**
     * Returns ResLongCommentsChild, unlike the two page queries above, which return
     * ResProjectComments.
     */
    void queryAppCommentLongChildPage(String token, int orderId, int page, int status, ApiCallBackListener<ApiResponse<ResLongCommentsChild>> listener);

    /**
     * Posting takes an optional file Pair alongside the text content. That is why this uses the
     * progress listener rather than the plain one.
     */
    void postAppCommentLongChild(String token, boolean anonymous, int params, int orderId, String content, int orderStatus, Pair<String, File> fileInfo, int orderPic, String resDTO, ApiCallBackProgressListener<ApiResponse<ResCommentLong>> listener);

    /**
     * orderId is a String here, while the neighbouring comment calls take it as int.
     */
    void postAppCommentLong(String token, int params, String orderId, ApiCallBackListener<ApiResponse<ResCommentLong>> listener);

    /**
     * The int parameters orderId, page, orderPic, localParams and status are spread around string
     * and Pair arguments. Their positions must match exactly.
     */
    void postAppCommentInfo(String token, boolean anonymous, int orderId, int page, String content, int orderPic,
                            Pair<String, File> fileInfo, int localParams, int status, String resDTO,
                            ApiCallBackProgressListener<ApiResponse<ResCommentInfo>> listener);

    /**
     * Praise and cancel are separate methods for each comment kind. The caller picks the
     * direction; no flag parameter toggles it.
     */
    void postAppCommentPraiseLongChild(String token, int params, ApiCallBackListener<ApiResponse<Object>> listener);

    void postAppCommentPraiseLongChildCancel(String token, int params, ApiCallBackListener<ApiResponse<Object>> listener);

    void postAppCommentPraiseLongCancel(String token, int params, ApiCallBackListener<ApiResponse<Object>> listener);

    void postAppCommentPraiseLong(String token, int params, ApiCallBackListener<ApiResponse<Object>> listener);

    void postAppCommentPraiseInfoCancel(String token, int params, ApiCallBackListener<ApiResponse<Object>> listener);

    void postAppCommentPraiseInfo(String token, int params, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * Same progress-listener shape as the other comment posts, returning ResCommentShow.
     */
    void postUserComment(String token, boolean anonymous, int params, int page, String content, int status, Pair<String, File> fileInfo, int orderId, String resDTO, int localParams, ApiCallBackProgressListener<ApiResponse<ResCommentShow>> listener);

    void getProjectCommentsPage(String token, int orderId, int page, int status, int type, ApiCallBackListener<ApiResponse<ResProjectComments>> listener);

    void getCommonExperience(String token, int orderId, int page, int status, ApiCallBackListener<ApiResponse<ResCommonExp>> listener);

    /**
     * localId is the last int, after orderId, page and status.
     */
    void getMyComments(String token, int orderId, int page, int status, int localId, ApiCallBackListener<ApiResponse<ResMyComments>> listener);

    /**
     * getMapRegionList returns ResMapRegion. getRegionList returns ResRegionList.
     */
    void getMapRegionList(String token, ApiCallBackListener<ApiResponse<ResMapRegion>> listener);

    /**
     * The content String is last, after the params and page ints.
     */
    void getMapCommentList(String token, int params, int page, String content, ApiCallBackListener<ApiResponse<ResRecComment>> listener);

    /**
     * type is a String here, not an int.
     */
    void getSessionCommentList(String token, int showId, int page, String type, ApiCallBackListener<ApiResponse<ResRecComment>> listener);

    void getCommentListByUser(String token, int userId, int page, int status, ApiCallBackListener<ApiResponse<ResMineComments>> listener);

    void queryAboutUs(String token, ApiCallBackListener<ApiResponse<ResUrl>> listener);

    void getRegionList(String token, ApiCallBackListener<ApiResponse<ResRegionList>> listener);

    void getProjectDetail(String token, int projectId, ApiCallBackListener<ApiResponse<ResProjectDetail>> listener);

    /**
     * 全网各作品分类下的相关作品 (综合推荐 列表)
     */
    void getRecommList(String token, ApiCallBackListener<ApiResponse<ResRecommList>> listener);

    /**
     * 全网作品中表演评价相关长评 (综合推荐 表演时间列表)
     */
    void getRecommSessionList(String token, int projectId, ApiCallBackListener<ApiResponse<ResRecommSessionList>> listener);

    /**
     * 获取全网作品中相关推荐显示的条数
     */
    void getRecommendTopList(String token, ApiCallBackListener<ApiResponse<ResRecommendTopList>> listener);

    /**
     * 个性化推荐
     */
    void getRecommendOtherList(String token, ApiCallBackListener<ApiResponse<ResRecommList>> listener);

    /**
     * page and size, both int. getFollowProjectList next to it takes page and status in the same
     * slots.
     */
    void getFollowUserList(String token, int page, int size, ApiCallBackListener<ApiResponse<ResListFollowUser>> listener);

    void getFollowProjectList(String token, int page, int status, ApiCallBackListener<ApiResponse<ResFollowProject>> listener);

    /**
     * The score is a float and returns ResProjectScore.
     */
    void postProjectScore(String token, int projectId, float score, ApiCallBackListener<ApiResponse<ResProjectScore>> listener);

    /**
     * 查询当前用户的运营信息
     */
    void getPersonalStatistics(String token, ApiCallBackListener<ApiResponse<ResPersonalStatistics>> listener);

    /**
     * 获取历史演出列表
     */
    void getHistoryShow(String token, String localParams, int page, int size, int status, int payType, ApiCallBackListener<ApiResponse<ResListShow>> listener);

    /**
     * 获取浏览记录
     */
    void getBrowseList(String token, int page, int status, int payType, ApiCallBackListener<ApiResponse<ResListShow>> listener);

    /**
     * 获取想看的演出
     */
    void getHopeShow(String token, int page, int size, String city, double latitude, double longitude, int status, int type,
                     ApiCallBackListener<ApiResponse<ResListShow>> listener);

    /**
     * 点赞／取消点赞
     *
     * @param id 演出id
     */
    void postCommentPraise(String token, int id, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * Counterpart of postCommentPraise, taking the same int id.
     */
    void postCancelCommentPraise(String token, int id, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * 关注／取消关注项目
     *
     * @param id 演出id，评论id
     */
    void doFollowProject(String token, int id, int status, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * 关注／取消关注用户
     */
    void followUser(String token, int id, int status, ApiCallBackListener<ApiResponse<ResUserFollow>> listener);

    /**
     * 收藏／取消收藏演出
     */
    void doCollection(String token, int id, int status, int doLogic, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * 获取xmpp服务器上的用户信息
     */
    void getOpenfireUser(String token, ApiCallBackListener<ApiResponse<ResXmppUserData>> listener);

    /**
     * The listener is typed with a raw ApiResponse, so no typed payload reaches the callback. Any
     * cast of the body is unchecked.
     */
    void submitPreferenceList(String token, List<PreferenceEntity> preferenceList, ApiCallBackListener<ApiResponse> listener);

    /**
     * Uses the same raw ApiResponse listener as submitPreferenceList and takes the same List of
     * PreferenceEntity.
     */
    void updateUserPreferences(String token, List<PreferenceEntity> preferenceList, ApiCallBackListener<ApiResponse> listener);

    void preference(String token, ApiCallBackListener<ApiResponse<ResPreference>> listener);

    void queryOssUploadChipInfo(String token, String authors, String type, int status, int code, int localParams, ApiCallBackListener<ApiResponse<ResOssUploadInfo>> listener);

    /**
     * Takes a List of String and File pairs so several files go in one call. Progress comes
     * through the progress listener.
     */
    void uploadChipFiles(String token, String chipUUID, int orderId, int orderedStatus, List<Pair<String, File>> fileList, ApiCallBackProgressListener<ApiResponse<ResUploadChip>> callBackProgressListener);

    void queryOrganDetail(String token, int orderId, ApiCallBackListener<ApiResponse<ResOrganDetail>> listener);

    /**
     * Latitude and longitude are int here, unlike the doubles in getHopeShow. A caller holding
     * double coordinates must convert them, and the fractional part does not fit these parameters.
     */
    void queryOrganPage(String token, String city, int latitude, int longitude, ApiCallBackListener<ApiResponse<ResOrganPage>> listener);

    /**
     * 文件上传
     */
    void queryOssUploadInfo(String token, String filePath, ApiCallBackListener<ApiResponse<ResOssUploadInfo>> listener);

    void querySessionDetail(String token, int sessionId, ApiCallBackListener<ApiResponse<ResSessionDetail>> listener);

    /**
     * Passes the int userId alongside the token.
     */
    void logout(String token, int userId, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * The show identifier is an int named show.
     */
    void getLiveShowInfo(String token, int show, ApiCallBackListener<ApiResponse<ResGetLiveShowInfoResponse>> listener);

    void changeUserName(String token, String name, ApiCallBackListener<ApiResponse<Object>> listener);

    void changeUserSign(String token, String sign, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * 发起评论
     */
    void postComment(String token, int params, int targetId, int targetType, int commentType, String content, String rating, ApiCallBackListener<ApiResponse<Object>> listener);

    void getPreferenceList(String token, ApiCallBackListener<ApiResponse<ResPreferenceListData>> listener);

    void getProjectTypeList(String token, ApiCallBackListener<ApiResponse<ResProjectTypeList>> listener);

    /**
     * 根据类型获取一级或二级标签列表
     */
    @Deprecated
    void getTopicTypeList(String token, int flag, ApiCallBackListener<ApiResponse<ResTopicType>> listener);

    /**
     * Status comes before page and size here, unlike getPointRecords and getFollowProjectList,
     * which put page first. All three are int, so a reordered call compiles.
     */
    void getSystemMessage(String token, int status, int page, int size, ApiCallBackListener<ApiResponse<ResSystemMessage>> listener);

    /**
     * userId is a String here, while logout and addBrowseLive take it as int.
     */
    void updateMultiSystemMessage(String token, String userId, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * Deletes by an int tag. delMultiSystemMessage takes its tag as a String.
     */
    void delSystemMessage(String token, int tag, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * The tag is a single String even though several messages are affected.
     */
    void delMultiSystemMessage(String token, String tag, ApiCallBackListener<ApiResponse<Object>> listener);

    /**
     * Takes show and page, both int.
     */
    void getBarrageList(String token, int show, int page, ApiCallBackListener<ApiResponse<ResBarrageList>> listener);

    void getCompereRevoked(String token, int sessionId, ApiCallBackListener<ApiResponse<ResRevokedData>> listener);

    void queryAllSessionBarrage(String token, int showId, ApiCallBackListener<ApiResponse<ResBarrageAllList>> listener);

    /**
     * 分页查询红包日志
     */
    void getRedPackets(String token, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResRedPackets>> listener);

    /**
     * 根据红包code领取红包
     */
    void getRedPacket(String token, String redCode, ApiCallBackListener<ApiResponse<ResGetRedPacket>> listener);

    /**
     * 根据红包id查询领取详情
     */
    void getRedPacketDetail(String token, int redId, ApiCallBackListener<ApiResponse<ResRedPacketDetail>> listener);

    /**
     * 根据芯片id和赠送方式查询赠送发放的红包
     */
    void querySenderChipVO(String token, int chipId, ApiCallBackListener<ApiResponse<ResSenderChipVo>> listener);

    /**
     * 用户分享后请求微信分享红包配置
     *
     * @param platform 微信分享平台
     */
    void getshareSetRedPacket(String token, String chipId, String platform, ApiCallBackListener<ApiResponse<ResShareRedPacketSet>> listener);

    /**
     * 忽略主播操作
     */
    void getBarrageSessionList(String token, int showId, String startTime, long time, ApiCallBackListener<ApiResponse<ResBarrageSessionList>> listener);

    /**
     * 加载更多主播
     */
    void getBarrageSessionList(String token, int showId, String startTime, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResBarrageSessionList>> listener);

    /**
     * Calls from here on name their first parameter accessToken, but it occupies the same position
     * as token elsewhere.
     */
    void getTitleAndNum(String token, int type, ApiCallBackListener<ApiResponse<ResTitleNum>> listener);

    void getServerTime(String token, ApiCallBackListener<ApiResponse<Object>> listener);

    void getAdvertisement(String token, int type, ApiCallBackListener<ApiResponse<ResAdvertisement>> listener);

    void getHelpDocs(String token, ApiCallBackListener<ApiResponse<ResListHelp>> listener);

    /**
     * Keyed by an int communityId.
     */
    void getShareDataForDiscoveryInfo(String accessToken, int communityId, ApiCallBackListener<ApiResponse<ResShareDiscoveryInfo>> listener);

    /**
     * chipIds is a single String.
     */
    void getChipListIds(String accessToken, String chipIds, ApiCallBackListener<ApiResponse<ResChipPacketLog>> listener);

    void queryUserComments(String accessToken, int params, int page, int status, int type, ApiCallBackListener<ApiResponse<ResProjectComments>> listener);

    /**
     * chipId is a String here, but shareChip takes an int chipId.
     */
    void shareProjcet(String accessToken, String chipId, int flag, ApiCallBackListener<ApiResponse<ResShare>> listener);

    /**
     * The flag and name ints are adjacent and swap silently if reordered.
     */
    void shareChip(String accessToken, int chipId, int flag, int name, ApiCallBackListener<ApiResponse<ResShare>> listener);

    void shareHistoryShow(String accessToken, ApiCallBackListener<ApiResponse<ResShare>> listener);

    void refreshDiscoveryData(String accessToken, int type, int frame, ApiCallBackListener<ApiResponse<ResDiscoveryData>> listener);

    /**
     * Takes an int type in addition to the access token, unlike getOpenfireUser, which takes only
     * the token.
     */
    void getOpenfireUserName(String accessToken, int type, ApiCallBackListener<ApiResponse<ResOpenfireUserName>> listener);

    /**
     * Returns the same ResAppSkin type as queryAppSkin.
     */
    void getAppSkin(String accessToken, ApiCallBackListener<ApiResponse<ResAppSkin>> listener);

}
