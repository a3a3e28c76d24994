/*
 * Sends a form POST to one of three paths under BASE_URL through a single shared OkHttpClient, and
 * turns each outcome into exactly one call on the given Callback. The three public methods only
 * choose the path, and post does the rest. If no HTTP answer arrives, onNetworkDisconnect is
 * called. A non-2xx status goes to onFailed with the status and body, as does a 2xx body that is
 * not JSON (with the parse message). Otherwise onSucc gets the parsed object. BASE_URL is read
 * when each request is built, so changing it affects later calls only.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.callback.Callback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POSTs form bodies to the game's payment server. Every request is asynchronous, and its
 * callback is called on okhttp's thread.
 */
public class ApiRequest {

    /**
     * 支付服务器的地址, set by the game before its first request. Each request goes to this
     * address plus the name of its path.
     */
    public static String BASE_URL = "http://localhost:8080/";

    /**
     * One client serves every request, so they share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 创建预订单
     */
    public static void getOrderId(RequestBody body, Callback<JSONObject> callback) {
        post("getOrderId", body, callback);
    }

    /**
     * 检查预订单是否可用
     */
    public static void checkorderstatus(RequestBody body, Callback<JSONObject> callback) {
        post("checkorderstatus", body, callback);
    }

    /**
     * 检查支付结果
     */
    public static void checkpaystatus(RequestBody body, Callback<JSONObject> callback) {
        post("checkpaystatus", body, callback);
    }

    private static void post(String path, RequestBody body, final Callback<JSONObject> callback) {
        // The path is appended with no separator, so BASE_URL must end in "/": a base ending in
        // "/" plus "checkpaystatus" gives ".../checkpaystatus".
        Request request = new Request.Builder().url(BASE_URL + path).post(body).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts all end here, and the IOException itself is not
                // passed on.
                callback.onNetworkDisconnect();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String code = String.valueOf(response.code());
                // The body is read before the status check so that a failure can hand it on;
                // string() reads the whole body and closes it.
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    callback.onFailed(code, text);
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    // A 200 answer with body "<html>" ends here as onFailed("200", parser
                    // message).
                    callback.onFailed(code, e.getMessage());
                    return;
                }
                callback.onSucc(json);
            }
        });
    }
}
