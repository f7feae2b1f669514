/*
 * Uploads a file to OSS object storage in two stages. It first asks the app server for the
 * endpoint, bucket, object name, callback URL and file id, then starts an asynchronous put whose
 * storage callback carries a JSON body built from a CallbackParam. uploadFile and
 * uploadAudioComment check the request type and call a query method, whose success handler builds
 * an UploadParam for submitUpload. That runs upload on a five-thread pool, which hands off to
 * putObject. Progress, results and errors of the put are posted to the main thread, where
 * parseUploadResponse turns the reply into an ApiResponse typed by request type.
 */
package com.quavinor.kan.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResCommentInfo;
import com.quavinor.kan.api.response.ResCommentLong;
import com.quavinor.kan.api.response.ResCommentShow;
import com.quavinor.kan.api.response.ResOssUploadInfo;
import com.quavinor.kan.api.response.ResUploadPerson;
import com.quavinor.kan.model.OssUploadInfoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件上传类
 */
public class UploadHelper {

    /**
     * Application context passed in by getInstance, used for the main looper and for building the
     * OSS client.
     */
    private Context context;
    /**
     * Null until the first putObject; ensureOssClient then creates it once and every later upload
     * reuses it, whatever endpoint those later requests carry.
     */
    private OSS ossClient;
    private static UploadHelper instance;
    private List<Object> uploadQueue = new ArrayList<>();
    /**
     * Five-thread pool that runs upload, so several puts can be started at once; the OSS client
     * configuration also caps concurrent requests at five.
     */
    private ExecutorService executor;
    /**
     * Bound to the main looper; progress, success and error reports from the put callbacks are all
     * posted through it, so the listener receives them on the main thread.
     */
    Handler mainHandler;

    /**
     * 获取单例对象
     */
    public synchronized static UploadHelper getInstance(Context context) {
        // The method is synchronized, so concurrent first calls still create one instance; once it
        // exists, the context passed by later callers is ignored.
        if (instance == null) {
            instance = new UploadHelper(context.getApplicationContext());
        }
        return instance;
    }

    private UploadHelper(Context context) {
        this.context = context;
        executor = Executors.newFixedThreadPool(5);
        // Uses the application context's main looper, so posts land on the main thread no matter
        // which thread first called getInstance.
        mainHandler = new Handler(this.context.getMainLooper());
    }

