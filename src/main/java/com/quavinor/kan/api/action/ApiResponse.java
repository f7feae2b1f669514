package com.quavinor.kan.api.action;

/**
 * The envelope of every API reply: {"code":200,"msg":"…","data":{…},"expires":server time}.
 * OkHttpRequest turns a code other than 200 into onFailure, so only data and expires are kept.
 */
public class ApiResponse<T> {

    private T data;
    private long expires;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }
}
