/*
 * Receives checkpaystatus outcomes: the result text, a failure code and message, or a lost
 * connection.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface;

/**
 * 检查支付结果的回调
 */
public interface CheckPayStatusCallback {

    public void onsucc(String result);

    public void onfail(String code, String e);

    public void onNetworkConnect();
}
