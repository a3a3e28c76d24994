/*
 * Runs CommonRequestUtils against a local MockWebServer and checks two things for each call: what
 * the server received (path and form body) and which callback was called with which values. Before
 * every test, ApiRequest.BASE_URL is pointed at a freshly started server, and the server is shut
 * down after it. Answers arrive on okhttp's thread, so Recorder turns each callback into one text
 * line on a queue. The test blocks on next() to read them in order, and each enqueued MockResponse
 * answers exactly one request.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.CheckOrderStatusCallback;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.CheckPayStatusCallback;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.GetOrderIdCallback;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonRequestUtilsTest {

    private final MockWebServer server = new MockWebServer();
    private final Recorder recorder = new Recorder();

    @Before
    public void start() throws Exception {
        server.start();
        // BASE_URL is static, so every test must rewrite it for its own server; server.url("/")
        // ends in a slash, which ApiRequest needs.
        ApiRequest.BASE_URL = server.url("/").toString();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void getOrderIdSendsTheFormAndHandsOnTheOrder() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":{\"order_number\":\"N1\",\"goods_price\":\"6\"}}"));
        CommonRequestUtils.getOrderId("qg", "qgqzcoin001", "3", "u1", recorder);

        // The JSON "result" object arrives as a map with code "0". Recorder copies it into a
        // TreeMap, so the keys print sorted regardless of HashMap order.
        assertEquals("onSucc 0 {goods_price=6, order_number=N1}", recorder.next());
        RecordedRequest request = server.takeRequest();
        assertEquals("/getOrderId", request.getPath());
        // The form fields are expected in argument order: channel, goods_id, game_version,
        // user_id.
        assertEquals("channel=qg&goods_id=qgqzcoin001&game_version=3&user_id=u1", request.getBody().readUtf8());
    }

    @Test
    public void getOrderIdFailures() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(400).setBody("unknown goods_id"));
        CommonRequestUtils.getOrderId("qg", "nothing", "3", "u1", recorder);
        assertEquals("onFail 400 unknown goods_id", recorder.next());

        server.enqueue(new MockResponse().setBody("<html>"));
        CommonRequestUtils.getOrderId("qg", "qgqzcoin001", "3", "u1", recorder);
        String call = recorder.next();
        // Only the prefix is checked, because the rest is the JSON parser's message for "<html>".
        assertTrue(call, call.startsWith("onFail 200 "));

        // With the server down, the next request cannot connect, and this surfaces as
        // onNetworkDisconnect rather than onFail.
        server.shutdown();
        CommonRequestUtils.getOrderId("qg", "qgqzcoin001", "3", "u1", recorder);
        assertEquals("onNetworkDisconnect", recorder.next());
    }

    @Test
    public void checksHandOnTheResultString() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":\"1\"}"));
        CommonRequestUtils.checkorderstatus("qg", "N1", recorder);
        // For both status checks, the string value of "result" is passed on through the lowercase
        // onsucc, not onSucc.
        assertEquals("onsucc 1", recorder.next());
        assertEquals("/checkorderstatus", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("{\"result\":\"0\"}"));
        CommonRequestUtils.checkpaystatus("qg", "N1", recorder);
        assertEquals("onsucc 0", recorder.next());
        RecordedRequest request = server.takeRequest();
        assertEquals("/checkpaystatus", request.getPath());
        // The check calls send only channel and order_number, in that order.
        assertEquals("channel=qg&order_number=N1", request.getBody().readUtf8());
    }

    /** Writes each call it gets as one line; the answers come on okhttp's thread. */
    private static class Recorder implements GetOrderIdCallback, CheckOrderStatusCallback, CheckPayStatusCallback {
        /**
         * Callbacks are added on okhttp's thread and taken on the test thread, so the queue must
         * be thread-safe.
         */
        private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

        String next() throws InterruptedException {
            // A missing callback makes next() return "no call" after 10 seconds. The assertion
            // then fails with a readable value instead of hanging.
            String call = calls.poll(10, TimeUnit.SECONDS);
            return call == null ? "no call" : call;
        }

        @Override
        public void onSucc(String code, HashMap<String, String> order) {
            calls.add("onSucc " + code + " " + new java.util.TreeMap<>(order));
        }

        @Override
        public void onFail(String code, String e) {
            calls.add("onFail " + code + " " + e);
        }

        @Override
        public void onNetworkDisconnect() {
            calls.add("onNetworkDisconnect");
        }

        @Override
        public void onsucc(String result) {
            calls.add("onsucc " + result);
        }

        @Override
        public void onfail(String code, String e) {
            calls.add("onfail " + code + " " + e);
        }

        @Override
        public void onNetworkConnect() {
            calls.add("onNetworkConnect");
        }
    }
}
