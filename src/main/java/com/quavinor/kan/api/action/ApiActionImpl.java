/*
 * Client side of the app's server API. Its methods turn typed arguments into a map of string
 * parameters, pick an endpoint URL from ApiConstants, and send the request through
 * OkHttpRequest.Builder as a GET, a form POST or a multipart upload labelled with the caller's
 * tag. Replies come back through an anonymous ApiCallBackListener<String>, or an
 * ApiCallBackProgressListener<String> for uploads. Its onSuccess hands the raw body to
 * ApiParser.analysisApiResponse with a TypeReference naming the expected ApiResponse payload and
 * passes the typed result on. Its onFailure forwards the code and message unchanged. A few methods
 * check their arguments first and report code 431 without sending anything, and the class has no
 * fields, so calls share no state through this object.
 */
package com.quavinor.kan.api.action;

import android.util.Pair;

import com.alibaba.fastjson.TypeReference;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.request.OkHttpRequest;
import com.quavinor.kan.api.request.RequestParamsVerifyUtils;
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
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.Md5Utils;
import com.quavinor.kan.model.AddressEntity;
import com.quavinor.kan.model.CashAudit;
import com.quavinor.kan.model.PointCount;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.model.db.PreferenceEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method returns void, so results reach the caller only through the listener it passes in.
 * That listener is also given to the wrapper's constructor, and the wrapper's own onSuccess and
 * onFailure decide what the caller finally sees. Values sent to the server are text: ints, longs,
 * floats and doubles go through String.valueOf or string concatenation before they enter a
 * parameter map.
 */
public class ApiActionImpl implements ApiAction {

