/*
 * Builds form-encoded request bodies for three order calls, hands each to ApiRequest, and turns
 * its JSON reply into a call on the caller's own callback interface. getOrderId reads the order
 * number and price from a nested result object, while checkorderstatus and checkpaystatus pass the
 * top-level result field on as a string. Failures and lost connections are forwarded unchanged. No
 * state is shared between calls.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork;

import android.util.Log;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.callback.Callback;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.CheckOrderStatusCallback;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.CheckPayStatusCallback;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.GetOrderIdCallback;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequestUtils {

    /**
     * 获取预订单号
     * @param channel 渠道名
     * @param goods_id 商品id
     * @param game_version 游戏版本号
     * @param user_id 用户唯一id
     * @param callback 回调接口
     */
    public static void getOrderId(String channel, String goods_id, String game_version, String user_id, final GetOrderIdCallback callback){
        // Each argument becomes one form field under the key shown, so renaming a key changes what
        // the server receives.
        RequestBody body = new FormBody.Builder()
                .add("channel", channel)
                .add("goods_id", goods_id)
                .add("game_version", game_version)
                .add("user_id", user_id)
                .build();

        ApiRequest.getOrderId(body, new Callback<JSONObject>() {
            @Override
            public void onSucc(JSONObject result) {
                try {
                    // The reply must nest the order under "result", as in
                    // {"result":{"order_number":...,"goods_price":...}}. A missing key makes
                    // getString throw and ends in the catch below.
                    JSONObject json = new JSONObject(result.getJSONObject("result").toString());
                    HashMap<String, String> map = new HashMap<>();
                    Log.i("APIREQUESR","SUCCEED");
                    map.put("order_number",json.getString("order_number"));
                    map.put("goods_price",json.getString("goods_price"));
                    Log.i("order_number",json.getString("order_number"));
                    callback.onSucc("0",map);
                } catch (JSONException e) {
                    // On a parse error the stack trace is printed and the caller's callback gets
                    // no call at all, neither success nor failure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String code, String e) {
                // The code and message from ApiRequest reach the caller unchanged.
                callback.onFail(code,e);
            }

            @Override
            public void onNetworkDisconnect() {
                callback.onNetworkDisconnect();
            }
        });
    }

    /**
     * 检查预订单是否可用
     * @param channel 渠道号
     * @param order_number 订单号
     * @param callback 回调接口
     */
    public static void checkorderstatus(String channel, String order_number,final CheckOrderStatusCallback callback) {
        RequestBody body = new FormBody.Builder()
                .add("channel", channel)
                .add("order_number", order_number)
                .build();

        ApiRequest.checkorderstatus(body, new Callback<JSONObject>() {
            @Override
            public void onSucc(JSONObject result) {
                try {
                    // Unlike getOrderId, "result" is read at the top level as a plain string, so a
                    // reply such as {"result":"..."} hands that text straight to onsucc.
                    JSONObject json = new JSONObject(result.toString());
                    String res = json.getString("result");
                    callback.onsucc(res);
                } catch (JSONException e) {
                    // As in getOrderId, a parse failure stops here without any callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String code, String e) {
                callback.onfail(code,e);
            }

            @Override
            public void onNetworkDisconnect() {
                // A lost connection is reported through onNetworkConnect, the only network method
                // CheckOrderStatusCallback declares.
                callback.onNetworkConnect();
            }
        });
    }

    /**
     * 检查支付结果
     * @param channel 渠道号
     * @param order_number 订单号
     * @param callback 回调方法
     */
    public static void checkpaystatus(String channel, String order_number,final CheckPayStatusCallback callback) {
        RequestBody body = new FormBody.Builder()
                .add("channel", channel)
                .add("order_number", order_number)
                .build();

        ApiRequest.checkpaystatus(body, new Callback<JSONObject>() {
            @Override
            public void onSucc(JSONObject result) {
                try {
                    // Parsed the same way as checkorderstatus: the top-level "result" string is
                    // handed on as is.
                    JSONObject json = new JSONObject(result.toString());
                    String res = json.getString("result");
                    callback.onsucc(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String code, String e) {
                callback.onfail(code,e);
            }

            @Override
            public void onNetworkDisconnect() {
                // Lost connection maps to onNetworkConnect here too.
                callback.onNetworkConnect();
            }
        });
    }
}
