/*
 * Receives the outcome of one ApiRequest call; each request ends in exactly one of these methods,
 * on okhttp's thread.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.callback;

/**
 * ApiRequest的回调
 */
public interface Callback<T> {

    /**
     * Receives the parsed body of a 2xx answer.
     */
    public void onSucc(T result);

    /**
     * code is the HTTP status code; e is the body of a non-2xx answer, or the parse error of a
     * 2xx body that is not JSON.
     */
    public void onFailed(String code, String e);

    public void onNetworkDisconnect();
}
