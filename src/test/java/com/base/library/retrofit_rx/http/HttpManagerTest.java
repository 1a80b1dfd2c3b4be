/*
 * Sends an AppUpdateApi through HttpManager.doHttpDeal to the rule's local server. The listener
 * stores either the reply or the error, together with the method string the call was made for.
 * request() clears those fields, starts the call, and then waits, because the answer comes back on
 * another thread. The tests cover a reply arriving, a refused connection, and a cached reply that
 * survives the server stopping.
 */
package com.base.library.retrofit_rx.http;

import com.alibaba.fastjson.JSON;
import com.base.library.retrofit_rx.exception.ApiException;
import com.base.library.retrofit_rx.listener.HttpOnNextListener;
import com.jalderix.muslim.main.common.api.AppUpdateApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static standin.StandInServerRule.await;

/**
 * The network rules the screens rest on, through the update check's api against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private String reply, method;
    private ApiException error;

    /**
     * Both callbacks set method, so a non-null method marks that the call has finished, whichever
     * way it ended.
     */
    private final HttpOnNextListener listener = new HttpOnNextListener() {
        @Override
        public void onNext(String resulte, String method) {
            reply = resulte;
            HttpManagerTest.this.method = method;
        }

        @Override
        public void onError(ApiException e, String method) {
            error = e;
            HttpManagerTest.this.method = method;
        }
    };

    private void request(AppUpdateApi api) throws InterruptedException {
        // Cleared first, so a second request in the same test cannot pass on values left by the
        // first.
        reply = method = null;
        error = null;
        new HttpManager(listener, null).doHttpDeal(api);
        await(() -> method != null);
    }

    @Test
    public void replyReachesOnNextWithTheMethodItsCallerCompares() throws InterruptedException {
        AppUpdateApi api = new AppUpdateApi();
        request(api);
        assertEquals("1.1", JSON.parseObject(reply).getString("version"));
        assertEquals("version_info?os_type=android", method);
        assertEquals(api.getMethod(), method);
    }

    @Test
    public void failedRequestReachesOnError() throws InterruptedException {
        // Stopping the server before the request makes it fail. onError must still report the
        // method.
        server.server().stop();
        request(new AppUpdateApi());
        assertNotNull(error.getDisplayMessage());
        assertEquals("version_info?os_type=android", method);
    }

    @Test
    public void cachedReplyIsServedWhenTheServerIsDown() throws InterruptedException {
        AppUpdateApi api = new AppUpdateApi();
        // With caching on, the first successful reply is stored. The same api then gets an
        // identical reply after the server stops.
        api.setCache(true);
        request(api);
        String first = reply;
        server.server().stop();
        request(api);
        assertEquals(first, reply);
    }
}
