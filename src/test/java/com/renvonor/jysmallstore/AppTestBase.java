/*
 * Base for Robolectric tests of the store app, run against a ShopBackend server. Before each test
 * it starts the backend, clears the static caches and open activities, and tracks every queued
 * Volley request so that settle can wait until all answers are delivered. After each test it stops
 * the backend. Helpers sign in by seeding the cache, type into fields, click, tap by text, read
 * the latest toast and open the activity a screen launched.
 */
package com.renvonor.jysmallstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.config.NoticeConfig;
import com.renvonor.jysmallstore.util.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import shopstub.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in on the port that -Dshop.backend names, and resets the app's static caches. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The Volley requests of this test not yet answered and delivered. */
    private static final Set<Object> PENDING = ConcurrentHashMap.newKeySet();
    private static RequestQueue watched;
    protected ShopBackend backend;

    @Before
    public void startBackend() {
        // shop.backend must hold a URI with an explicit port, and only the port is used.
        backend = ShopBackend.start(URI.create(System.getProperty("shop.backend")).getPort());
        UserInfoCache.clear();
        NoticeConfig.clear();
        StoreApplication.getInstance().finishAllActivity();
        RequestQueue queue = HttpUtils.getRequestQueue(StoreApplication.getInstance());
        // The queue is reused across tests, so the listener is added once per queue instance and a
        // new instance gets its own listener.
        if (queue != watched) {
            watched = queue;
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) PENDING.add(request);
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) PENDING.remove(request);
            });
        }
        // Without this, requests left unfinished by an earlier test would keep settle waiting.
        PENDING.clear();
        // After the reset, toast() returns null until this test shows a toast.
        ShadowToast.reset();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The seed's seller, as a sign-in leaves it in the cache. */
    protected void signIn() {
        UserInfoCache.setSellerId(ShopBackend.SELLER_ID);
        UserInfoCache.setStoreName(backend.storeName);
        UserInfoCache.setRealName(backend.realName);
        UserInfoCache.setUserBalance(backend.balance);
    }

    /** Runs the main looper until every Volley request has been answered and delivered. */
    protected void settle() {
        // Idling the main looper delivers Volley answers, and each delivery removes its request
        // from PENDING.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return PENDING.isEmpty();
        });
    }

    protected void await(Callable<Boolean> done) {
        // Polls every 5 ms for up to 10 seconds, idling the main looper before each check. It
        // idles once more after success so that work posted by the last callbacks, such as a
        // toast, also runs. Any exception thrown by the condition becomes an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Starts the activity that `from` asked for, as Android would. */
    protected static <T extends Activity> T open(Class<T> cls, Activity from) {
        // getNextStartedActivity removes the intent it returns, so each launch can be opened only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the view that shows this text, as a user finds it. */
    protected static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the given text, ignoring case, and the first match in
        // tree order is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view says " + text, found.size() > 0);
        found.get(0).performClick();
    }
}
