package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface;

import java.util.HashMap;

/**
 * 创建预订单的回调
 */
public interface GetOrderIdCallback {

    /**
     * The map holds "order_number" and "goods_price". getOrderId passes "0" as call.
     */
    public void onSucc(String call,  HashMap<String, String> order_number);

    public void onFail(String call, String e);

    public void onNetworkDisconnect();
}
