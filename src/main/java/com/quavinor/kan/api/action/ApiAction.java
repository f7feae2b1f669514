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
 * Every call returns void and takes the request tag first and a listener last. Results arrive
 * only through that listener, so callers must read outcomes and errors there.
 */
public interface ApiAction {

    /**
     * --------------------------------------------------------------------------------------------
     * 登录
     * --------------------------------------------------------------------------------------------
     */

    void doRegister(String tag, String phoneNum, String password, String code,
                    ApiCallBackListener<ApiResponse<UserEntity>> callback);

    /**
     * 用户登录
     */
    void login(String tag, String phoneNumber, String registrationID, String password, String loginIp,
               ApiCallBackListener<ApiResponse<ResLogin>> callBackListener);

    /**
     * Alipay pre-pay is keyed by the int orderId, while the WeChat calls below take the String
     * orderNo. Callers need whichever identifier matches the payment channel.
     */
    void queryAlipayPrePay(String tag, int orderId, ApiCallBackListener<ApiResponse<ResAlipayPrePay>> callback);

    /**
     * Takes the order number as a String, the same key that queryWechatPayStatus expects.
     */
    void queryWechatPrePay(String tag, String orderNo, ApiCallBackListener<ApiResponse<ResWechatPrePay>> callback);

    /**
     * The payload is typed as Object, so callers get no typed status body.
     */
    void queryWechatPayStatus(String tag, String orderNo, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * 获取验证码
     */
    void getVerifyCode(String tag, String phoneNum, int type, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * 找回密码
     */
    void findPwd(String tag, String phoneNum, String pwd, String code,
                 ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * 重置密码
     */
    void resetPwd(String tag, String oldPwd, String newPwd, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * 第三方登录
     */
    void thirdLogin(String tag, String accessToken, String openId, String platform, String registrationID,
                    ApiCallBackListener<ApiResponse<ResLogin>> callBackListener);

    /**
     * Uploads take a Pair of String and File and report through the progress listener variant,
     * unlike the plain listener used by most calls.
     */
    void uploadUserAvatar(String tag, Pair<String, File> pair,
                          ApiCallBackProgressListener<ApiResponse<ResUploadPerson>> callback);

    /**
     * Same shape as uploadUserAvatar and returns the same ResUploadPerson type.
     */
    void uploadUserBg(String tag, Pair<String, File> pair,
                      ApiCallBackProgressListener<ApiResponse<ResUploadPerson>> callback);

    /**
     * 反馈意见
     */
    void feedback(String tag, String content, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * 获取钱包数据
     */
    void getPointCount(String tag, ApiCallBackListener<ApiResponse<PointCount>> callback);

    /**
     * 手动刷新token
     */
    void refreshToken(String tag, String key, String sign, String oldToken, String refreshToken, ApiCallBackListener<ApiResponse<ResAuthorize>> callBackListener);

    /**
     * 获取省列表
     */
    void getProvinceList(String tag, ApiCallBackListener<ApiResponse<ResProvinceList>> callback);

    /**
     * 根据父id获取行政树（用于获取选择器中下一级列表）
     */
    void getProvinceNextLevelList(String tag, int parentCode, ApiCallBackListener<ApiResponse<ResNextLevelList>> callback);

    /**
     * 获取省下所有市列表
     */
    void getCityList(String tag, ApiCallBackListener<ApiResponse<ResCityList>> callback);

    /**
     * sdk 或 友盟 授权
     *
     * @param uid the device id the token is issued to
     */
    void authorize(String tag, String key, String uid, String sign,
                   ApiCallBackListener<ApiResponse<ResAuthorize>> callBackListener);


    void getLiveShow(String tag, ApiCallBackListener<ApiResponse<ResLiveShow>> callback);

    /**
     * 获取首页直播列表
     */
    void queryHomeLivePage(String tag, int pageType, ApiCallBackListener<ApiResponse<ResHomePage>> callback);


    /**
     * 获取自己订单列表
     */
    void queryUserOrderList(String tag, int orderStatus, ApiCallBackListener<ApiResponse<ResOrderList>> callback);

    /**
     * 根据订单id查询订单信息
     */
    void queryUserOrderDetail(String tag, int orderId, ApiCallBackListener<ApiResponse<ResOrderDetail>> callback);

    /**
     * @param projectId 项目id
     */
    void getProjectTicketList(String tag, int projectId, ApiCallBackListener<ApiResponse<ResTicketList>> callback);

    /**
     * 根据场次id获取场次详情
     */
    void getSessionDetail(String tag, int sessionId, ApiCallBackListener<ApiResponse<ResShowDetail>> callback);

    /**
     * @param code 验证码
     * @param type 安全级别
     */
    void queryCodeValidate(String tag, String phoneNum, String code, String type, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * @param productJson the chosen products, as JSON
     */
    void getUserValidLimitNum(String tag, String productJson, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * pageNum precedes pageSize, and both are int.
     */
    void searchLiveShow(String tag, String areaName, String projectName, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResListShow>> callback);

    /**
     * pageNum and pageSize are adjacent ints. Reordering them compiles without error.
     */
    void queryOrganWithProjectPage(String tag, String organName, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResOrganPage>> callback);

    void queryRelationProjects(String tag, int existProjectId, ApiCallBackListener<ApiResponse<ResRelationProject>> callback);

    void queryOrganProjectPage(String tag, int organId, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResOrganProjectPage>> callback);

    /**
     * 获取 oss 上传地址
     */
    void queryOssUploadInfo(String tag, String[] filesName, ApiCallBackListener<ApiResponse<ResOssUploadInfo>> callback);

    void getAddressList(String tag, ApiCallBackListener<ApiResponse<ResAddressList>> callback);

    void getDefaultAddress(String tag, ApiCallBackListener<ApiResponse<ResAddress>> callback);

    /**
     * Deletes by int addressId.
     */
    void deleteAddres(String tag, int addressId, ApiCallBackListener<ApiResponse<Object>> callback);

    void addAddress(String tag, AddressEntity item, ApiCallBackListener<ApiResponse<Object>> callback);

    void modifyAddress(String tag, AddressEntity item, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * oldPhone, oldCode, newPhone and newCode are all Strings. Passing them in the wrong order compiles.
     */
    void resetPhone(String tag, String oldPhone, String oldCode, String newPhone, String newCode,
                    ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * Takes pageNum and pageSize.
     */
    void getCashAuditLog(String tag, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<CashAudit>> callback);

    /**
     * balance is a double and accountType is an int. The account string sits between them.
     */
    void postCashAudit(String tag, double balance, String account, int accountType, ApiCallBackListener<ApiResponse<Object>> callback);


    /**
     * doSignIn returns ResSignIn, while queryIsCheck returns ResIsSignIn.
     */
    void doSignIn(String tag, ApiCallBackListener<ApiResponse<ResSignIn>> callBackListener);

    void queryIsCheck(String tag, ApiCallBackListener<ApiResponse<ResIsSignIn>> callBackListener);

    void getPointRecords(String tag, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResListPoint>> callback);

    /**
     * The default address is set by id here, separately from addAddress and modifyAddress.
     */
    void setDefaultAddress(String tag, int addressId, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * Takes an int sessionId and returns ResIsPraise.
     */
    void getIsPraise(String tag, int sessionId, ApiCallBackListener<ApiResponse<ResIsPraise>> callback);

    /**
     * Binding a phone returns ResLogin, the same type as login and thirdLogin.
     */
    void bindPhone(String tag, String phoneNumber, String code, String password, ApiCallBackListener<ApiResponse<ResLogin>> callback);

    void queryAppSkin(String tag, ApiCallBackListener<ApiResponse<ResAppSkin>> callback);

    /**
     * The version check takes an int versionCode.
     */
    void queryAppVersion(String tag, int versionCode, ApiCallBackListener<ApiResponse<ResAppVersion>> callBackListener);

    /**
     * Seven int parameters sit around the skuJson and ticket strings. Swapping any two of them
     * still compiles, so callers must keep exactly this order: productNum, dispatchType,
     * addressId, isInvoice, then payType, usePoint, useRed.
     */
    void createOrder(String tag, int productNum, String skuJson, int dispatchType, int addressId, int isInvoice, String ticket, int payType, int usePoint, int useRed, ApiCallBackListener<ApiResponse<ResOrderDetail>> callback);

    void getOtherInfo(String tag, int id, ApiCallBackListener<ApiResponse<ResOtherInfo>> callBackListener);

    /**
     * sessionId and projectId are adjacent ints.
     */
    void addBrowseLive(String tag, int sessionId, int projectId, ApiCallBackListener<ApiResponse<ResBrowseSession>> callback);

    /**
     * time is a long here, while sessionId, pageNum, pageSize and order are int. Passing an int
     * time widens automatically; passing a long into an int slot does not compile.
     */
    void getChipPacketLog(String tag, int sessionId, int pageNum, int pageSize, long time, int order, ApiCallBackListener<ApiResponse<ResChipPacketLog>> callback);

    /**
     * Same as getChipPacketLog with userId inserted after sessionId. The int parameters must
     * stay in this order because a swap still compiles.
     */
    void getChipPacketLogUserId(String tag, int sessionId, int userId, int pageNum, int pageSize, long time, int order, ApiCallBackListener<ApiResponse<ResChipPacketLog>> callback);

    /**
     * Takes projectId and sessionId, both int.
     */
    void praiseShow(String tag, int projectId, int sessionId, ApiCallBackListener<ApiResponse<Object>> callback);

    void getCollectionPage(String tag, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResListCollection>> callback);

    void getOrderPreInfo(String tag, int productId, ApiCallBackListener<ApiResponse<ResOrderPre>> callback);

    /**
     * Five int parameters follow the tag, so their order must be kept.
     */
    void queryAppCommentInfoPage(String tag, int infoId, int pageType, int sortType, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResProjectComments>> callback);

    void queryAppCommentLongPage(String tag, int projectId, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResProjectComments>> callback);

    /**
     * Returns ResLongCommentsChild, unlike the two page queries above, which return
     * ResProjectComments.
     */
    void queryAppCommentLongChildPage(String tag, int commentId, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResLongCommentsChild>> callback);

    /**
     * Posting takes an optional file Pair alongside the text content. That is why this uses the
     * progress listener rather than the plain one.
     */
    void postAppCommentLongChild(String tag, boolean isReply, int longId, int commentType, String content, int audioTime, Pair<String, File> pair, int receiveId, String receiveName, ApiCallBackProgressListener<ApiResponse<ResCommentLong>> callback);

    /**
     * Takes the int projectId and the String content.
     */
    void postAppCommentLong(String tag, int projectId, String content, ApiCallBackListener<ApiResponse<ResCommentLong>> callback);

    /**
     * The int parameters infoId, commentType, audioTime, rootId and receiveId are spread around string
     * and Pair arguments. Their positions must match exactly.
     */
    void postAppCommentInfo(String tag, boolean isReply, int infoId, int commentType, String content, int audioTime,
                            Pair<String, File> pair, int rootId, int receiveId, String receiveName,
                            ApiCallBackProgressListener<ApiResponse<ResCommentInfo>> callback);

    /**
     * Praise and cancel are separate methods for each comment kind. The caller picks the
     * direction; no flag parameter toggles it.
     */
    void postAppCommentPraiseLongChild(String tag, int commentId, ApiCallBackListener<ApiResponse<Object>> callback);

    void postAppCommentPraiseLongChildCancel(String tag, int commentId, ApiCallBackListener<ApiResponse<Object>> callback);

    void postAppCommentPraiseLongCancel(String tag, int commentId, ApiCallBackListener<ApiResponse<Object>> callback);

    void postAppCommentPraiseLong(String tag, int commentId, ApiCallBackListener<ApiResponse<Object>> callback);

    void postAppCommentPraiseInfoCancel(String tag, int commentId, ApiCallBackListener<ApiResponse<Object>> callback);

    void postAppCommentPraiseInfo(String tag, int commentId, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * Same progress-listener shape as the other comment posts, returning ResCommentShow.
     */
    void postUserComment(String tag, boolean isReply, int projectId, int type, String content, int audioTime, Pair<String, File> pair, int receiveId, String receiveName, int rootId, ApiCallBackProgressListener<ApiResponse<ResCommentShow>> callback);

    void getProjectCommentsPage(String tag, int pageNum, int pageSize, int projectId, int isHot, ApiCallBackListener<ApiResponse<ResProjectComments>> callback);

    void getCommonExperience(String tag, int otherUserId, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResCommonExp>> callback);

    /**
     * type is the last int, after otherId, pageNum and pageSize.
     */
    void getMyComments(String tag, int otherId, int pageNum, int pageSize, int type, ApiCallBackListener<ApiResponse<ResMyComments>> callback);

    /**
     * getMapRegionList returns ResMapRegion. getRegionList returns ResRegionList.
     */
    void getMapRegionList(String tag, ApiCallBackListener<ApiResponse<ResMapRegion>> callback);

    /**
     * The sessionIds String is last, after the pageNum and pageSize ints.
     */
    void getMapCommentList(String tag, int pageNum, int pageSize, String sessionIds, ApiCallBackListener<ApiResponse<ResRecComment>> callback);

    /**
     * sessionId is a String here, not an int.
     */
    void getSessionCommentList(String tag, int pageNum, int pageSize, String sessionId, ApiCallBackListener<ApiResponse<ResRecComment>> callback);

    void getCommentListByUser(String tag, int otherUserId, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResMineComments>> callback);

    void queryAboutUs(String tag, ApiCallBackListener<ApiResponse<ResUrl>> callback);

    void getRegionList(String tag, ApiCallBackListener<ApiResponse<ResRegionList>> callback);

    void getProjectDetail(String tag, int projectId, ApiCallBackListener<ApiResponse<ResProjectDetail>> callback);

    /**
     * 全网各作品分类下的相关作品 (综合推荐 列表)
     */
    void getRecommList(String tag, ApiCallBackListener<ApiResponse<ResRecommList>> callback);

    /**
     * 全网作品中表演评价相关长评 (综合推荐 表演时间列表)
     */
    void getRecommSessionList(String tag, int recommendId, ApiCallBackListener<ApiResponse<ResRecommSessionList>> callback);

    /**
     * 获取全网作品中相关推荐显示的条数
     */
    void getRecommendTopList(String tag, ApiCallBackListener<ApiResponse<ResRecommendTopList>> callback);

    /**
     * 个性化推荐
     */
    void getRecommendOtherList(String tag, ApiCallBackListener<ApiResponse<ResRecommList>> callback);

    /**
     * pageNum and pageSize, both int, in the same slots as getFollowProjectList next to it.
     */
    void getFollowUserList(String tag, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResListFollowUser>> callback);

    void getFollowProjectList(String tag, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResFollowProject>> callback);

    /**
     * The score is a float and returns ResProjectScore.
     */
    void postProjectScore(String tag, int projectId, float score, ApiCallBackListener<ApiResponse<ResProjectScore>> callback);

    /**
     * 查询当前用户的运营信息
     */
    void getPersonalStatistics(String tag, ApiCallBackListener<ApiResponse<ResPersonalStatistics>> callback);

    /**
     * 获取历史演出列表
     */
    void getHistoryShow(String tag, String cityName, int sortType, int sort, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResListShow>> callback);

    /**
     * 获取浏览记录
     */
    void getBrowseList(String tag, int pageNum, int pageSize, int otherUserId, ApiCallBackListener<ApiResponse<ResListShow>> callback);

    /**
     * 获取想看的演出
     */
    void getHopeShow(String tag, int pageNum, int pageSize, String cityName, double lat, double lng, int typeId, int dateStatus,
                     ApiCallBackListener<ApiResponse<ResListShow>> callback);

    /**
     * 点赞／取消点赞
     *
     * @param commentId 评论id
     */
    void postCommentPraise(String tag, int commentId, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * Counterpart of postCommentPraise, taking the same int commentId.
     */
    void postCancelCommentPraise(String tag, int commentId, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * 关注／取消关注项目
     *
     * @param projectId 项目id
     */
    void doFollowProject(String tag, int type, int projectId, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * 关注／取消关注用户
     */
    void followUser(String tag, int userIdOther, int status, ApiCallBackListener<ApiResponse<ResUserFollow>> callback);

    /**
     * 收藏／取消收藏演出
     */
    void doCollection(String tag, int type, int compereId, int chipId, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * 获取xmpp服务器上的用户信息
     */
    void getOpenfireUser(String tag, ApiCallBackListener<ApiResponse<ResXmppUserData>> callback);

    /**
     * The listener is typed with a raw ApiResponse, so no typed payload reaches the callback. Any
     * cast of the body is unchecked.
     */
    void submitPreferenceList(String tag, List<PreferenceEntity> pfList, ApiCallBackListener<ApiResponse> callback);

    /**
     * Uses the same raw ApiResponse listener as submitPreferenceList and takes the same List of
     * PreferenceEntity.
     */
    void updateUserPreferences(String tag, List<PreferenceEntity> pfList, ApiCallBackListener<ApiResponse> callback);

    void preference(String tag, ApiCallBackListener<ApiResponse<ResPreference>> callBackListener);

    void queryOssUploadChipInfo(String tag, String filesName, String title, int sessionId, int audioTime, int type, ApiCallBackListener<ApiResponse<ResOssUploadInfo>> callback);

    /**
     * Takes a List of String and File pairs so several files go in one call. Progress comes
     * through the progress listener.
     */
    void uploadChipFiles(String tag, String title, int sessionId, int audioTime, List<Pair<String, File>> filelist, ApiCallBackProgressListener<ApiResponse<ResUploadChip>> callback);

    void queryOrganDetail(String tag, int organId, ApiCallBackListener<ApiResponse<ResOrganDetail>> callback);

    /**
     * Pages through the organisers, filtered by organName when it is not empty.
     */
    void queryOrganPage(String tag, String organName, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResOrganPage>> callback);

    /**
     * 文件上传
     */
    void queryOssUploadInfo(String tag, String filesName, ApiCallBackListener<ApiResponse<ResOssUploadInfo>> callback);

    void querySessionDetail(String tag, int sessionId, ApiCallBackListener<ApiResponse<ResSessionDetail>> callback);

    /**
     * Passes the int userId alongside the tag.
     */
    void logout(String tag, int userId, ApiCallBackListener<ApiResponse<Object>> callBackListener);

    /**
     * The project identifier is an int named projectId.
     */
    void getLiveShowInfo(String tag, int projectId, ApiCallBackListener<ApiResponse<ResGetLiveShowInfoResponse>> callback);

    void changeUserName(String tag, String name, ApiCallBackListener<ApiResponse<Object>> callback);

    void changeUserSign(String tag, String sign, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * 发起评论
     */
    void postComment(String tag, int type, int projectId, int rootId, int receiveId, String receiveName, String content, ApiCallBackListener<ApiResponse<Object>> callback);

    void getPreferenceList(String tag, ApiCallBackListener<ApiResponse<ResPreferenceListData>> callback);

    void getProjectTypeList(String tag, ApiCallBackListener<ApiResponse<ResProjectTypeList>> callback);

    /**
     * 根据类型获取一级或二级标签列表
     */
    @Deprecated
    void getTopicTypeList(String tag, int sessionId, ApiCallBackListener<ApiResponse<ResTopicType>> callback);

    /**
     * msgType comes before pageNum and pageSize here, unlike getPointRecords and getFollowProjectList,
     * which put pageNum first. All three are int, so a reordered call compiles.
     */
    void getSystemMessage(String tag, int msgType, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResSystemMessage>> callback);

    /**
     * msgIds is a single String of ids.
     */
    void updateMultiSystemMessage(String tag, String msgIds, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * Deletes by an int msgId. delMultiSystemMessage takes its msgIds as a String.
     */
    void delSystemMessage(String tag, int msgId, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * msgIds is a single String even though several messages are affected.
     */
    void delMultiSystemMessage(String tag, String msgIds, ApiCallBackListener<ApiResponse<Object>> callback);

    /**
     * Takes sessionId and userId, both int.
     */
    void getBarrageList(String tag, int sessionId, int userId, ApiCallBackListener<ApiResponse<ResBarrageList>> callback);

    void getCompereRevoked(String tag, int sessionId, ApiCallBackListener<ApiResponse<ResRevokedData>> callback);

    void queryAllSessionBarrage(String tag, int sessionId, ApiCallBackListener<ApiResponse<ResBarrageAllList>> callback);

    /**
     * 分页查询红包日志
     */
    void getRedPackets(String tag, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResRedPackets>> callback);

    /**
     * 根据红包code领取红包
     */
    void getRedPacket(String tag, String orderNo, ApiCallBackListener<ApiResponse<ResGetRedPacket>> callback);

    /**
     * 根据红包id查询领取详情
     */
    void getRedPacketDetail(String tag, int packetId, ApiCallBackListener<ApiResponse<ResRedPacketDetail>> callback);

    /**
     * 根据芯片id和赠送方式查询赠送发放的红包
     */
    void querySenderChipVO(String tag, int groupId, ApiCallBackListener<ApiResponse<ResSenderChipVo>> callback);

    /**
     * 用户分享后请求微信分享红包配置
     *
     * @param orderNo 订单号
     */
    void getshareSetRedPacket(String tag, String code, String orderNo, ApiCallBackListener<ApiResponse<ResShareRedPacketSet>> callback);

    /**
     * 忽略主播操作
     */
    void getBarrageSessionList(String tag, int sessionId, String groupIds, long time, ApiCallBackListener<ApiResponse<ResBarrageSessionList>> callback);

    /**
     * 加载更多主播
     */
    void getBarrageSessionList(String tag, int sessionId, String groupIds, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResBarrageSessionList>> callback);

    void getTitleAndNum(String tag, int projectId, ApiCallBackListener<ApiResponse<ResTitleNum>> callback);

    void getServerTime(String tag, ApiCallBackListener<ApiResponse<Object>> callBackListener);

    void getAdvertisement(String tag, int type, ApiCallBackListener<ApiResponse<ResAdvertisement>> callback);

    void getHelpDocs(String tag, ApiCallBackListener<ApiResponse<ResListHelp>> callback);

    /**
     * Keyed by an int newsId.
     */
    void getShareDataForDiscoveryInfo(String tag, int newsId, ApiCallBackListener<ApiResponse<ResShareDiscoveryInfo>> callback);

    /**
     * ids is a single String.
     */
    void getChipListIds(String tag, String ids, ApiCallBackListener<ApiResponse<ResChipPacketLog>> callback);

    void queryUserComments(String tag, int otherId, int pageNum, int pageSize, int type, ApiCallBackListener<ApiResponse<ResProjectComments>> callback);

    /**
     * userName is a String; shareChip takes an int groupId instead.
     */
    void shareProjcet(String tag, String userName, int projectId, ApiCallBackListener<ApiResponse<ResShare>> callback);

    /**
     * The projectId and sessionId ints are adjacent and swap silently if reordered.
     */
    void shareChip(String tag, int groupId, int projectId, int sessionId, ApiCallBackListener<ApiResponse<ResShare>> callback);

    void shareHistoryShow(String tag, ApiCallBackListener<ApiResponse<ResShare>> callback);

    void refreshDiscoveryData(String tag, int pageNum, int pageSize, ApiCallBackListener<ApiResponse<ResDiscoveryData>> callback);

    /**
     * Takes an int userId in addition to the tag, unlike getOpenfireUser, which takes only
     * the tag.
     */
    void getOpenfireUserName(String tag, int userId, ApiCallBackListener<ApiResponse<ResOpenfireUserName>> callback);

    /**
     * Returns the same ResAppSkin type as queryAppSkin.
     */
    void getAppSkin(String tag, ApiCallBackListener<ApiResponse<ResAppSkin>> callback);

}