    /**
     * @param endpoint 访问的终端
     */
    private void initOssClient(String endpoint) {
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        // Builds a credential provider from the fixed key pair above; the client uses it for every
        // request it sends.
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSLog.enableLog(); // 开启日志
        // ensureOssClient is the only caller, which keeps client creation to a single time.
        this.ossClient = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);
    }

    /**
     * Synchronized because upload runs on pool threads; without the lock, two simultaneous first
     * uploads could each build a client. The endpoint only takes effect on the first call.
     */
    private synchronized void ensureOssClient(String endpoint) {
        if (this.ossClient == null) {
            initOssClient(endpoint);
        }
    }

    /**
     * 上传文件
     *
     * @param uploadParam   上传参数
     * @param uploadListener 上传监听
     */
    final void upload(UploadParam uploadParam, IUploadListener uploadListener) {

        String endpoint = uploadParam.endpoint; //访问的终端
        String bucket = uploadParam.bucket; // 存储空间
        String objectName = uploadParam.objectName;  //文件名
        String path = uploadParam.filePath;
        String url = uploadParam.callbackUrl; //文件上传之后的回调地址
        // Reads the private fields of the inner CallbackParam directly, which the enclosing class
        // is allowed to do.
        int requestType = uploadParam.callbackParam.requestType;//自定义标识
        int userId = uploadParam.callbackParam.userId; //自定义标识
        uploadParam.callbackParam.buildCallbackBody(); //拼接的callbackBody
        // Types 1, 2, 4, 5 and 6 all reach the same putObject call; any other type passes through
        // the switch with no upload and no listener callback.
        switch (uploadParam.callbackParam.requestType) {

            case 1:
                 putObject(context, endpoint, bucket, objectName, path, url, requestType, userId, uploadParam.callbackParam, uploadListener);

                break;
            case 2:

                putObject(context, endpoint, bucket, objectName, path, url, requestType, userId, uploadParam.callbackParam, uploadListener);

                break;
            case 4:
                putObject(context, endpoint, bucket, objectName, path, url, requestType, userId, uploadParam.callbackParam, uploadListener);

                break;
            case 5:
                putObject(context, endpoint, bucket, objectName, path, url, requestType, userId, uploadParam.callbackParam, uploadListener);
                break;
            case 6:
                putObject(context, endpoint, bucket, objectName, path, url, requestType, userId, uploadParam.callbackParam, uploadListener);
                break;
        }

    }

    /*
      asyncPutObject 异步上传，带进度和回调
     */
    private void putObject(Context context, String endpoint, String bucket, String objectName, String path, final String url, final int requestType, final int userId, CallbackParam callbackParam, final IUploadListener listener) {

        // Creates the shared client on first use with this request's endpoint; on later calls the
        // existing client and its endpoint are kept.
        ensureOssClient(endpoint);

        PutObjectRequest put = new PutObjectRequest(bucket, objectName, path);
        // 设置CallbackParam
        HashMap<String, String> params = new HashMap<>();
        // Body the storage service posts to url after the upload. The data property holds the
        // subclass JSON as a string, so it arrives escaped: type 1, user 3 and fileId 7 give
        // {"type":1,"userId":3,"data":"{\"fileId\":7}"}.
        final JsonObject callbackBody = new JsonObject();
        callbackBody.addProperty("type", requestType);
        callbackBody.addProperty("userId", userId);
        callbackBody.addProperty("data", callbackParam.buildCallbackBody());
        Log.e("hello", "josn: " + callbackBody.toString());
        // 设置应用服务器的回调地址和回调内容
        params.put("callbackUrl", url);
        params.put("callbackBody", callbackBody.toString());
        // Tells the service to send the callback body with a JSON content type.
        params.put("callbackBodyType", "application/json");
        put.setCallbackParam(params);
        Log.e("hello", put.getCallbackParam().toString());

        // 设置上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                onUploadProgress(request, currentSize, totalSize);
            }

            public void onUploadProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(currentSize, totalSize);
                        }
                    });
                }
            }
        });

        // Starts the put and returns without waiting, so the pool thread that ran upload is
        // released while the transfer continues.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                onUploadSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                onUploadFailure(request, clientException, serviceException);
            }

            public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                // 成功后回调，返回ServerCallbackReturnBody
                //callbackbody自定义的返回内容
                Log.d("PutObject", "UploadSuccess");
                // The reply the app server gave to the storage callback, passed back by the
                // service; parseUploadResponse turns it into a typed ApiResponse.
                final String serverCallbackReturnBody = result.getServerCallbackReturnBody();
                Log.e("servercallback", serverCallbackReturnBody);
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing runs inside the posted Runnable, so the listener's onSuccess
                            // or onError from parseUploadResponse also runs on the main thread.
                            parseUploadResponse(requestType, serverCallbackReturnBody, listener);
                        }
                    });
                }
            }

            // Client errors are reported with status 500 and service errors with status 203. The
            // two branches are independent, so a failure that carries both exceptions produces two
            // onError calls.
            public void onUploadFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    final String clientMessage = clientException.getMessage();
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(500, clientMessage);
                            }
                        });
                    }
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    // Service errors are first logged with their error code, request id, host id
                    // and raw message, then reported with the exception's message.
                    final String responseMessage = serviceException.getMessage();
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(203, responseMessage);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Inner, non-static class holding what putObject needs for one upload, so it is created
     * through an UploadHelper instance, as handleUploadInfo does.
     */
    class UploadParam {
        private String endpoint;
        private String bucket;
        private String objectName;
        private String filePath;
        private String callbackUrl;
        private CallbackParam callbackParam;

        public UploadParam(String endpoint, String bucket, String objectName,
                                             String filePath, String callbackUrl, CallbackParam callbackParam) {
            this.endpoint = endpoint;
            this.bucket = bucket;
            this.objectName = objectName;
            this.filePath = filePath;
            this.callbackUrl = callbackUrl;
            this.callbackParam = callbackParam;
        }
    }

    /**
     * Each supported type picks a Gson type token; for example, type 5 yields
     * ApiResponse<ResCommentInfo>. A parse failure reports status 202. Types 1 and 2 catch any
     * Exception, so an exception thrown by the listener's own onSuccess also becomes onError;
     * types 4 to 6 catch only JsonSyntaxException. An unlisted type such as 3 calls neither
     * method.
     */
    static void parseUploadResponse(int requestType, String responseMsg, IUploadListener uploadListener) {

        // With no listener there is nothing to deliver to, so the reply is not parsed.
        if (uploadListener == null) {
            return;
        }

        Gson gson = new Gson();
        switch (requestType) {
            case 1:
            case 2:
                ApiResponse<ResUploadPerson> uploadPersonResponse = null;
                try {
                    uploadPersonResponse = gson.fromJson(responseMsg, new UploadPersonResponseType().getType());
                    uploadListener.onSuccess(uploadPersonResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadListener.onError(202, "解析错误");
                }

                break;

            case 6:
                ApiResponse<ResCommentLong> commentLongResponse = null;
                try {
                    commentLongResponse = gson.fromJson(responseMsg, new CommentLongResponseType().getType());
                    uploadListener.onSuccess(commentLongResponse);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    uploadListener.onError(202, "解析错误");
                }
                break;
            case 5:
                ApiResponse<ResCommentInfo> commentInfoResponse = null;
                try {
                    commentInfoResponse = gson.fromJson(responseMsg, new CommentInfoResponseType().getType());
                    uploadListener.onSuccess(commentInfoResponse);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    uploadListener.onError(202, "解析错误");
                }

                break;
            case 4:
                ApiResponse<ResCommentShow> commentShowResponse = null;
                try {
                    commentShowResponse = gson.fromJson(responseMsg, new CommentShowResponseType().getType());
                    uploadListener.onSuccess(commentShowResponse);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    uploadListener.onError(202, "解析错误");
                }

                break;

        }


    }

    /**
     * Queues upload on the executor, so the caller never blocks on the client setup or the request
     * build.
     */
    final void submitUpload(final UploadParam uploadParam, final IUploadListener uploadListener) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(uploadParam, uploadListener);
            }
        });

    }

    /**
     * 请求服务器，获取上传信息
     */
    private void queryUploadInfo(String tag, final int type, File file, final IUploadListener listener) {


        // Sends a single file name, so the first entry of the reply's file list describes this
        // file.
        String[] fileNames = {file.getName()};
        NiceLookApplication.getInstance().getApiAction().queryOssUploadInfo(tag, fileNames,
                new ApiCallBackListener() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Unchecked cast: for this query, the API action is expected to deliver an
                        // ApiResponse<ResOssUploadInfo>.
                        ApiResponse<ResOssUploadInfo> response = (ApiResponse<ResOssUploadInfo>) o;
                        handleUploadInfo(response);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                        Log.e("hello", "querysingleFromApplicatonserver: " + errorMsg);
                        // A query failure reaches the listener with the server's code and message,
                        // called directly rather than through mainHandler.
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onRequestEnd() {

                    }

                    // The endpoint and callback URL come from the top level of the reply, and the
                    // bucket, object name and fileId from the first file entry. A user must
                    // already be saved in UserDataHelper, because its id goes into the callback
                    // body and getUser returns null when none is cached.
                    public void handleUploadInfo(ApiResponse<ResOssUploadInfo> response) {

                        OssUploadInfoEntity uploadInfoEntity = response.getData().getUploadInfo();
                        String endpoint = uploadInfoEntity.getEndpoint();
                        String bucketname = uploadInfoEntity.getFilesInfo().get(0).getBucket();
                        String objectName = uploadInfoEntity.getFilesInfo().get(0).getFileName();
                        String callBackUrl = uploadInfoEntity.getCallBackUrl();
                        int fileId = uploadInfoEntity.getFilesInfo().get(0).getFileId();
                        String filePath = file.getAbsolutePath();
                        int userId = UserDataHelper.getInstance().getUser().getId();
                        CallbackParamSingleImg callbackParamSingleImg = new CallbackParamSingleImg(type, userId, fileId);
                        UploadParam uploadParam = new UploadParam(endpoint, bucketname, objectName, filePath, callBackUrl, callbackParamSingleImg);
                        submitUpload(uploadParam, listener);
                    }
                });

    }

    /**
     * Same two-stage flow as queryUploadInfo, but the callback carries the comment fields, which
     * handleUploadInfo copies into a CallbackParamAudioComment.
     */
    private void queryAudioUploadInfo(String tag, final int type, int objectId, int audioTime,
                                      int rootId, int receiveUserId, String receiveUserName, File file,
                                      final IUploadListener listener) {


        String[] fileNames = {file.getName()};
        NiceLookApplication.getInstance().getApiAction().queryOssUploadInfo(tag, fileNames,
                new ApiCallBackListener() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        ApiResponse<ResOssUploadInfo> response = (ApiResponse<ResOssUploadInfo>) o;
                        handleUploadInfo(response);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                        Log.e("hello", "querysingleFromApplicatonserver: " + errorMsg);
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onRequestEnd() {

                    }

                    public void handleUploadInfo(ApiResponse<ResOssUploadInfo> response) {

                        OssUploadInfoEntity uploadInfoEntity = response.getData().getUploadInfo();
                        String endpoint = uploadInfoEntity.getEndpoint();
                        String bucketname = uploadInfoEntity.getFilesInfo().get(0).getBucket();
                        String objectName = uploadInfoEntity.getFilesInfo().get(0).getFileName();
                        String callBackUrl = uploadInfoEntity.getCallBackUrl();
                        int fileId = uploadInfoEntity.getFilesInfo().get(0).getFileId();
                        String filePath = file.getAbsolutePath();
                        int userId = UserDataHelper.getInstance().getUser().getId();

                        // rootId, receiveUserId and receiveUserName reach the callback body only
                        // when rootId is nonzero; see buildCallbackBody below.
                        CallbackParamAudioComment callbackParamAudioComment = new CallbackParamAudioComment(
                                type, userId, fileId, objectId, audioTime, rootId, receiveUserId, receiveUserName);
                        UploadParam uploadParam = new UploadParam(endpoint, bucketname, objectName, filePath, callBackUrl, callbackParamAudioComment);

                        submitUpload(uploadParam, listener);
                    }
                });

    }


    //回调参数：实体类
    abstract class CallbackParam {

        /**
         * Read by upload, which passes both to putObject for the type and userId properties;
         * requestType also chooses the parser in parseUploadResponse.
         */
        private int requestType;
        private int userId;

        public CallbackParam(int requestType, int userId) {
            this.requestType = requestType;
            this.userId = userId;
        }

        /**
         * Returns the subclass's own fields as a JSON string, which putObject embeds as the string
         * value of data.
         */
        public abstract String buildCallbackBody();
    }

    /**
     * Built for types 1 and 2, which come from uploadFile.
     */
    final class CallbackParamSingleImg extends CallbackParam {

        private int fileId;

        public CallbackParamSingleImg(int requestType, int userId, int fileId) {

            super(requestType, userId);

            this.fileId = fileId;
        }

        @Override
        public String buildCallbackBody() {

            // fileId 7 yields {"fileId":7}.
            JsonObject param = new JsonObject();
            param.addProperty("fileId", fileId);

            return param.toString();
        }


    }

    /**
     * Built for types 4, 5 and 6, which come from uploadAudioComment.
     */
    final class CallbackParamAudioComment extends CallbackParam {

        private int fileId;
        private int objectId;
        private int audioTime;
        private int rootId;
        private int receiveId;
        private String receiveName;

        public CallbackParamAudioComment(int requestType, int userid, int fileId, int objectId,
                                         int audioTime, int rootId, int receiveId, String receiveName) {

            super(requestType, userid);

            this.fileId = fileId;
            this.objectId = objectId;
            this.audioTime = audioTime;
            this.rootId = rootId;
            this.receiveId = receiveId;
            this.receiveName = receiveName;
        }

        @Override
        public String buildCallbackBody() {

            // With fileId 7, objectId 12, audioTime 30 and rootId 0 this yields
            // {"fileId":7,"objectId":12,"audioTime":30}; with rootId 5 it also adds rootId,
            // receiveId and receiveName, in that order.
            JsonObject param = new JsonObject();
            param.addProperty("fileId", fileId);
            param.addProperty("objectId", objectId);
            param.addProperty("audioTime", audioTime);
            // rootId为0时表示不是回复
            if (rootId != 0) {

                param.addProperty("rootId", rootId);
                param.addProperty("receiveId", receiveId);
                param.addProperty("receiveName", receiveName);
            }
            return param.toString();
        }

    }

    /**
     * onError carries 500 for client errors, 203 for service errors or 202 for parse errors from
     * this class, or the query's own error code; the put's callbacks arrive on the main thread.
     */
    public interface IUploadListener<T> {

        void onSuccess(ApiResponse<T> response);

        void onError(int status, String responseMsg);

        void onProgress(long current, long total);
    }

    /**
     * Only types 1 and 2 are accepted; any other type throws IllegalArgumentException before any
     * request is made.
     */
    public void uploadFile(String tag, int type, File file, IUploadListener listener) {
        switch (type) {
            case 1:
            case 2:
                queryUploadInfo(tag, type, file, listener);
                break;
            default:
                throw new IllegalArgumentException("argument type wrong");
        }
    }

    /**
     * Types 4, 5 and 6 only, otherwise IllegalArgumentException. The type later picks the reply
     * parser: 4 gives ResCommentShow, 5 gives ResCommentInfo and 6 gives ResCommentLong.
     */
    public void uploadAudioComment(String tag, int type, int objectId, int audioTime,
                                   int rootId, int receiveUserId, String receiveUserName,
                                   File file, IUploadListener listener) {
        switch (type) {

            case 4:
            case 5:
            case 6:
                queryAudioUploadInfo(tag, type, objectId, audioTime, rootId, receiveUserId, receiveUserName, file, listener);
                break;
            default:
                throw new IllegalArgumentException("argument type wrong");
        }
    }

}
