/*
 * Lazily creates a single OkHttpClient with fixed timeouts, hands it to every request, and can
 * cancel that client's calls by their request tag.
 */
package com.quavinor.kan.api.request.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient of the app.
 */
public class OkHttpClientManager {

    private static OkHttpClientManager instance;

    private final OkHttpClient client;

    private OkHttpClientManager() {
        // Timeouts are 15 s to connect, 30 s between reads and 60 s between writes.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * synchronized so that two threads asking first at the same moment cannot build two clients.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Cancels the queued and running requests made with this tag.
     */
    public void cancelTag(Object tag) {
        // Both the queued and the running lists are scanned, since a call moves from one to the
        // other; a null tag cancels nothing.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
