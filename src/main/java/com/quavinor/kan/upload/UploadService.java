/*
 * Runs a queue of file uploads to Alibaba OSS as a started Android service. Callers start it
 * through the three static helpers with an upload, reupload or cancel action. Each command reloads
 * the entry list from the LitePal database, then does one of three things: starts the first entry
 * with status 100, uploads a given entry, or cancels the running task. A new task cancels any
 * unfinished one before it is stored in uploadTask. Its progress, success and failure callbacks
 * write the entry back through updateEntry and broadcast it with a shared Intent and Bundle.
 * Success, and some client failures, chain to uploadNext so the queue keeps moving.
 */
package com.quavinor.kan.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.TLog;
import com.quavinor.kan.model.OssCallbackChipParam;
import com.quavinor.kan.model.OssCallbackParam;
import com.quavinor.kan.model.db.OssFileInfoEntity;
import com.quavinor.kan.utils.UserDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class UploadService extends Service {
    public static final String logTag = UploadService.class.getSimpleName();
    /**
     * Reused for every broadcast from the upload callbacks; each use sets the action and extras
     * while holding the lock on broadcastIntent, so two callbacks cannot interleave their values.
     */
    Intent broadcastIntent = null;
    Bundle broadcastExtras = null;
    OSS ossClient = null;
    OSSAsyncTask uploadTask = null;
    /**
     * Request of the newest task, compared in the failure callback; cancelUpload sets it to null
     * so a cancelled request's failure does not advance the queue.
     */
    private volatile PutObjectRequest currentRequest = null;

    ClientConfiguration clientConfig = null;
    OSSCredentialProvider credentialProvider = null;
    private Gson gson = null;

    /**
     * Rows loaded from the database on each start command; reads and writes lock on the service
     * instance, through the synchronized methods and the block in onStartCommand.
     */
    private List<OssFileInfoEntity> fileList = null;

    /**
     * Starts the first entry with status 100 unless an upload task is still running.
     */
    public static void startUpload(Context context) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction("com.quavinor.kan:action_upload");
        context.startService(intent);
    }

    /**
     * The entry travels as a Serializable extra; it is saved, then uploaded at once when no task
     * is running.
     */
    public static void startReupload(Context context, OssFileInfoEntity data) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction("com.quavinor.kan:action_reupload");
        intent.putExtra("extra_upload_data", data);
        context.startService(intent);
    }

    /**
     * With cancelTask false the running task is kept and the entry is only saved; with true the
     * task is cancelled and the next status 100 entry starts.
     */
    public static void startCancel(Context context, OssFileInfoEntity data, boolean cancelTask) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction("com.quavinor.kan:action_cancel");
        intent.putExtra("extra_upload_data", data);
        intent.putExtra("extra_upload_cancel_task", cancelTask);
        context.startService(intent);
    }

    /**
     * Builds the shared broadcast objects, the credentials and the client settings once per
     * service instance; the OSS client itself is built on the first upload.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        fileList = new ArrayList<>();
        broadcastIntent = new Intent();
        broadcastExtras = new Bundle();

        OSSLog.enableLog();
        credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        clientConfig = new ClientConfiguration();
        clientConfig.setConnectionTimeout(5 * 1000); // 连接超时
        clientConfig.setSocketTimeout(10 * 1000); // socket超时
        clientConfig.setMaxConcurrentRequest(9); // 最大并发请求数
        clientConfig.setMaxErrorRetry(0); // 失败后最大重试次数
    }

    /**
     * Returns null, so the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null intents, as on a system restart, and empty actions fall through to the default
        // return without doing anything.
        if (intent != null && !CommonUtils.isEmpty(intent.getAction())) {
            synchronized (this) {
                fileList.clear();
                // The where text appends a group by, so each fileId and chipId pair appears once;
                // the newest createTime comes first, which is the order uploadNext scans.
                fileList.addAll(DataSupport.where("1 == 1 group by fileId,ChipId").order("createTime desc").find(OssFileInfoEntity.class));
            }

            if (intent.getAction().equalsIgnoreCase("com.quavinor.kan:action_upload")) {
                // A running task is left alone; its callbacks call uploadNext when it ends.
                if (uploadTask != null && !uploadTask.isCompleted()) {
                    return super.onStartCommand(intent, flags, startId);
                }

                uploadNext();
            } else if (intent.getAction().equalsIgnoreCase("com.quavinor.kan:action_reupload")) {
                OssFileInfoEntity data = (OssFileInfoEntity) intent.getSerializableExtra("extra_upload_data");
                if (data != null) {
                    // Saved first, so the caller's fields reach the list and database even when
                    // the upload itself must wait.
                    updateEntry(data);

                    // While another task runs, this entry is not queued on its own; uploadNext
                    // picks it later only if its status is 100.
                    if (uploadTask != null && !uploadTask.isCompleted()) {
                        return super.onStartCommand(intent, flags, startId);
                    }

                    uploadEntity(data);
                }
            } else if (intent.getAction().equalsIgnoreCase("com.quavinor.kan:action_cancel")) {
                // A missing flag counts as true.
                boolean cancelTask = intent.getBooleanExtra("extra_upload_cancel_task", true);
                if (cancelTask) {
                    // Cancelling first clears currentRequest, so the cancelled request's failure
                    // callback cannot also call uploadNext.
                    cancelUpload();
                }

                OssFileInfoEntity data = (OssFileInfoEntity) intent.getSerializableExtra("extra_upload_data");
                if (data != null) {
                    updateEntry(data);

                    // Without data nothing new starts, even after a cancel.
                    if (cancelTask) {
                        uploadNext();
                    }
                }
            }
        }

        // The default return lets the system restart the service with a null intent, which the
        // check above ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Scans in list order, newest first, for the first status 100 entry and uploads it; an empty
     * list or no match starts nothing. It runs from callback threads as well as onStartCommand, so
     * it shares its lock with updateEntry.
     */
    final synchronized void uploadNext() {
        if (fileList == null || fileList.isEmpty()) {
            return;
        }

        int uploadingPosition = -1;
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).getStatus() == 100) {
                uploadingPosition = i;
                break;
            }
        }

        if (uploadingPosition != -1) {
            uploadEntity(fileList.get(uploadingPosition));
        }
    }

    /**
     * 组装回调参数并上传
     */
    private void uploadEntity(OssFileInfoEntity entity) {
        // A null entity is ignored. When the entry has no callback URL the map stays empty, and
        // the request gets an empty callback map.
        if (entity != null) {
            Map<String, String> callbackParam = new HashMap<>();
            if (!CommonUtils.isEmpty(entity.getCallbackUrl())) {
                OssCallbackParam param = new OssCallbackParam();
                param.setType(3);
                // Reads the current user's id from UserDataHelper, so a user must be available
                // here.
                param.setUserId(UserDataHelper.getInstance().getUser().getId());

                OssCallbackChipParam data = new OssCallbackChipParam();
                data.setChipId(entity.getChipId());
                data.setFileId(entity.getFileId());
                // The chip data is serialized to a JSON string and stored in param, so
                // callbackBody is JSON holding a second, escaped JSON document.
                param.setData(gson.toJson(data));

                callbackParam.put("callbackBody", gson.toJson(param));
                callbackParam.put("callbackBodyType", "application/json");
                callbackParam.put("callbackUrl", entity.getCallbackUrl());
            }

            uploadToEndpoint(entity.getEndPoint(), callbackParam, entity);
        }
    }

    /**
     * Starts the upload at once; waitUntilFinished, which blocks until the request ends, runs on
     * its own thread.
     */
    private void uploadToEndpoint(final String endpoint, final Map<String, String> callbackParams, final OssFileInfoEntity entity) {
        // A still running task is cancelled before a new one replaces it in uploadTask; this also
        // leaves currentRequest null until the new request is stored below.
        if (uploadTask != null && !uploadTask.isCompleted()) {
            cancelUpload();
        }

        // The client is built once with the first endpoint. Later uploads reuse it even
        // when endpoint differs.
        if (ossClient == null) {
            ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, clientConfig);
        }
        // Bucket, object key and local file path all come from the entity.
        PutObjectRequest put = new PutObjectRequest(entity.getBucket(), entity.getFileName(), entity.getOrigin());

        put.setCallbackParam(callbackParams);
        // Stored before the task starts, so failure callbacks of this request match it.
        currentRequest = put;

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                reportProgress(request, currentSize, totalSize);
            }

            public void reportProgress(PutObjectRequest request, long currentSize, long totalSize) {
                entity.setCurrentSize(currentSize);
                entity.setTotalSize(totalSize);
                // Percent of bytes sent, truncated: 512 of 2048 bytes gives 25. Every progress
                // call also sets status 200 and saves the entity.
                entity.setProgress((int) (((double) currentSize / totalSize) * 100));
                entity.setStatus(200);
                updateEntry(entity);

                // The 100 percent step is not broadcast; only the success or failure broadcast
                // follows it.
                if (entity.getProgress() < 100) {
                    synchronized (broadcastIntent) {
                        broadcastIntent.setAction("broadcast_action_progress");
                        broadcastExtras.putSerializable("extra_upload_data", entity);
                        broadcastIntent.putExtras(broadcastExtras);
                        sendBroadcast(broadcastIntent);
                    }
                }
            }
        });
        uploadTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handleSuccess(request, result);
            }

            public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
                TLog.i(logTag, "onSuccess");
                // Status 300 is put in the list and database before receivers get the broadcast.
                entity.setStatus(300);
                updateEntry(entity);

                synchronized (broadcastIntent) {
                    broadcastIntent.setAction("broadcast_action_success");
                    broadcastExtras.putSerializable("extra_upload_data", entity);
                    broadcastIntent.putExtras(broadcastExtras);
                    sendBroadcast(broadcastIntent);
                }

                // cancelUpload clears currentRequest before uploadNext starts the next status 100
                // entry.
                cancelUpload();
                uploadNext();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                handleFailure(request, clientException, serviceException);
            }

            public void handleFailure(PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                TLog.i(logTag, "onFailure");
                synchronized (broadcastIntent) {
                    // A service error sets 400 and the failed action. A client error containing
                    // "Failed to connect to" does the same, while any other client error sets 500
                    // and the canceled action. With both errors present, the client branch runs
                    // last and wins.
                    if (serviceException != null) {
                        TLog.i(logTag, "serviceException: " + serviceException.getMessage());
                        entity.setStatus(400);
                        broadcastIntent.setAction("broadcast_action_failed");
                    }
                    if (clientException != null) {
                        if (clientException.getMessage().contains("Failed to connect to")) {
                            TLog.i(logTag, "clientExcepion: " + clientException.getMessage());
                            entity.setStatus(400);
                            broadcastIntent.setAction("broadcast_action_failed");
                        } else {
                            entity.setStatus(500);
                            broadcastIntent.setAction("broadcast_action_canceled");
                        }
                    }
                    updateEntry(entity);

                    broadcastExtras.putSerializable("extra_upload_data", entity);
                    broadcastIntent.putExtras(broadcastExtras);
                    sendBroadcast(broadcastIntent);
                }

                // The queue only advances after a client error of the current request whose
                // message lacks "Socket closed". A service error alone does not start the next entry.
                if (request == currentRequest && clientException != null && !clientException.getMessage().contains("Socket closed")) {
                    cancelUpload();
                    uploadNext();
                }
            }
        });
        // The task is set before this returns, so a start that comes meanwhile finds it running;
        // a worker thread waits until the request finishes.
        final OSSAsyncTask task = uploadTask;
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.waitUntilFinished();
            }
        }).start();
    }

    /**
     * Not synchronized. currentRequest is cleared before the cancel, so any failure callback of
     * the cancelled request fails the match there. uploadTask keeps the old task, and isCompleted
     * on it decides whether a new start is allowed.
     */
    final void cancelUpload() {
        if (uploadTask != null) {
            currentRequest = null;
            uploadTask.cancel();
        }
    }

    /**
     * Replaces the first list element with the same fileId and chipId by the given object, then
     * saves it; an entity with no match in the list is still saved.
     */
    final synchronized void updateEntry(OssFileInfoEntity entity) {
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).getFileId() == entity.getFileId() && fileList.get(i).getChipId() == entity.getChipId()) {
                fileList.set(i, entity);
                break;
            }
        }
        saveEntity(entity);
    }

    private void saveEntity(OssFileInfoEntity entity) {
        try {
            // Only existing rows are updated: an entity with no stored row is never inserted, and
            // every row with the pair gets the new values. Errors are printed and swallowed, so a
            // failed write does not stop the upload flow.
            List existing = DataSupport.where("fileId = ? and chipId = ?", String.valueOf(entity.getFileId()), String.valueOf(entity.getChipId())).find(OssFileInfoEntity.class);
            if (existing.size() > 0) {
                entity.updateAll("fileId = ? and chipId = ?", String.valueOf(entity.getFileId()), String.valueOf(entity.getChipId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