    /**
     * Sends key, uid and sign as form fields to the authorize endpoint and delivers an ApiResponse
     * carrying ResAuthorize. If any of the three is empty, no request is built and the listener
     * gets onFailure(431, ...) at once; with a null listener that early exit has no visible effect
     * at all.
     */
    @Override
    public void authorize(String tag, String key, String uid, String sign,
                          final ApiCallBackListener<ApiResponse<ResAuthorize>> callBackListener) {
        // The values are packed into an array only so that RequestParamsVerifyUtils.anyEmpty can
        // test all of them in one call. Their order in the array does not affect the check.
        String[] paras = new String[]{key, uid, sign};
        if (RequestParamsVerifyUtils.anyEmpty(paras)) {
            if (callBackListener != null) {
                // 431 marks a failure found here, before any request exists, as opposed to codes
                // delivered later through the wrapper's onFailure. Callers can branch on it to
                // show an input error instead of a network error.
                callBackListener.onFailure(431, "参数不能为空");
            }
            // The return is what stops the request. Without it the empty value would still be
            // posted after the listener had already been told the call failed.
            return;
        }
        // Keys must match the server's field names exactly. Here they happen to equal the Java
        // argument names, which is not the case in refreshToken.
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("uid", uid);
        params.put("sign", sign);
        // The chain sets URL, tag and form parameters, and post() then sends them. The reply is
        // handled only inside the anonymous listener passed to post(), never by code after this
        // statement.
        new OkHttpRequest.Builder()
                .url(ApiConstants.getAuthorizeUrl())
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callBackListener) {

                    // Failure codes and messages from the request layer pass through untouched, so
                    // a caller sees exactly what OkHttpRequest reported.
                    @Override
                    public void onFailure(int code, String error) {
                        if (callBackListener != null) {
                            callBackListener.onFailure(code, error);
                        }
                    }

                    // Parsing sits inside the null check, so the body is not parsed when no
                    // listener was given.
                    @Override
                    public void onSuccess(String response) {
                        if (callBackListener != null) {
                            // The empty anonymous TypeReference subclass keeps
                            // ApiResponse<ResAuthorize> as a full generic type at runtime.
                            // fastjson needs that to build the nested ResAuthorize instead of a
                            // generic map.
                            ApiResponse<ResAuthorize> apiResponse = ApiParser.analysisApiResponse(response,
                                    new TypeReference<ApiResponse<ResAuthorize>>() {
                                    });
                            callBackListener.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Posts the old token and the refresh token, together with key and sign, to the refresh
     * endpoint and returns fresh ResAuthorize data. As in authorize, an empty value in any of the
     * four checked arguments ends the call with onFailure(431, ...) and no request.
     */
    @Override
    public void refreshToken(String tag, String key, String sign, String oldToken, String refreshToken,
                             final ApiCallBackListener<ApiResponse<ResAuthorize>> callBackListener) {
        // uid is not involved here; the check covers key, oldToken, refreshToken and sign, and all
        // four are sent below.
        String[] paras = new String[]{key, oldToken, refreshToken, sign};
        if (RequestParamsVerifyUtils.anyEmpty(paras)) {
            if (callBackListener != null) {
                callBackListener.onFailure(431, "参数不能为空");
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("sign", sign);
        // The form names differ from the Java names: oldToken is sent as token and refreshToken as
        // refresh_token. Renaming either key breaks the exchange silently on the client side.
        params.put("token", oldToken);
        params.put("refresh_token", refreshToken);
        new OkHttpRequest.Builder()
                .url(ApiConstants.getRefreshTokenUrl())
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callBackListener) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callBackListener != null) {
                            callBackListener.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callBackListener != null) {
                            // The reply is parsed into the same ResAuthorize shape that authorize
                            // uses, so one handler can serve both calls.
                            ApiResponse<ResAuthorize> apiResponse = ApiParser.analysisApiResponse(response,
                                    new TypeReference<ApiResponse<ResAuthorize>>() {
                                    });
                            callBackListener.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Plain GET with no parameters. The payload type is Object because no model class is named, so
     * data arrives in fastjson's generic form and callers must read fields out of it themselves.
     */
    @Override
    public void getServerTime(String tag, final ApiCallBackListener<ApiResponse<Object>> callBackListener) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getServerTimeUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callBackListener) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callBackListener != null) {
                            callBackListener.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callBackListener != null) {
                            // With Object as the type argument, fastjson picks the Java type from
                            // the JSON value itself; for example, a JSON number becomes a Number
                            // and a JSON object a map-like structure.
                            ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                    new TypeReference<ApiResponse<Object>>() {
                                    });
                            callBackListener.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Fetches the ResPreference payload with a bare GET. Only the tag and URL are set, so no query
     * parameters go out from this method.
     */
    @Override
    public void preference(String tag, final ApiCallBackListener<ApiResponse<ResPreference>> callBackListener) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getPreferenceUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callBackListener) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callBackListener != null) {
                            callBackListener.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callBackListener != null) {
                            // The parse result is whatever ApiParser makes of the body. A caller
                            // should still inspect the ApiResponse wrapper rather than assume data
                            // is present.
                            ApiResponse<ResPreference> apiResponse = ApiParser.analysisApiResponse(response,
                                    new TypeReference<ApiResponse<ResPreference>>() {
                                    });
                            callBackListener.onSuccess(apiResponse);
                        }
                    }
                });
    }


    /**
     * Logs in by phone number and password, posting the push registration ID, a hashed password, a
     * fixed version value and the client's IP, and returns ResLogin. Unlike authorize there is no
     * empty-argument check, so empty or null strings are placed in the map as they are.
     */
    @Override
    public void login(String tag, String phoneNumber, String registrationID, String password, String loginIp, final ApiCallBackListener<ApiResponse<ResLogin>> callBackListener) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("phoneNumber", phoneNumber);
        reqDataMap.put("registrationID", registrationID);
        // The password goes out hashed twice, as md5 of the md5 text. For plain text p the server
        // receives md5(md5(p)). doRegister and findPwd send md5(p) only, and resetPwd hashes the
        // old password twice but the new one once, so changing any of these counts changes what
        // the server is asked to compare.
        reqDataMap.put("password", Md5Utils.md5(Md5Utils.md5(password)));
        // version is the constant 1, sent as the text "1". The same constant appears in
        // doRegister, findPwd, resetPwd and bindPhone.
        reqDataMap.put("version", String.valueOf(1));
        // loginIp is passed in by the caller; nothing here works out the device address.
        reqDataMap.put("loginIp", loginIp);

        new OkHttpRequest.Builder()
                .url(ApiConstants.getLoginUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callBackListener) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callBackListener != null) {
                            callBackListener.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callBackListener != null) {
                            ApiResponse<ResLogin> apiResponse = ApiParser.analysisApiResponse(response,
                                    new TypeReference<ApiResponse<ResLogin>>() {
                                    });
                            callBackListener.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Posts the numeric user id to the logout endpoint, rendered as decimal text (42 becomes
     * "42"). The reply carries no typed payload, so callers usually need only the ApiResponse
     * status fields.
     */
    @Override
    public void logout(String tag, int userId, final ApiCallBackListener<ApiResponse<Object>> callBackListener) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("userId", String.valueOf(userId));
        new OkHttpRequest.Builder()
                .url(ApiConstants.getLoginOffUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callBackListener) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callBackListener != null) {
                            callBackListener.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callBackListener != null) {
                            ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                    new TypeReference<ApiResponse<Object>>() {
                                    });
                            callBackListener.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Looks up another user's public profile by numeric id with a GET and returns ResOtherInfo.
     * The id is sent even when it is zero or negative; nothing here filters it.
     */
    @Override
    public void getOtherInfo(String tag, int id, final ApiCallBackListener<ApiResponse<ResOtherInfo>> callBackListener) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("id", String.valueOf(id));
        new OkHttpRequest.Builder()
                .url(ApiConstants.getUserOtherUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callBackListener) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callBackListener != null) {
                            callBackListener.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callBackListener != null) {
                            ApiResponse<ResOtherInfo> apiResponse = ApiParser.analysisApiResponse(response,
                                    new TypeReference<ApiResponse<ResOtherInfo>>() {
                                    });
                            callBackListener.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Asks with a bare GET whether the current user's check-in state is set, returning
     * ResIsSignIn. doSignIn is the matching call that posts the check-in.
     */
    @Override
    public void queryIsCheck(String tag, final ApiCallBackListener<ApiResponse<ResIsSignIn>> callBackListener) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getIsCheckUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callBackListener) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callBackListener != null) {
                            callBackListener.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Here the body is parsed before the null check, so parsing runs even when
                        // no listener will receive the result. This order has no effect on what a
                        // non-null listener gets.
                        ApiResponse<ResIsSignIn> apiResponse = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResIsSignIn>>() {
                        });
                        if (callBackListener != null) {
                            callBackListener.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Posts to the check-in endpoint with no params() call at all, so the form body carries no
     * fields of its own. The returned ResSignIn is parsed before the null check, as in
     * queryIsCheck.
     */
    @Override
    public void doSignIn(String tag, final ApiCallBackListener<ApiResponse<ResSignIn>> callBackListener) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getCheckUrl())
                .tag(tag)
                .post(new ApiCallBackListener<String>(callBackListener) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callBackListener != null) {
                            callBackListener.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResSignIn> apiResponse = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResSignIn>>() {
                        });
                        if (callBackListener != null) {
                            callBackListener.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Asks the version endpoint whether a newer build exists for the given versionCode. It also
     * sends a fixed platform value and a type chosen from the build's env string resource, and
     * returns ResAppVersion.
     */
    @Override
    public void queryAppVersion(String tag, int versionCode, final ApiCallBackListener<ApiResponse<ResAppVersion>> callBackListener) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("versionCode", String.valueOf(versionCode));
        // platform is the fixed number 2, sent as "2"; the value is not derived from anything at
        // runtime.
        reqDataMap.put("platform", String.valueOf(2));
        // The env string resource is read through the application instance, so NiceLookApplication
        // must already be created when this runs.
        String env = NiceLookApplication.getInstance().getString(R.string.env);
        // The comparison ignores case, so "DEV" and "dev" both match. The two known environment
        // strings map to type 10 and type 1.
        if (env.equalsIgnoreCase(NiceLookApplication.getInstance().getString(R.string.env_inner_dev))) {//内网
            reqDataMap.put("type", String.valueOf(10));
        } else if (env.equalsIgnoreCase(NiceLookApplication.getInstance().getString(R.string.env_product))) {//外网
            reqDataMap.put("type", String.valueOf(1));
        }
        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppVersionUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callBackListener) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callBackListener != null) {
                            callBackListener.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callBackListener != null) {
                            ApiResponse<ResAppVersion> apiResponse = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResAppVersion>>() {
                            });
                            callBackListener.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads the list of topic types for one session with a GET keyed by sessionId and returns
     * ResTopicType. The raw Map works because every value put into it is already a String.
     */
    @Override
    public void getTopicTypeList(String tag, int sessionId, final ApiCallBackListener<ApiResponse<ResTopicType>> callback) {
        Map params = new HashMap();
        // sessionId + "" is plain int-to-text conversion, for example 15 becomes "15". It is
        // equivalent to String.valueOf used elsewhere in this class.
        params.put("sessionId", sessionId + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getTopicTypeUrl())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResTopicType> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResTopicType>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Fetches current live show data with a parameterless GET and returns ResLiveShow. Failures
     * and successes are forwarded only when a listener was given.
     */
    @Override
    public void getLiveShow(String tag, final ApiCallBackListener<ApiResponse<ResLiveShow>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getLiveShowUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResLiveShow> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResLiveShow>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Fetches the map region list with a parameterless GET, typed as ResMapRegion.
     * getMapCommentList is the call that takes session ids to load comments for a map view.
     */
    @Override
    public void getMapRegionList(String tag, final ApiCallBackListener<ApiResponse<ResMapRegion>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getMapRegionUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResMapRegion> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResMapRegion>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Pages through comments for a set of sessions, sending pageNum, pageSize and sessionIds, and
     * returns ResRecComment. sessionIds is a single string, so any list format (for example
     * comma-separated) is chosen by the caller.
     */
    @Override
    public void getMapCommentList(String tag, int pageNum, int pageSize, String sessionIds, final ApiCallBackListener<ApiResponse<ResRecComment>> callback) {
        Map params = new HashMap();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // Concatenating with "" turns a null sessionIds into the four-letter text null rather than
        // leaving the key out. Callers that mean "no sessions" must handle that before calling.
        params.put("sessionIds", sessionIds + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getMapComment())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResRecComment> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResRecComment>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Retrieves the chat account data for the current user as ResXmppUserData with a parameterless
     * GET. Nothing is cached here, so every call makes a new request.
     */
    @Override
    public void getOpenfireUser(String tag, final ApiCallBackListener<ApiResponse<ResXmppUserData>> callback) {

        new OkHttpRequest.Builder()
                .url(ApiConstants.getOpenfireUser())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResXmppUserData> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResXmppUserData>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Looks up the chat user name that belongs to a numeric userId and returns
     * ResOpenfireUserName. userId is sent as decimal text even when it is 0.
     */
    @Override
    public void getOpenfireUserName(String tag, int userId, final ApiCallBackListener<ApiResponse<ResOpenfireUserName>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("userId", String.valueOf(userId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getOpenfireUserName())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResOpenfireUserName> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResOpenfireUserName>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Records that the user viewed a live session, posting both sessionId and projectId, and
     * returns ResBrowseSession. Both ids are always sent; neither is checked here.
     */
    @Override
    public void addBrowseLive(String tag, int sessionId, int projectId, final ApiCallBackListener<ApiResponse<ResBrowseSession>> callback) {
        Map params = new HashMap();
        params.put("sessionId", sessionId + "");
        params.put("projectId", projectId + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.addBrowseShow())
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResBrowseSession> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResBrowseSession>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Pages through viewed shows and returns ResListShow. When otherUserId is 0, that key is left
     * out, which lets the same call serve the current user's own history and another user's.
     */
    @Override
    public void getBrowseList(String tag, int pageNum, int pageSize, int otherUserId, final ApiCallBackListener<ApiResponse<ResListShow>> callback) {

        Map params = new HashMap();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // 0 is the sentinel for "no other user". Any non-zero id, including negative ones, is sent
        // as otherUserId.
        if (otherUserId != 0) {
            params.put("otherUserId", String.valueOf(otherUserId));
        }

        new OkHttpRequest.Builder()
                .url(ApiConstants.getBrowseList())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResListShow> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResListShow>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Posts a comment on a project. content and projectId are sent every time; for type 0 only
     * those two go out, while any other type also sends the reply fields rootId, receiveId and
     * receiveName.
     */
    @Override
    public void postComment(String tag, int type, int projectId, int rootId, int receiveId, String receiveName, String content, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map params = new HashMap();
        // content + "" turns a null content into the text null rather than dropping the field, so
        // callers should pass an empty string instead of null.
        params.put("content", content + "");
        params.put("projectId", projectId + "");
        // Type 0 is treated as a top-level comment with no reply target. For example, type 1 with
        // rootId 7 and receiveId 3 adds rootId "7", receiveId "3" and the given receiveName.
        if (type != 0) {
            params.put("rootId", rootId + "");
            params.put("receiveId", receiveId + "");
            // receiveName is put into the map as given, without conversion, so a null here is a
            // null map value rather than the text null.
            params.put("receiveName", receiveName);
        }
        new OkHttpRequest.Builder()
                .url(ApiConstants.getCommentCommit())
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<Object> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<Object>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Pages through comments written by a user and returns ResMineComments. otherUserId goes out
     * only when positive; 0 or a negative id leaves it out.
     */
    @Override
    public void getCommentListByUser(String tag, int otherUserId, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResMineComments>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        // The test is > 0, unlike getBrowseList's != 0, so a negative id here is dropped instead
        // of sent.
        if (otherUserId > 0) {
            reqDataMap.put("otherUserId", String.valueOf(otherUserId));
        }
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));
        new OkHttpRequest.Builder()
                .url(ApiConstants.getUserComment())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResMineComments> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResMineComments>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Pages through the user's point records with pageNum and pageSize and returns ResListPoint.
     * Page numbers are sent as given; no range check is done.
     */
    @Override
    public void getPointRecords(String tag, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResListPoint>> callback) {
        Map params = new HashMap();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getPointRecordsUrl())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResListPoint> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResListPoint>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Pages through withdrawal audit records and returns the model class CashAudit directly, not a
     * Res* wrapper class. The request shape is the same as getPointRecords.
     */
    @Override
    public void getCashAuditLog(String tag, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<CashAudit>> callback) {
        Map params = new HashMap();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getCashAuditLogUrl())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<CashAudit> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<CashAudit>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Posts a withdrawal request made of amount, account number and account type, and returns an
     * untyped payload. The argument account is sent under the key accountNo.
     */
    @Override
    public void postCashAudit(String tag, double balance, String account, int accountType, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        // balance is a double, so String.valueOf gives Java's default text form: 12.5 becomes
        // "12.5" and 100 becomes "100.0". Values from float arithmetic may also carry long
        // fractions, such as 0.30000000000000004.
        reqDataMap.put("balance", String.valueOf(balance));
        // The account string is put into the map unchanged; a null here stays a null map value.
        reqDataMap.put("accountNo", account);
        reqDataMap.put("accountType", String.valueOf(accountType));
        new OkHttpRequest.Builder()
                .url(ApiConstants.getCashAuditUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<Object> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<Object>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Fetches the user's point totals as PointCount with a parameterless GET. The two callbacks
     * are declared in the opposite order from most methods, which has no effect on behaviour.
     */
    @Override
    public void getPointCount(String tag, final ApiCallBackListener<ApiResponse<PointCount>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getPointCount())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<PointCount> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<PointCount>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }
                });
    }

    /**
     * Follows or unfollows another user depending on status, sending userIdOther either way and
     * returning ResUserFollow. Status 0 posts to the follow endpoint, status 1 sends a GET to the
     * unfollow endpoint, and any other value sends nothing and never calls the listener.
     */
    @Override
    public void followUser(String tag, int userIdOther, int status, final ApiCallBackListener<ApiResponse<ResUserFollow>> callback) {
        Map params = new HashMap();
        params.put("userIdOther", userIdOther + "");
        // The map is built once before the branch and shared by both requests, so the same
        // userIdOther text goes to whichever endpoint is chosen.
        if (status == 0) {
            new OkHttpRequest.Builder()
                    .url(ApiConstants.getFollowUserUrl())
                    .tag(tag)
                    .params(params)
                    .post(new ApiCallBackListener<String>(callback) {

                        @Override
                        public void onFailure(int code, String error) {
                            if (callback != null) {
                                callback.onFailure(code, error);
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (callback != null) {
                                ApiResponse<ResUserFollow> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResUserFollow>>() {
                                });
                                callback.onSuccess(apiRes);
                            }
                        }
                    });
        } else if (status == 1) {
            // The unfollow branch uses get() rather than post(), so userIdOther is passed the way
            // OkHttpRequest passes parameters for GET requests.
            new OkHttpRequest.Builder()
                    .url(ApiConstants.getunFollowUserUrl())
                    .tag(tag)
                    .params(params)
                    .get(new ApiCallBackListener<String>(callback) {

                        @Override
                        public void onFailure(int code, String error) {
                            if (callback != null) {
                                callback.onFailure(code, error);
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (callback != null) {
                                ApiResponse<ResUserFollow> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResUserFollow>>() {
                                });
                                callback.onSuccess(apiRes);
                            }
                        }
                    });
        }
    }

    /**
     * Pages through the users the current user follows and returns ResListFollowUser. Only pageNum
     * and pageSize are sent, so the user is not named in the parameters.
     */
    @Override
    public void getFollowUserList(String tag, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResListFollowUser>> callback) {
        Map params = new HashMap();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getFollowUserPageUrl())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResListFollowUser> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResListFollowUser>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Pages through followed projects with pageNum and pageSize and returns ResFollowProject.
     * doFollowProject is the call that adds or removes entries from this list.
     */
    @Override
    public void getFollowProjectList(String tag, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResFollowProject>> callback) {

        Map params = new HashMap();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getFollowProjectPageUrl())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResFollowProject> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResFollowProject>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Uploads one or more chip files as a multipart request, along with title, audio length and
     * session id, and returns ResUploadChip. Progress is forwarded through the progress listener
     * while the upload runs.
     */
    @Override
    public void uploadChipFiles(String tag, String title, int sessionId, int audioTime, List<Pair<String, File>> filelist, final ApiCallBackProgressListener<ApiResponse<ResUploadChip>> callback) {

        // The form fields travel in the same multipart request as the files; audioTime is sent as
        // whole-number text.
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("audioTime", String.valueOf(audioTime));
        params.put("sessionId", sessionId + "");

        // The list is copied into a raw Pair array because files() takes an array. Each pair is
        // expected to hold a form field name and the file; an empty list yields an empty array and
        // a request with no file parts.
        Pair[] uploadDatas = new Pair[filelist.size()];
        for (int i = 0; i < filelist.size(); i++) {
            uploadDatas[i] = filelist.get(i);
        }

        new OkHttpRequest.Builder()
                .url(ApiConstants.getChipUploadUrl())
                .params(params)
                .tag(tag)
                .files(uploadDatas)
                .upload(new ApiCallBackProgressListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        callback.onFailure(code, error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResUploadChip> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResUploadChip>>() {
                        });
                        if (callback != null) {
                            callback.onSuccess(apiRes);
                        }
                    }

                    // index and progress are passed on as received from the request layer, so a
                    // caller can tell which of several files a progress value refers to.
                    @Override
                    public void onProgress(int index, int progress) {
                        if (callback != null) {
                            callback.onProgress(index, progress);
                        }
                    }
                });
    }

    /**
     * Uploads a single avatar image given as a name/file pair and returns ResUploadPerson. No
     * other form fields are set, so the pair is the entire body apart from what OkHttpRequest adds
     * itself.
     */
    @Override
    public void uploadUserAvatar(String tag, Pair<String, File> pair, final ApiCallBackProgressListener<ApiResponse<ResUploadPerson>> callback) {
        // files() takes an array, so the single pair is wrapped in a one-element Pair array.
        new OkHttpRequest.Builder()
                .url(ApiConstants.getPersonImgUrl())
                .tag(tag)
                .files(new Pair[]{pair})
                .upload(new ApiCallBackProgressListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        callback.onFailure(code, error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResUploadPerson> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResUploadPerson>>() {
                        });
                        if (callback != null) {
                            callback.onSuccess(apiRes);
                        }
                    }

                    @Override
                    public void onProgress(int index, int progress) {
                        if (callback != null) {
                            callback.onProgress(index, progress);
                        }
                    }
                });
    }

    /**
     * Same flow as uploadUserAvatar but sent to the profile background endpoint. Both share the
     * ResUploadPerson reply type and forward progress the same way.
     */
    @Override
    public void uploadUserBg(String tag, Pair<String, File> pair, final ApiCallBackProgressListener<ApiResponse<ResUploadPerson>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getPersonBackgroundUrl())
                .tag(tag)
                .files(new Pair[]{pair})
                .upload(new ApiCallBackProgressListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        callback.onFailure(code, error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResUploadPerson> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResUploadPerson>>() {
                        });
                        if (callback != null) {
                            callback.onSuccess(apiRes);
                        }
                    }

                    @Override
                    public void onProgress(int index, int progress) {
                        if (callback != null) {
                            callback.onProgress(index, progress);
                        }
                    }
                });
    }

    /**
     * Fetches a page of chip packets for a session, ordered and anchored by time and order, and
     * returns ResChipPacketLog. pageNum is included only when positive, so passing 0 asks the
     * server for its default page.
     */
    @Override
    public void getChipPacketLog(String tag, int sessionId, int pageNum, int pageSize, long time, int order, final ApiCallBackListener<ApiResponse<ResChipPacketLog>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", String.valueOf(sessionId));
        params.put("pageSize", String.valueOf(pageSize));
        // For example pageNum 0 with pageSize 20 sends pageSize "20" but no pageNum key. pageNum 3
        // sends both.
        if (pageNum > 0) {
            params.put("pageNum", String.valueOf(pageNum));
        }
        // time is a long and goes out as plain decimal digits; order is sent unchanged. The
        // meaning of their values is left to the server.
        params.put("time", String.valueOf(time));
        params.put("order", String.valueOf(order));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getChipPacketLogUrl())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResChipPacketLog> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResChipPacketLog>>() {
                                });
                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads specific chips by an id list in one request and returns the same ResChipPacketLog
     * shape as the paged calls.
     */
    @Override
    public void getChipListIds(String tag, String ids, final ApiCallBackListener<ApiResponse<ResChipPacketLog>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // ids is passed through unchanged under the key chips, so the caller decides the list
        // format.
        params.put("chips", ids);
        // Asking for page 1 with a page size of Integer.MAX_VALUE ("2147483647") puts every
        // requested chip on a single page, so the caller never has to page.
        params.put("pageNum", String.valueOf(1));
        params.put("pageSize", String.valueOf(Integer.MAX_VALUE));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getChipListIdsUrl())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResChipPacketLog> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResChipPacketLog>>() {
                                });
                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * Fetches the items the host revoked in a session, keyed by sessionId, and returns
     * ResRevokedData.
     */
    @Override
    public void getCompereRevoked(String tag, int sessionId, final ApiCallBackListener<ApiResponse<ResRevokedData>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", String.valueOf(sessionId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getCompereRevokedUrl())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResRevokedData> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResRevokedData>>() {
                                });
                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Like getChipPacketLog but aimed at the per-user endpoint, with an optional user filter.
     * pageNum is always sent here, even 0, unlike the session-only variant.
     */
    @Override
    public void getChipPacketLogUserId(String tag, int sessionId, int userId, int pageNum, int pageSize, long time, int order, final ApiCallBackListener<ApiResponse<ResChipPacketLog>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", String.valueOf(sessionId));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("order", String.valueOf(order));
        params.put("time", String.valueOf(time));
        // -1 is the sentinel for "all users": only then is otherUserId left out. A userId of 0 is
        // still sent as "0".
        if (userId != -1) {
            params.put("otherUserId", String.valueOf(userId));
        }

        new OkHttpRequest.Builder()
                .url(ApiConstants.getChipPacketLogUserIdUrl())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }

                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResChipPacketLog> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResChipPacketLog>>() {
                                });
                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Asks the server to send a verification code to phoneNum. type picks the endpoint: 0
     * registration, 1 forgotten password, 2 bind phone, 3 change binding (old number), 4 change
     * binding (new number). The same phoneNumber field goes to each.
     */
    @Override
    public void getVerifyCode(String tag, String phoneNum, int type, final ApiCallBackListener<ApiResponse<Object>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNum);

        // The URL starts as null and is replaced only by one of the five branches below, so the
        // type value fully determines which endpoint is contacted.
        String url = null;
        if (type == 0) {
            url = ApiConstants.getRegisterCodeUrl();//注册
        } else if (type == 1) {
            url = ApiConstants.getBackPsdCodeUrl();//忘记密码
        } else if (type == 2) {
            url = ApiConstants.getBindCodeUrl();//绑定手机
        } else if (type == 3) {
            url = ApiConstants.getUpdatePhoneCodeUrl();//更换绑定
        } else if (type == 4) {
            url = ApiConstants.getUpdatePhoneCodeNewUrl();//更换绑定新手机
        }

        new OkHttpRequest.Builder()
                .url(url)
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });
                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Registers a new account from phone number, SMS code and password, posting them with version
     * "1", and returns the created UserEntity.
     */
    @Override
    public void doRegister(String tag, String phoneNum, String password, String code, final ApiCallBackListener<ApiResponse<UserEntity>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phoneNum);
        params.put("code", code);
        // The password is hashed once here, md5(p), while login sends md5(md5(p)) for the same
        // account. The two counts are part of what the server expects from each call.
        params.put("password", Md5Utils.md5(password));
        params.put("version", String.valueOf(1));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getRegUrl())
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        callback.onFailure(code, error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<UserEntity> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<UserEntity>>() {
                                });
                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * Resets a forgotten password using phone number and SMS code; the new password goes out
     * hashed once under newPassword, with version "1".
     */
    @Override
    public void findPwd(String tag, String phoneNum, String pwd, String code, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phoneNum);
        params.put("code", code);
        // Only one md5 round, matching doRegister rather than login.
        params.put("newPassword", Md5Utils.md5(pwd));
        params.put("version", String.valueOf(1));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getFindPwd())
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        callback.onFailure(code, error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });
                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * Changes the password of the logged-in user, posting the old and new passwords with version
     * "1". The caller's identity is not among the form fields.
     */
    @Override
    public void resetPwd(String tag, String oldPwd, String newPwd, final ApiCallBackListener<ApiResponse<Object>> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The old password is hashed twice, the same form login sends, so it can be compared with
        // what login would submit. For old password p this is md5(md5(p)).
        params.put("oldPassword", Md5Utils.md5(Md5Utils.md5(oldPwd)));
        // The new password is hashed once, the same form doRegister and findPwd send.
        params.put("newPassword", Md5Utils.md5(newPwd));
        params.put("version", String.valueOf(1));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getResetPwdUrl())
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });
                        callback.onSuccess(apiResponse);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        callback.onFailure(code, error);
                    }
                });
    }

    /**
     * Moves the account to a new phone number, posting both the old and the new number with the
     * code each one received. getVerifyCode with types 3 and 4 is the call that requests those two
     * codes.
     */
    @Override
    public void resetPhone(String tag, String oldPhone, String oldCode, String newPhone, String newCode, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // All four values are placed unchecked; any empty one is sent as an empty field.
        params.put("oldPhoneNumber", oldPhone);
        params.put("oldCode", oldCode);
        params.put("newPhoneNumber", newPhone);
        params.put("newCode", newCode);

        new OkHttpRequest.Builder()
                .url(ApiConstants.getPhoneResetUrl())
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        callback.onFailure(code, error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });
                        callback.onSuccess(apiResponse);
                    }
                });

    }

    /**
     * Pages through comments for one session and returns ResRecComment, the same payload type as
     * getMapCommentList. sessionId is a String here, so sessionId + "" only changes a null into
     * the text null.
     */
    @Override
    public void getSessionCommentList(String tag, int pageNum, int pageSize, String sessionId, final ApiCallBackListener<ApiResponse<ResRecComment>> callback) {
        Map params = new HashMap();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("sessionId", sessionId + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getSessionComment())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResRecComment> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResRecComment>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Pages through comments on a project and returns ResProjectComments. isHot, when not -1, is
     * sent under the key type to pick a subset of comments.
     */
    @Override
    public void getProjectCommentsPage(String tag, int pageNum, int pageSize, int projectId, int isHot, final ApiCallBackListener<ApiResponse<ResProjectComments>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));
        reqDataMap.put("projectId", String.valueOf(projectId));
        // -1 means "no filter" and leaves type out; 0 and positive values are sent. For example
        // isHot 1 adds type "1".
        if (isHot != -1) {
            reqDataMap.put("type", String.valueOf(isHot));
        }
        new OkHttpRequest.Builder()
                .url(ApiConstants.getProjectCommentsPageUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResProjectComments> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResProjectComments>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Pages through past shows, optionally limited to a city and sorted, and returns ResListShow.
     * Each optional filter uses its own "leave it out" rule, so unused filters never reach the
     * server.
     */
    @Override
    public void getHistoryShow(String tag, String cityName, int sortType, int sort, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResListShow>> callback) {

        Map params = new HashMap();
        // An empty or null city name leaves city out entirely; CommonUtils.isEmpty makes that
        // decision.
        if (!CommonUtils.isEmpty(cityName)) {
            params.put("city", cityName);
        }
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // sortType -1 means no sort field; any other value is sent.
        if (sortType != -1) {
            params.put("sortType", String.valueOf(sortType));
        }
        // The argument sort is sent under the key reverse, again with -1 meaning leave it out.
        if (sort != -1) {
            params.put("reverse", String.valueOf(sort));
        }
        new OkHttpRequest.Builder()
                .url(ApiConstants.getHistoryShow())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResListShow> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResListShow>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Paged variant of the session chat-bullet query. It sends sessionId and totalNum and returns
     * ResBarrageSessionList from the same endpoint as the time-based overload below.
     */
    @Override
    public void getBarrageSessionList(String tag, int sessionId, String groupIds, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResBarrageSessionList>> callback) {

        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("sessionId", String.valueOf(sessionId));
        // totalNum is Integer.MAX_VALUE, so the server is asked for every entry at once, sent as
        // "2147483647".
        reqDataMap.put("totalNum", String.valueOf(Integer.MAX_VALUE));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getBarrageSessionListUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResBarrageSessionList> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResBarrageSessionList>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Fetches the chat-bullet list for a session, optionally limited to one user, and returns
     * ResBarrageList. userId 0 means no user filter, so the key is left out.
     */
    @Override
    public void getBarrageList(String tag, int sessionId, int userId, final ApiCallBackListener<ApiResponse<ResBarrageList>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("sessionId", String.valueOf(sessionId));
        if (userId != 0) {
            reqDataMap.put("userId", String.valueOf(userId));
        }
        new OkHttpRequest.Builder()
                .url(ApiConstants.getBarrageListUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResBarrageList> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResBarrageList>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Time-based variant of getBarrageSessionList, sharing its endpoint and ResBarrageSessionList
     * reply. It sends sessionId and groupIds, and adds time only when a positive timestamp is
     * given.
     */
    @Override
    public void getBarrageSessionList(String tag, int sessionId, String groupIds, long time, final ApiCallBackListener<ApiResponse<ResBarrageSessionList>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("sessionId", String.valueOf(sessionId));

        // time <= 0 leaves the key out, which lets a first load run without an anchor. Later loads
        // can pass the last timestamp they saw.
        if (time > 0) {
            reqDataMap.put("time", String.valueOf(time));
        }
        // groupIds is sent as given; a null value stays a null map entry.
        reqDataMap.put("groupIds", groupIds);

        new OkHttpRequest.Builder()
                .url(ApiConstants.getBarrageSessionListUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResBarrageSessionList> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResBarrageSessionList>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Finds upcoming shows near a position, filtered by city, project type and a time bucket, and
     * returns ResListShow. An empty cityName fails with 431 before any request is made.
     */
    @Override
    public void getHopeShow(String tag, int pageNum, int pageSize, String cityName, double lat, double lng, int typeId, int dateStatus, final ApiCallBackListener<ApiResponse<ResListShow>> callback) {
        // anyEmpty is also called here with a single value, so the 431 path runs for a null or
        // empty city name.
        if (RequestParamsVerifyUtils.anyEmpty(cityName)) {
            if (callback != null) {
                callback.onFailure(431, "参数不能为空");
            }
            return;
        }
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));
        // The literal Chinese city name 全国 (nationwide) is treated as "no city filter" and leaves
        // city out. The comparison ignores case.
        if (!cityName.equalsIgnoreCase("全国")) {
            reqDataMap.put("city", cityName);
        }
        // Both -1 and 0 count as "all types", so only a positive or other non-zero id adds
        // projectType.
        if (typeId != -1 && typeId != 0) {
            reqDataMap.put("projectType", String.valueOf(typeId));
        }

        // timeType, lat and lng are always sent; lat and lng use Java's double text form, for
        // example 31.2 becomes "31.2".
        reqDataMap.put("timeType", String.valueOf(dateStatus));
        reqDataMap.put("lat", String.valueOf(lat));
        reqDataMap.put("lng", String.valueOf(lng));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getHopeShow())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResListShow> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResListShow>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Asks whether the current user has already liked a session and returns ResIsPraise.
     * praiseShow is the call that posts the like.
     */
    @Override
    public void getIsPraise(String tag, int sessionId, final ApiCallBackListener<ApiResponse<ResIsPraise>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("sessionId", String.valueOf(sessionId));
        new OkHttpRequest.Builder()
                .url(ApiConstants.getIsPraise())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResIsPraise> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResIsPraise>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Loads the city list with a parameterless GET, typed as ResCityList.
     */
    @Override
    public void getCityList(String tag, final ApiCallBackListener<ApiResponse<ResCityList>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getCityList())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResCityList> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResCityList>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Loads the show region list with a parameterless GET, typed as ResRegionList. The endpoint
     * differs from getMapRegionList's, and so does the reply type.
     */
    @Override
    public void getRegionList(String tag, final ApiCallBackListener<ApiResponse<ResRegionList>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppShowRegion())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResRegionList> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResRegionList>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Loads the project type list with a parameterless GET. Its ids are the kind of value
     * getHopeShow sends as projectType.
     */
    @Override
    public void getProjectTypeList(String tag, final ApiCallBackListener<ApiResponse<ResProjectTypeList>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getProjectTypeListUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResProjectTypeList> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResProjectTypeList>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Loads show details for a session id and returns ResShowDetail. querySessionDetail takes the
     * same sessionId but uses a different endpoint and returns ResSessionDetail.
     */
    @Override
    public void getSessionDetail(String tag, int sessionId, final ApiCallBackListener<ApiResponse<ResShowDetail>> callback) {
        Map params = new HashMap();
        params.put("sessionId", sessionId + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getSessionDetail())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResShowDetail> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResShowDetail>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Loads session details as ResSessionDetail from the session detail endpoint, sending
     * sessionId as decimal text.
     */
    @Override
    public void querySessionDetail(String tag, int sessionId, final ApiCallBackListener<ApiResponse<ResSessionDetail>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("sessionId", String.valueOf(sessionId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getSessionDetailUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResSessionDetail> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResSessionDetail>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Fetches the sender's chip data for a group id and returns ResSenderChipVo. The groupId is
     * sent as given, even when it is 0.
     */
    @Override
    public void querySenderChipVO(String tag, int groupId, final ApiCallBackListener<ApiResponse<ResSenderChipVo>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("groupId", String.valueOf(groupId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getSenderChipVoUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResSenderChipVo> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResSenderChipVo>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Loads the current user's counters as ResPersonalStatistics with a parameterless GET.
     */
    @Override
    public void getPersonalStatistics(String tag, final ApiCallBackListener<ApiResponse<ResPersonalStatistics>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getPersonalStatisticsUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResPersonalStatistics> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResPersonalStatistics>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Loads one project's details by projectId and returns ResProjectDetail. The raw Map holds
     * only the String produced by concatenation.
     */
    @Override
    public void getProjectDetail(String tag, int projectId, final ApiCallBackListener<ApiResponse<ResProjectDetail>> callback) {
        Map params = new HashMap();
        params.put("projectId", projectId + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getProjectDetail())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResProjectDetail> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResProjectDetail>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Posts free-text feedback and returns an untyped payload. content + "" turns a null into the
     * text null.
     */
    @Override
    public void feedback(String tag, String content, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map params = new HashMap();
        params.put("content", content + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getFeedbackUrl())
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<Object> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<Object>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Loads the help documents list as ResListHelp with a parameterless GET.
     */
    @Override
    public void getHelpDocs(String tag, final ApiCallBackListener<ApiResponse<ResListHelp>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getHelpDocUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResListHelp> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResListHelp>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Adds or removes a saved chip, posting compereId and chipId to one of two endpoints. type 0
     * adds; any other value removes.
     */
    @Override
    public void doCollection(String tag, int type, int compereId, int chipId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map params = new HashMap();
        params.put("compereId", compereId + "");
        params.put("chipId", chipId + "");
        String url = null;
        // Only 0 selects the add endpoint, so both 1 and -1 take the cancel path.
        if (type == 0) {
            url = ApiConstants.getAddCollectionUrl();
        } else {
            url = ApiConstants.getCancleCollectionUrl();
        }

        new OkHttpRequest.Builder()
                .url(url)
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<Object> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<Object>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Pages through saved items and returns ResListCollection. doCollection is the call that
     * changes this list.
     */
    @Override
    public void getCollectionPage(String tag, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResListCollection>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));
        new OkHttpRequest.Builder()
                .url(ApiConstants.getCollectionListUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResListCollection> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResListCollection>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Follows or unfollows a project by id; type 0 follows and every other value unfollows. Both
     * go out as POSTs with the same projectId field.
     */
    @Override
    public void doFollowProject(String tag, int type, int projectId, final ApiCallBackListener<ApiResponse<Object>> callback) {

        Map params = new HashMap();
        params.put("projectId", projectId + "");
        String url = null;
        if (type == 0) {
            url = ApiConstants.getFollolwProjectUrl();
        } else {
            url = ApiConstants.getcancleFollowProjectUrl();
        }

        new OkHttpRequest.Builder()
                .url(url)
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<Object> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<Object>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Changes only the nickname by handing a one-entry map to changeUserInfo, so every other
     * profile field stays as it is on the server.
     */
    @Override
    public void changeUserName(String tag, String name, ApiCallBackListener<ApiResponse<Object>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", name);
        changeUserInfo(tag, params, callback);
    }

    /**
     * Changes only the profile description, sent under the key description through the same path
     * as changeUserName.
     */
    @Override
    public void changeUserSign(String tag, String sign, ApiCallBackListener<ApiResponse<Object>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("description", sign);
        changeUserInfo(tag, params, callback);
    }

    /**
     * Logs in through an external account, posting the access token, openid, platform name and
     * push registration ID, and returns ResLogin. All four must be non-empty, otherwise the
     * listener gets 431 and nothing is sent.
     */
    @Override
    public void thirdLogin(String tag, String accessToken, String openId, String platform, String registrationID, final ApiCallBackListener<ApiResponse<ResLogin>> callBackListener) {
        // The registration ID is part of the check, so a missing push ID blocks this login. The
        // password login in login() does no such check.
        String[] paras = new String[]{accessToken, openId, platform, registrationID};
        if (RequestParamsVerifyUtils.anyEmpty(paras)) {
            if (callBackListener != null) {
                callBackListener.onFailure(431, "参数不能为空");
            }
            return;
        }
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("accessToken", accessToken);
        // The server key is the lower-case openid, not openId.
        reqDataMap.put("openid", openId);
        reqDataMap.put("platform", platform);
        reqDataMap.put("registrationID", registrationID);

        new OkHttpRequest.Builder()
                .url(ApiConstants.getThirdLoginUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callBackListener) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callBackListener != null) {
                            callBackListener.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callBackListener != null) {
                            ApiResponse<ResLogin> apiRespon = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResLogin>>() {
                            });
                            callBackListener.onSuccess(apiRespon);
                        }
                    }
                });
    }

    /**
     * 改变用户信息,只修改HashMap中添加的字段
     */
    private void changeUserInfo(String tag, HashMap<String, String> params, final ApiCallBackListener<ApiResponse<Object>> callback) {

        // Posts the map exactly as given to the update-user endpoint, so callers control which
        // fields change by which keys they put in. Both public callers send a single field.
        new OkHttpRequest.Builder()
                .url(ApiConstants.getUpdateUserUrl())
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }

                    }

                    @Override
                    public void onSuccess(String response) {
                        // The reply is parsed as an untyped ApiResponse; the profile after the
                        // update is not returned here.
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<Object>>() {
                        });
                        callback.onSuccess(apiResponse);
                    }

                });
    }

    /**
     * Binds a phone number to the current account, posting phone, code, password and version "1".
     * It returns ResLogin, so the caller receives login data back from the bind.
     */
    @Override
    public void bindPhone(String tag, String phoneNumber, String code, String password, final ApiCallBackListener<ApiResponse<ResLogin>> callback) {

        HashMap<String, String> params = new HashMap<>();
        // The key here is phone, not the phoneNumber used by getVerifyCode and doRegister.
        params.put("phone", phoneNumber);
        params.put("code", code);
        // The password is sent exactly as passed in; no md5 round is applied inside this method,
        // so any hashing is up to the caller.
        params.put("password", password);
        params.put("version", String.valueOf(1));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getBindPhone())
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }

                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResLogin> apiResponse = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResLogin>>() {
                        });
                        callback.onSuccess(apiResponse);
                    }

                });
    }

    /**
     * Likes a show, posting projectId and sessionId, and returns an untyped payload. getIsPraise
     * is the matching state query.
     */
    @Override
    public void praiseShow(String tag, int projectId, int sessionId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId + "");
        params.put("sessionId", sessionId + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getPraiseUrl())
                .tag(tag)
                .params(params)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<Object>>() {
                        });
                        callback.onSuccess(apiResponse);
                    }

                });
    }

    /**
     * Fetches share data for a project, passing the sharer's userName with projectId, and returns
     * ResShare for building a share card.
     */
    @Override
    public void shareProjcet(String tag, String userName, int projectId, final ApiCallBackListener<ApiResponse<ResShare>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", String.valueOf(projectId));
        params.put("userName", userName);
        new OkHttpRequest.Builder()
                .url(ApiConstants.getLiveSessionShareSet())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResShare> apiResponse = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResShare>>() {
                        });
                        callback.onSuccess(apiResponse);
                    }

                });
    }

    /**
     * Fetches share data for a single chip, identified by groupId together with its project and
     * session, and returns ResShare.
     */
    @Override
    public void shareChip(String tag, int groupId, int projectId, int sessionId, final ApiCallBackListener<ApiResponse<ResShare>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", String.valueOf(projectId));
        params.put("sessionId", String.valueOf(sessionId));
        params.put("groupId", String.valueOf(groupId));
        new OkHttpRequest.Builder()
                .url(ApiConstants.getLiveChipShare())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResShare> apiResponse = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResShare>>() {
                        });
                        callback.onSuccess(apiResponse);
                    }

                });
    }

    /**
     * Fetches share data for the past-shows list with a parameterless GET; same ResShare reply as
     * the other share calls.
     */
    @Override
    public void shareHistoryShow(String tag, final ApiCallBackListener<ApiResponse<ResShare>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getLiveHistoryShareSet())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResShare> apiResponse = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResShare>>() {
                        });
                        callback.onSuccess(apiResponse);
                    }

                });
    }

    /**
     * Pages through the experiences shared with another user and returns ResCommonExp. Unlike
     * several user queries here, otherUserId is sent unconditionally.
     */
    @Override
    public void getCommonExperience(String tag, int otherUserId, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResCommonExp>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("otherUserId", String.valueOf(otherUserId));
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getCommonExpUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResCommonExp> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResCommonExp>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * Pages through system messages of one category and returns ResSystemMessage. msgType is sent
     * under the key type as given.
     */
    @Override
    public void getSystemMessage(String tag, int msgType, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResSystemMessage>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("type", String.valueOf(msgType));
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getMessageListUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResSystemMessage> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResSystemMessage>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * Deletes one system message by id; the form key is the lower-case messageid.
     */
    @Override
    public void delSystemMessage(String tag, int msgId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("messageid", String.valueOf(msgId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getMessageDelUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * Deletes several messages at once. msgIds is sent unchanged under ids, so the list format is
     * set by the caller.
     */
    @Override
    public void delMultiSystemMessage(String tag, String msgIds, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("ids", msgIds);

        new OkHttpRequest.Builder()
                .url(ApiConstants.getMessageDelBatchUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Updates several messages at once, using the same ids field as delMultiSystemMessage but a
     * different endpoint.
     */
    @Override
    public void updateMultiSystemMessage(String tag, String msgIds, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("ids", msgIds);

        new OkHttpRequest.Builder()
                .url(ApiConstants.getMsgUpdateBatchUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads the recommendation list as ResRecommList with a parameterless GET. The callbacks
     * appear in the reverse order from most methods, which changes nothing.
     */
    @Override
    public void getRecommList(String tag, final ApiCallBackListener<ApiResponse<ResRecommList>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getRecommListUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResRecommList> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResRecommList>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                });
    }

    /**
     * Loads the top recommendations as ResRecommendTopList. Parsing happens only when a listener
     * is present.
     */
    @Override
    public void getRecommendTopList(String tag, final ApiCallBackListener<ApiResponse<ResRecommendTopList>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getRecommendTopListUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResRecommendTopList> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResRecommendTopList>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }

                });
    }

    /**
     * Loads the other recommendations into the same ResRecommList type used by getRecommList, so
     * one adapter can show both.
     */
    @Override
    public void getRecommendOtherList(String tag, final ApiCallBackListener<ApiResponse<ResRecommList>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getRecommendOtherList())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }

                    }
                    @Override
                    public void onSuccess(String response) {

                        ApiResponse<ResRecommList> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResRecommList>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads the sessions belonging to one recommendation id and returns ResRecommSessionList.
     */
    @Override
    public void getRecommSessionList(String tag, int recommendId, final ApiCallBackListener<ApiResponse<ResRecommSessionList>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("recommendId", String.valueOf(recommendId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getRecommSessionListUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {

                        ApiResponse<ResRecommSessionList> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResRecommSessionList>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Fetches advertisement data for one placement; the argument type is sent under the key
     * position.
     */
    @Override
    public void getAdvertisement(String tag, int type, final ApiCallBackListener<ApiResponse<ResAdvertisement>> callback) {
        Map params = new HashMap();
        params.put("position", type + "");

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAdcertisementData())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResAdvertisement> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResAdvertisement>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads the user's delivery addresses as ResAddressList with a parameterless GET.
     */
    @Override
    public void getAddressList(String tag, final ApiCallBackListener<ApiResponse<ResAddressList>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getAddressList())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResAddressList> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResAddressList>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Creates a delivery address from an AddressEntity, posting contact name, phone, region codes
     * and street. The entity's id is not sent, since the server assigns it.
     */
    @Override
    public void addAddress(String tag, AddressEntity item, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        // man and contact go in unconverted; the region codes and street are converted with
        // String.valueOf.
        reqDataMap.put("man", item.getMan());
        reqDataMap.put("contact", item.getContact());
        reqDataMap.put("provinceCode", String.valueOf(item.getProvinceCode()));
        reqDataMap.put("cityCode", String.valueOf(item.getCityCode()));
        reqDataMap.put("areaCode", String.valueOf(item.getAreaCode()));
        reqDataMap.put("street", String.valueOf(item.getStreet()));

        new OkHttpRequest.Builder()
                .url(ApiConstants.addAddress())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Updates an existing address: the same fields as addAddress plus addressId from item.getId(),
     * which tells the server which record to overwrite.
     */
    @Override
    public void modifyAddress(String tag, AddressEntity item, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("addressId", String.valueOf(item.getId()));
        reqDataMap.put("man", item.getMan());
        reqDataMap.put("contact", item.getContact());
        reqDataMap.put("provinceCode", String.valueOf(item.getProvinceCode()));
        reqDataMap.put("cityCode", String.valueOf(item.getCityCode()));
        reqDataMap.put("areaCode", String.valueOf(item.getAreaCode()));
        reqDataMap.put("street", String.valueOf(item.getStreet()));

        new OkHttpRequest.Builder()
                .url(ApiConstants.modifyAddress())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Deletes an address by id using a GET, not a POST, with addressId as the only parameter.
     */
    @Override
    public void deleteAddres(String tag, int addressId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("addressId", String.valueOf(addressId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.deleteAddress())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads the default delivery address as ResAddress. Parsing runs before the null check.
     */
    @Override
    public void getDefaultAddress(String tag, final ApiCallBackListener<ApiResponse<ResAddress>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getDefaultAddress())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResAddress> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResAddress>>() {
                                });
                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Marks an address as the default, sending addressId by GET. getDefaultAddress reads the
     * result back.
     */
    @Override
    public void setDefaultAddress(String tag, int addressId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("addressId", String.valueOf(addressId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.setDefaultAddress())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Loads the top-level province list as ResProvinceList; getProvinceNextLevelList drills down
     * from its codes.
     */
    @Override
    public void getProvinceList(String tag, final ApiCallBackListener<ApiResponse<ResProvinceList>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getProvinceUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResProvinceList> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResProvinceList>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads the child regions of one region code and returns ResNextLevelList. The argument
     * parentCode is sent under the key areaCode.
     */
    @Override
    public void getProvinceNextLevelList(String tag, int parentCode, final ApiCallBackListener<ApiResponse<ResNextLevelList>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("areaCode", String.valueOf(parentCode));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getProvinceNextLevelUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResNextLevelList> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResNextLevelList>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads the ticket products for a project and returns ResTicketList.
     */
    @Override
    public void getProjectTicketList(String tag, int projectId, final ApiCallBackListener<ApiResponse<ResTicketList>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("projectId", String.valueOf(projectId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getProjectTicketListUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResTicketList> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResTicketList>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Fetches the data shown before ordering a product, keyed by productId, and returns
     * ResOrderPre.
     */
    @Override
    public void getOrderPreInfo(String tag, int productId, final ApiCallBackListener<ApiResponse<ResOrderPre>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("productId", String.valueOf(productId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getShopOrderPreUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResOrderPre> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResOrderPre>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Asks how many of the given products the user may still buy. productJson is forwarded
     * unchanged under productsJson, so the caller must supply the JSON text.
     */
    @Override
    public void getUserValidLimitNum(String tag, String productJson, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("productsJson", productJson);

        new OkHttpRequest.Builder()
                .url(ApiConstants.getUserValidLimitNumUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Places an order, posting quantity, chosen SKU JSON, delivery, invoice, payment and discount
     * choices, and returns ResOrderDetail. addressId and invoiceTitle are included only when their
     * switches ask for them.
     */
    @Override
    public void createOrder(String tag, int productNum, String skuJson, int dispatchType, int addressId, int isInvoice,
                            String ticket, int payType, int usePoint, int useRed, final ApiCallBackListener<ApiResponse<ResOrderDetail>> callback) {

        Map<String, String> reqDataMap = new HashMap<>();
        // isAndroid is the constant "1"; queryAlipayPrePay sends the same field.
        reqDataMap.put("isAndroid", String.valueOf(1));
        reqDataMap.put("productNum", String.valueOf(productNum));
        reqDataMap.put("chooseSkuJson", skuJson);
        reqDataMap.put("dispatchType", String.valueOf(dispatchType));

        // addressId is sent only when dispatchType is 1; for any other dispatch type the address
        // argument is ignored.
        if (dispatchType == 1) {
            reqDataMap.put("addressId", String.valueOf(addressId));
        }

        reqDataMap.put("isInvoice", String.valueOf(isInvoice));
        // The invoice title, passed in as ticket, is sent only when isInvoice is 1; isInvoice
        // itself is always sent.
        if (isInvoice == 1) {
            reqDataMap.put("invoiceTitle", ticket);
        }

        reqDataMap.put("payType", String.valueOf(payType));
        // The switches usePoint and useRed are sent under isUsePoint and isUsePacket, exactly as
        // given.
        reqDataMap.put("isUsePoint", String.valueOf(usePoint));
        reqDataMap.put("isUsePacket", String.valueOf(useRed));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getCreateOrderUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResOrderDetail> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResOrderDetail>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * Requests WeChat prepay data for an order number and returns ResWechatPrePay. The order is
     * identified by orderNo text, not by id.
     */
    @Override
    public void queryWechatPrePay(String tag, String orderNo, final ApiCallBackListener<ApiResponse<ResWechatPrePay>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("orderNo", orderNo);

        new OkHttpRequest.Builder()
                .url(ApiConstants.getWechatPrePayUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResWechatPrePay> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResWechatPrePay>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * Requests Alipay prepay data, identifying the order by numeric orderId, unlike the WeChat
     * call's orderNo, and adding isAndroid "1".
     */
    @Override
    public void queryAlipayPrePay(String tag, int orderId, final ApiCallBackListener<ApiResponse<ResAlipayPrePay>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("isAndroid", String.valueOf(1));
        reqDataMap.put("orderId", String.valueOf(orderId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAlipayPrePayUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResAlipayPrePay> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResAlipayPrePay>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Posts an order number to ask for the WeChat payment status; the reply is untyped.
     */
    @Override
    public void queryWechatPayStatus(String tag, String orderNo, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("orderNo", orderNo);

        new OkHttpRequest.Builder()
                .url(ApiConstants.getWechatPayStatusUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads the user's orders, optionally filtered by status, and returns ResOrderList. -1 means
     * all orders and leaves status out, which can leave the map empty.
     */
    @Override
    public void queryUserOrderList(String tag, int orderStatus, final ApiCallBackListener<ApiResponse<ResOrderList>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();

        if (orderStatus != -1) {
            reqDataMap.put("status", String.valueOf(orderStatus));
        }

        new OkHttpRequest.Builder()
                .url(ApiConstants.getUserOrderListUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResOrderList> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResOrderList>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads one order by orderId and returns the same ResOrderDetail type that createOrder
     * returns.
     */
    @Override
    public void queryUserOrderDetail(String tag, int orderId, final ApiCallBackListener<ApiResponse<ResOrderDetail>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("orderId", String.valueOf(orderId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getOrderDetailUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResOrderDetail> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResOrderDetail>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Pages through organizations, optionally filtered by name, and returns ResOrganPage.
     */
    @Override
    public void queryOrganPage(String tag, String organName, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResOrganPage>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        // An empty or null name leaves organName out, so the page then covers all organizations.
        if (!CommonUtils.isEmpty(organName)) {
            reqDataMap.put("organName", organName);
        }
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getOrganPageUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResOrganPage> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResOrganPage>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Same parameters and ResOrganPage reply as queryOrganPage, but aimed at the endpoint that
     * lists organizations together with their projects.
     */
    @Override
    public void queryOrganWithProjectPage(String tag, String organName, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResOrganPage>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        if (!CommonUtils.isEmpty(organName)) {
            reqDataMap.put("organName", organName);
        }
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getOrganWithProjectPageUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResOrganPage> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResOrganPage>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Pages through one organization's projects by organId and returns ResOrganProjectPage.
     */
    @Override
    public void queryOrganProjectPage(String tag, int organId, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResOrganProjectPage>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("organId", String.valueOf(organId));
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getOrganProjectPageUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResOrganProjectPage> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResOrganProjectPage>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads one organization's details by organId and returns ResOrganDetail.
     */
    @Override
    public void queryOrganDetail(String tag, int organId, final ApiCallBackListener<ApiResponse<ResOrganDetail>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("organId", String.valueOf(organId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getOrganDetailUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResOrganDetail> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResOrganDetail>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads every chat bullet of a session as ResBarrageAllList, sending only sessionId.
     */
    @Override
    public void queryAllSessionBarrage(String tag, int sessionId, final ApiCallBackListener<ApiResponse<ResBarrageAllList>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("sessionId", String.valueOf(sessionId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getSessionAllBarrageurl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResBarrageAllList> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResBarrageAllList>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads the home page data. The argument pageType is sent under the key version, so the value
     * selects the layout version the server answers with.
     */
    @Override
    public void queryHomeLivePage(String tag, int pageType, final ApiCallBackListener<ApiResponse<ResHomePage>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("version", String.valueOf(pageType));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getHomeLivePageUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResHomePage> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResHomePage>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Checks an SMS code for a phone number; type is a String here and is sent unchanged.
     */
    @Override
    public void queryCodeValidate(String tag, String phoneNum, String code, String type, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("phoneNumber", phoneNum);
        reqDataMap.put("code", code);
        reqDataMap.put("type", type);

        new OkHttpRequest.Builder()
                .url(ApiConstants.getCodeValidateUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Fetches the about-us page address as ResUrl with a parameterless GET.
     */
    @Override
    public void queryAboutUs(String tag, final ApiCallBackListener<ApiResponse<ResUrl>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppAboutUsUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResUrl> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResUrl>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Posts a project comment as a multipart upload with one file pair, returning ResCommentShow.
     * type 1 adds text content and type 2 adds audio length. isReply adds receiveId, receiveName
     * and rootId, so a reply carries its target with it.
     */
    @Override
    public void postUserComment(String tag, boolean isReply, int projectId, int type, String content, int audioTime, Pair<String, File>
            pair, int receiveId, String receiveName, int rootId, final ApiCallBackProgressListener<ApiResponse<ResCommentShow>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("projectId", String.valueOf(projectId));
        reqDataMap.put("type", String.valueOf(type));

        // Other type values send neither content nor audioTime, only projectId and type.
        if (type == 1) {//纯文本
            // String.valueOf turns a null content into the text null, so callers should avoid null
            // for text comments.
            reqDataMap.put("content", String.valueOf(content));
        } else if (type == 2) {//音频
            reqDataMap.put("audioTime", String.valueOf(audioTime));
        }

        // For example isReply true with receiveId 8, receiveName "Ann" and rootId 2 adds three
        // fields: receiveId "8", receiveName "Ann" and rootId "2".
        if (isReply) {
            reqDataMap.put("receiveId", String.valueOf(receiveId));
            reqDataMap.put("receiveName", String.valueOf(receiveName));
            reqDataMap.put("rootId", String.valueOf(rootId));
        }

        // The pair is always wrapped into a one-element file array, even for text comments, so the
        // caller decides what file part goes with a text-only comment.
        new OkHttpRequest.Builder()
                .url(ApiConstants.getUserCommentUrl())
                .tag(tag)
                .params(reqDataMap)
                .files(new Pair[]{pair})
                .upload(new ApiCallBackProgressListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        callback.onFailure(code, error);
                    }

                    // Named progress and total here, while uploadChipFiles names them index and
                    // progress; the two ints are forwarded in the same positions either way.
                    @Override
                    public void onProgress(int progress, int total) {
                        if (callback != null) {
                            callback.onProgress(progress, total);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResCommentShow> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResCommentShow>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Pages through a user's project comments and returns ResProjectComments. otherId is sent only
     * when positive and type only when non-zero.
     */
    @Override
    public void queryUserComments(String tag, int otherId, int pageNum, int pageSize, int type, final ApiCallBackListener<ApiResponse<ResProjectComments>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        if (otherId > 0) {
            reqDataMap.put("otherUserId", String.valueOf(otherId));
        }
        // type 0 means no type filter, for example type 0 leaves the key out while type 2 sends
        // "2".
        if (type != 0) {
            reqDataMap.put("type", String.valueOf(type));
        }
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getUserCommentsPageUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResProjectComments> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResProjectComments>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Likes a comment by id using a GET, returning an untyped payload.
     */
    @Override
    public void postCommentPraise(String tag, int commentId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("commentId", String.valueOf(commentId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getCommentPraiseUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Removes a like from a comment, also by GET, using the cancel endpoint with the same
     * commentId field.
     */
    @Override
    public void postCancelCommentPraise(String tag, int commentId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("commentId", String.valueOf(commentId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getCommentPraiseCancelUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Loads projects related to a given one. existProjectId is sent under projectId.
     */
    @Override
    public void queryRelationProjects(String tag, int existProjectId, final ApiCallBackListener<ApiResponse<ResRelationProject>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("projectId", String.valueOf(existProjectId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getProjectRelationUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResRelationProject> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResRelationProject>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Posts a rating for a project and returns ResProjectScore. score is a float, so 4.5f goes out
     * as "4.5" and 4f as "4.0".
     */
    @Override
    public void postProjectScore(String tag, int projectId, float score, final ApiCallBackListener<ApiResponse<ResProjectScore>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("projectId", String.valueOf(projectId));
        reqDataMap.put("score", String.valueOf(score));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppProjectScoreUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResProjectScore> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResProjectScore>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Loads skin settings as ResAppSkin. getAppSkin calls the same URL with the same handling.
     */
    @Override
    public void queryAppSkin(String tag, final ApiCallBackListener<ApiResponse<ResAppSkin>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppSkinUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResAppSkin> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResAppSkin>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Pages through the user's red packets and returns ResRedPackets.
     */
    @Override
    public void getRedPackets(String tag, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResRedPackets>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));
        new OkHttpRequest.Builder()
                .url(ApiConstants.getRedPacketsUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResRedPackets> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResRedPackets>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });

    }

    /**
     * Loads one red packet's details by packetId and returns ResRedPacketDetail.
     */
    @Override
    public void getRedPacketDetail(String tag, int packetId, final ApiCallBackListener<ApiResponse<ResRedPacketDetail>> callback) {

        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("packetId", String.valueOf(packetId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getRedPacketDetailUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResRedPacketDetail> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResRedPacketDetail>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });


    }

    /**
     * Fetches a red packet tied to an order number and returns ResGetRedPacket. String.valueOf
     * turns a null orderNo into the text null.
     */
    @Override
    public void getRedPacket(String tag, String orderNo, final ApiCallBackListener<ApiResponse<ResGetRedPacket>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("orderNo", String.valueOf(orderNo));
        new OkHttpRequest.Builder()
                .url(ApiConstants.getRedPacketGetUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResGetRedPacket> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResGetRedPacket>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Fetches share settings for a red packet, sending the order number together with a code;
     * returns ResShareRedPacketSet.
     */
    @Override
    public void getshareSetRedPacket(String tag, String code, String orderNo, final ApiCallBackListener<ApiResponse<ResShareRedPacketSet>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("orderNo", String.valueOf(orderNo));
        reqDataMap.put("code", code);
        new OkHttpRequest.Builder()
                .url(ApiConstants.getShareSetRedPacketUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResShareRedPacketSet> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResShareRedPacketSet>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Same request and ResAppSkin parsing as queryAppSkin; either method gives the same result for
     * the same server state.
     */
    @Override
    public void getAppSkin(String tag, final ApiCallBackListener<ApiResponse<ResAppSkin>> callback) {

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppSkinUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResAppSkin> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResAppSkin>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * Searches shows by project name with paging and returns ResListShow. projectName is put into
     * the map as given, including a null.
     */
    @Override
    public void searchLiveShow(String tag, String areaName, String projectName, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResListShow>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));
        reqDataMap.put("projectName", projectName);
        new OkHttpRequest.Builder()
                .url(ApiConstants.getLiveShowSearch())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResListShow> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResListShow>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Posts a long comment on a project and returns ResCommentLong. The content is converted with
     * String.valueOf, so null becomes the text null.
     */
    @Override
    public void postAppCommentLong(String tag, int projectId, String content, final ApiCallBackListener<ApiResponse<ResCommentLong>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("projectId", String.valueOf(projectId));
        reqDataMap.put("content", String.valueOf(content));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppCommentLong())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResCommentLong> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResCommentLong>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Posts a reply under a long comment as a multipart upload with one file pair. It uses
     * commentType the way postUserComment uses type (1 text, 2 audio) but sends no rootId, only
     * receiveId and receiveName when isReply is true.
     */
    @Override
    public void postAppCommentLongChild(String tag, boolean isReply, int longId, int commentType, String content, int audioTime, Pair<String, File> pair, int receiveId, String receiveName, final ApiCallBackProgressListener<ApiResponse<ResCommentLong>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("longId", String.valueOf(longId));
        reqDataMap.put("commentType", String.valueOf(commentType));

        if (commentType == 1) {//纯文本
            reqDataMap.put("content", String.valueOf(content));
        } else if (commentType == 2) {//音频
            reqDataMap.put("audioTime", String.valueOf(audioTime));
        }

        // Without isReply the request names no receiver, so the server attaches it to the long
        // comment identified by longId.
        if (isReply) {
            reqDataMap.put("receiveId", String.valueOf(receiveId));
            reqDataMap.put("receiveName", String.valueOf(receiveName));
        }

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppCommentLongChild())
                .tag(tag)
                .params(reqDataMap)
                .files(new Pair[]{pair})
                .upload(new ApiCallBackProgressListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        callback.onFailure(code, error);
                    }

                    @Override
                    public void onProgress(int progress, int total) {
                        if (callback != null) {
                            callback.onProgress(progress, total);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResCommentLong> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResCommentLong>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Likes a long comment by GET. Its cancel counterpart below uses POST, so the two calls differ
     * in method as well as endpoint.
     */
    @Override
    public void postAppCommentPraiseLong(String tag, int commentId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("commentId", String.valueOf(commentId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppCommentPraiseLong())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Cancels a like on a long comment with a POST that carries the same commentId field.
     */
    @Override
    public void postAppCommentPraiseLongCancel(String tag, int commentId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("commentId", String.valueOf(commentId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppCommentPraiseLongCancel())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Likes a reply under a long comment by GET, keyed by commentId.
     */
    @Override
    public void postAppCommentPraiseLongChild(String tag, int commentId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("commentId", String.valueOf(commentId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppCommentPraiseLongChild())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Cancels a like on a long-comment reply with a POST, mirroring
     * postAppCommentPraiseLongCancel.
     */
    @Override
    public void postAppCommentPraiseLongChildCancel(String tag, int commentId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("commentId", String.valueOf(commentId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppCommentPraiseLongChildCancel())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Pages through long comments of a project; the reply shares the ResProjectComments type with
     * the short-comment page calls.
     */
    @Override
    public void queryAppCommentLongPage(String tag, int projectId, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResProjectComments>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("projectId", String.valueOf(projectId));
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppCommentLongPage())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResProjectComments> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResProjectComments>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Pages through replies under one long comment. The argument commentId is sent under the key
     * longId and the reply is ResLongCommentsChild.
     */
    @Override
    public void queryAppCommentLongChildPage(String tag, int commentId, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResLongCommentsChild>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("longId", String.valueOf(commentId));
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppCommentLongChildPage())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResLongCommentsChild> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResLongCommentsChild>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Posts a comment on a news item, identified by infoId, as a multipart upload with one file
     * pair, and returns ResCommentInfo. Text and audio are handled as in postUserComment, and
     * isReply adds receiveId, receiveName and rootId.
     */
    @Override
    public void postAppCommentInfo(String tag, boolean isReply, int infoId, int commentType, String content, int audioTime, Pair<String, File> pair, int rootId, int receiveId, String receiveName, final ApiCallBackProgressListener<ApiResponse<ResCommentInfo>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("infoId", String.valueOf(infoId));
        reqDataMap.put("commentType", String.valueOf(commentType));

        if (commentType == 1) {//纯文本
            reqDataMap.put("content", String.valueOf(content));
        } else if (commentType == 2) {//音频
            reqDataMap.put("audioTime", String.valueOf(audioTime));
        }

        // rootId goes out only together with the receiver fields, so a top-level comment carries
        // no rootId.
        if (isReply) {
            reqDataMap.put("receiveId", String.valueOf(receiveId));
            reqDataMap.put("receiveName", String.valueOf(receiveName));
            reqDataMap.put("rootId", String.valueOf(rootId));
        }

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppCommentInfo())
                .tag(tag)
                .params(reqDataMap)
                .files(new Pair[]{pair})
                .upload(new ApiCallBackProgressListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        callback.onFailure(code, error);
                    }

                    @Override
                    public void onProgress(int progress, int total) {
                        if (callback != null) {
                            callback.onProgress(progress, total);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResCommentInfo> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResCommentInfo>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });
    }

    /**
     * Likes a news-item comment by GET with commentId.
     */
    @Override
    public void postAppCommentPraiseInfo(String tag, int commentId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("commentId", String.valueOf(commentId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppCommentPraiseInfo())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Cancels a like on a news-item comment with a POST; same field, different endpoint and
     * method.
     */
    @Override
    public void postAppCommentPraiseInfoCancel(String tag, int commentId, final ApiCallBackListener<ApiResponse<Object>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("commentId", String.valueOf(commentId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppCommentPraiseInfoCancel())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Pages through comments on a news item and returns ResProjectComments. Only infoId, pageNum
     * and pageSize are placed in the request.
     */
    @Override
    public void queryAppCommentInfoPage(String tag, int infoId, int pageType, int sortType, int pageNum, int
            pageSize, final ApiCallBackListener<ApiResponse<ResProjectComments>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("infoId", String.valueOf(infoId));
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getAppCommentInfoPage())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResProjectComments> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResProjectComments>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Pages through discovery feed data and returns ResDiscoveryData. Parsing runs only when a
     * listener is present.
     */
    @Override
    public void refreshDiscoveryData(String tag, int pageNum, int pageSize, final ApiCallBackListener<ApiResponse<ResDiscoveryData>> callback) {
        Map params = new HashMap();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getRefreshDiscoveryDataUrl())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResDiscoveryData> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResDiscoveryData>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }

                });
    }

    /**
     * Loads the list of preference labels as ResPreferenceListData with a parameterless GET.
     */
    @Override
    public void getPreferenceList(String tag, final ApiCallBackListener<ApiResponse<ResPreferenceListData>> callback) {
        new OkHttpRequest.Builder()
                .url(ApiConstants.getPreferenceListUrl())
                .tag(tag)
                .get(new ApiCallBackListener<String>(callback) {

                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResPreferenceListData> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResPreferenceListData>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Posts the chosen preference ids as one comma-separated labels field. A null or empty list
     * still posts, with labels set to an empty string.
     */
    @Override
    public void submitPreferenceList(String tag, List<PreferenceEntity> pfList, final ApiCallBackListener<ApiResponse> callback) {
        // Commas go between items only, never after the last. For example pids 3, 7 and 9 give
        // "3,7,9", and a single pid 5 gives "5".
        StringBuilder sb = new StringBuilder();
        if (pfList != null && !pfList.isEmpty()) {
            for (int i = 0; i < pfList.size(); i++) {
                sb.append(pfList.get(i).getPid());
                if (i < pfList.size() - 1) {
                    sb.append(",");
                }
            }
        }

        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("labels", sb.toString());

        new OkHttpRequest.Builder()
                .url(ApiConstants.submitPreferenceListUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The caller's listener takes a raw ApiResponse, so the
                        // ApiResponse<Object> parsed here can be passed to it unchanged.
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });

    }

    /**
     * Posts the user's updated preferences; the id string is built exactly as in
     * submitPreferenceList but sent under preference to a different endpoint.
     */
    @Override
    public void updateUserPreferences(String tag, List<PreferenceEntity> pfList, final ApiCallBackListener<ApiResponse> callback) {
        StringBuilder sb = new StringBuilder();
        if (pfList != null && !pfList.isEmpty()) {
            for (int i = 0; i < pfList.size(); i++) {
                sb.append(pfList.get(i).getPid());
                if (i < pfList.size() - 1) {
                    sb.append(",");
                }
            }
        }
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("preference", sb.toString());
        new OkHttpRequest.Builder()
                .url(ApiConstants.updateUserPreferences())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<Object> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<Object>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }

                });

    }

    /**
     * Loads live show info for a project and returns ResGetLiveShowInfoResponse.
     */
    @Override
    public void getLiveShowInfo(String tag, int projectId, final ApiCallBackListener<ApiResponse<ResGetLiveShowInfoResponse>> callback) {
        Map params = new HashMap();
        params.put("projectId", projectId + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getLiveShowInfoUrl())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResGetLiveShowInfoResponse> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResGetLiveShowInfoResponse>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Loads the title and counter for a project and returns ResTitleNum.
     */
    @Override
    public void getTitleAndNum(String tag, int projectId, final ApiCallBackListener<ApiResponse<ResTitleNum>> callback) {
        Map params = new HashMap();
        params.put("projectId", projectId + "");
        new OkHttpRequest.Builder()
                .url(ApiConstants.getTitleNumUrl())
                .tag(tag)
                .params(params)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            ApiResponse<ResTitleNum> apiRes = ApiParser.analysisApiResponse(response, new TypeReference<ApiResponse<ResTitleNum>>() {
                            });
                            callback.onSuccess(apiRes);
                        }
                    }
                });
    }

    /**
     * Same filters and paging as queryUserComments (otherId only when positive, type only when
     * non-zero), but sent to a different endpoint and parsed as ResMyComments.
     */
    @Override
    public void getMyComments(String tag, int otherId, int pageNum, int pageSize, int type, final ApiCallBackListener<ApiResponse<ResMyComments>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        if (otherId > 0) {
            reqDataMap.put("otherUserId", String.valueOf(otherId));
        }
        if (type != 0) {
            reqDataMap.put("type", String.valueOf(type));
        }
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getMyCommentsUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResMyComments> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResMyComments>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Fetches share data for one news item by newsId and returns ResShareDiscoveryInfo. The final
     * modifier on tag does not change its use.
     */
    @Override
    public void getShareDataForDiscoveryInfo(final String tag, int newsId, final ApiCallBackListener<ApiResponse<ResShareDiscoveryInfo>>
            callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("newsId", String.valueOf(newsId));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getShareDiscoveryInfoDataUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResShareDiscoveryInfo> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResShareDiscoveryInfo>>() {
                                });

                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Asks for upload credentials and targets for the named files and returns ResOssUploadInfo.
     * filesName is sent as one string, so a caller with several names joins them itself or uses
     * the array overload.
     */
    @Override
    public void queryOssUploadInfo(String tag, String filesName, final ApiCallBackListener<ApiResponse<ResOssUploadInfo>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("fileNames", String.valueOf(filesName));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getOssUploadInfoUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResOssUploadInfo> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResOssUploadInfo>>() {
                                });
                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }

                    }
                });
    }

    /**
     * Array overload of queryOssUploadInfo: joins the names with commas and sends them under the
     * same fileNames key. The array must be non-null because its length is read directly.
     */
    @Override
    public void queryOssUploadInfo(String tag, String[] filesName, final ApiCallBackListener<ApiResponse<ResOssUploadInfo>> callback) {
        Map<String, String> reqDataMap = new HashMap<>();
        StringBuilder sb = new StringBuilder();

        // For example {"a.jpg", "b.mp3"} becomes "a.jpg,b.mp3"; an empty array becomes an empty
        // string.
        for (int i = 0; i < filesName.length; i++) {
            sb.append(filesName[i]);
            if (i < filesName.length - 1) {
                sb.append(",");
            }
        }

        reqDataMap.put("fileNames", String.valueOf(sb.toString()));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getOssUploadInfoUrl())
                .tag(tag)
                .params(reqDataMap)
                .get(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResOssUploadInfo> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResOssUploadInfo>>() {
                                });
                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * Posts the metadata for a chip whose files go through the upload-info flow: file names,
     * title, session, audio length and a type value. It returns ResOssUploadInfo like the two
     * query calls above.
     */
    @Override
    public void queryOssUploadChipInfo(String tag, String filesName, String title, int sessionId, int audioTime,
                                       int type, final ApiCallBackListener<ApiResponse<ResOssUploadInfo>>
                                               callback) {

        Map<String, String> reqDataMap = new HashMap<>();
        // Every value passes through String.valueOf, so a null filesName or title is sent as the
        // text null rather than being left out.
        reqDataMap.put("fileNames", String.valueOf(filesName));
        reqDataMap.put("title", String.valueOf(title));
        reqDataMap.put("sessionId", String.valueOf(sessionId));
        reqDataMap.put("audioTime", String.valueOf(audioTime));
        reqDataMap.put("type", String.valueOf(type));

        new OkHttpRequest.Builder()
                .url(ApiConstants.getOssUploadChipInfoUrl())
                .tag(tag)
                .params(reqDataMap)
                .post(new ApiCallBackListener<String>(callback) {
                    @Override
                    public void onFailure(int code, String error) {
                        if (callback != null) {
                            callback.onFailure(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse<ResOssUploadInfo> apiResponse = ApiParser.analysisApiResponse(response,
                                new TypeReference<ApiResponse<ResOssUploadInfo>>() {
                                });
                        if (callback != null) {
                            callback.onSuccess(apiResponse);
                        }
                    }
                });
    }
}
