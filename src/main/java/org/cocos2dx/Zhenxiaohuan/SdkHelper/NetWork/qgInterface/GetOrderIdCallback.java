package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface;

import java.util.HashMap;

/**
 * 创建预订单的回调
 */
public interface GetOrderIdCallback {

    /**
     * The map holds "order_number" and "goods_price". getOrderId passes "0" as code.
     */
    public void onSucc(String code, HashMap<String, String> order);

    public void onFail(String code, String e);

    public void onNetworkDisconnect();
}
