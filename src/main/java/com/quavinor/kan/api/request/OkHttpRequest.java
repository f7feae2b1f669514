/*
 * Builds an OkHttp call from a URL, tag, params and optional files, enqueues it at once, and
 * routes the outcome back to one string listener. Builder collects the parts, and send attaches
 * the tag and starts execute. The execute callback sorts the reply into either a body or a code
 * and message, and hands it to deliver, which posts to the main-thread handler. Upload progress
 * flows separately, from ProgressBody through progress to the same handler.
 * OkHttpClientManager.cancelTag matches requests by this tag, and a cancelled call's posted
 * delivery is dropped, so onRequestEnd is skipped as well.
 */
package com.quavinor.kan.api.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiCallBackProgressListener;
import com.quavinor.kan.api.action.ApiErrorCode;
import com.quavinor.kan.api.request.okhttp.OkHttpClientManager;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.utils.TokenHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One API request: GET with the params in the query, POST as a form, or a multipart upload of
 * the params and files. Every request carries the stored token. The reply's envelope code decides
 * between onSuccess (200, with the whole reply) and onFailure; the listener is called on the main
 * thread, and not at all once the request was cancelled.
 */
public class OkHttpRequest {

    /**
     * Shared handler on the main looper. Every listener callback, upload progress included, is
     * posted through it because OkHttp's enqueue callbacks run on its dispatcher threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Request request;
    private final ApiCallBackListener<String> listener;

    private OkHttpRequest(Request request, ApiCallBackListener<String> listener) {
        this.request = request;
        this.listener = listener;
    }

    /**
     * onRequestStart runs on the calling thread before the call is enqueued. Each path below ends
     * in exactly one deliver, which brings the matching onRequestEnd unless the call was
     * cancelled.
     */
    private void execute() {
        listener.onRequestStart();
        OkHttpClientManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures such as no connection or a timeout are reported as CODE_400
                // with the exception's message; String.valueOf turns a null message into the text
                // "null" instead of passing null.
                deliver(call, ApiErrorCode.CODE_400, String.valueOf(e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // The whole body is read as a string here, on the OkHttp thread; a missing
                    // body becomes null and then falls into the empty-body case below.
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    // A failure while reading the body is reported the same way as a network
                    // failure.
                    onFailure(call, e);
                    return;
                }
                // An HTTP status outside 200–299 is reported with that status code and reason
                // phrase, before the body is looked at.
                if (!response.isSuccessful()) {
                    deliver(call, response.code(), response.message(), null);
                } else if (CommonUtils.isEmpty(body)) {
                    // A 2xx reply with an empty body gets the app's own code APP_CODE_1000 and its
                    // message.
                    deliver(call, ApiErrorCode.APP_CODE_1000, ApiErrorCode.CODE_1000_MSG, null);
                } else {
                    JSONObject envelope;
                    // Text that is not a JSON object may make fastjson throw or return null; both
                    // outcomes end as CODE_500.
                    try {
                        envelope = JSON.parseObject(body);
                    } catch (RuntimeException e) {
                        envelope = null;
                    }
                    if (envelope == null) {
                        deliver(call, ApiErrorCode.CODE_500, ApiErrorCode.CODE_500_MSG, null);
                        return;
                    }
                    // getIntValue yields 0 when "code" is missing, so an envelope without a code
                    // goes to onFailure with its msg, which may be null.
                    int code = envelope.getIntValue("code");
                    if (code == ApiErrorCode.CODE_200) {
                        // The raw body text is passed on, not the parsed envelope, so the listener
                        // gets the whole reply to parse into its own type.
                        deliver(call, code, null, body);
                    } else {
                        deliver(call, code, envelope.getString("msg"), null);
                    }
                }
            }
        });
    }

    /**
     * A non-null body selects onSuccess, and anything else goes to onFailure with code and msg.
     * Only the success branch above passes a body, so body doubles as the success flag.
     */
    private void deliver(final Call call, final int code, final String msg, final String body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The cancel check runs on the main thread when the runnable runs. A request
                // cancelled after its reply arrived but before this point still gets no callbacks,
                // not even onRequestEnd.
                if (call.isCanceled()) {
                    return;
                }
                if (body != null) {
                    listener.onSuccess(body);
                } else {
                    listener.onFailure(code, msg);
                }
                listener.onRequestEnd();
            }
        });
    }

    /**
     * Posts one progress update to the main thread. It is static so the static ProgressBody, which
     * holds only the listener and index, can call it.
     */
    private static void progress(final ApiCallBackProgressListener<String> listener, final int index, final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(index, percent);
            }
        });
    }

    public static class Builder {
        private String url;
        private Object tag;
        private Map<String, String> params;
        private Pair<String, File>[] files;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder files(Pair<String, File>[] files) {
            this.files = files;
            return this;
        }

        /**
         * The token goes in first and params after it, so a caller's own "token" entry overwrites
         * the stored one. Because this is a HashMap, the order of parameters in the query or form
         * is not fixed.
         */
        private Map<String, String> paramsWithToken() {
            Map<String, String> all = new HashMap<>();
            String token = TokenHelper.getInstance().getToken();
            if (token != null) {
                all.put("token", token);
            }
            if (params != null) {
                all.putAll(params);
            }
            return all;
        }

        public OkHttpRequest get(ApiCallBackListener<String> listener) {
            // url must be a well-formed http or https URL: HttpUrl.parse returns null otherwise,
            // and newBuilder then throws before onRequestStart is reached.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> param : paramsWithToken().entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            return send(new Request.Builder().url(urlBuilder.build()).get(), listener);
        }

        public OkHttpRequest post(ApiCallBackListener<String> listener) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : paramsWithToken().entrySet()) {
                // String.valueOf turns a null value into the text "null" rather than passing null
                // to the form.
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            return send(new Request.Builder().url(url).post(form.build()), listener);
        }

        /**
         * Every param becomes a text part, then each non-null file becomes a part named by
         * pair.first, with the file's own name as its filename. The index is the file's position
         * in the array with skipped entries counted, so a null at 0 makes the first real file
         * report index 1.
         */
        public OkHttpRequest upload(final ApiCallBackProgressListener<String> listener) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : paramsWithToken().entrySet()) {
                multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    Pair<String, File> file = files[i];
                    if (file == null || file.second == null) {
                        continue;
                    }
                    // Each file is sent as generic octet-stream and wrapped so its bytes are
                    // counted as they are written.
                    RequestBody fileBody = new ProgressBody(
                            RequestBody.create(MediaType.parse("application/octet-stream"), file.second), listener, i);
                    multipart.addFormDataPart(file.first, file.second.getName(), fileBody);
                }
            }
            return send(new Request.Builder().url(url).post(multipart.build()), listener);
        }

        private OkHttpRequest send(Request.Builder builder, ApiCallBackListener<String> listener) {
            // cancelTag compares the tag set here using equals. execute starts at once, so the
            // returned object is already in flight.
            OkHttpRequest request = new OkHttpRequest(builder.tag(tag).build(), listener);
            request.execute();
            return request;
        }
    }

    /**
     * A file part that reports how much of it was written.
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ApiCallBackProgressListener<String> listener;
        private final int index;

        ProgressBody(RequestBody body, ApiCallBackProgressListener<String> listener, int index) {
            this.body = body;
            this.listener = listener;
            this.index = index;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Taken once per write: the file's length, or -1 if the body cannot tell.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int percent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Integer percent of the bytes written so far. For example, 8,192 of 1,000,000
                    // bytes gives 0 and 16,384 gives 1; an unknown or zero length reports 100 on
                    // the first write.
                    int now = total > 0 ? (int) (written * 100 / total) : 100;
                    // percent starts at -1, so the first write always reports. After that, only
                    // changes are posted, which caps a file at 101 updates (0 to 100) instead of
                    // one per buffer.
                    if (now != percent) {
                        percent = now;
                        progress(listener, index, now);
                    }
                }
            });
            body.writeTo(counting);
            // The counting sink buffers writes. Flushing pushes the last bytes through write into
            // the real sink, so the final percent is still counted and reported.
            counting.flush();
        }
    }
}
