package com.cymero.cloudjw;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.http.HttpUtils;
import com.cymero.cloudjw.view.ui.EsCenterFragment;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.ContentServer;

/** Brings the content-server stand-in up on the port of R.string.server_url and waits for results. */
public class TestServer {
    /** A screen of the app with the user center on it, as MainActivity's tab holds it. */
    public static class CenterHost extends BaseActivity {
        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, EsCenterFragment.newInstance(Constants.SITE_ID)).commitNow();
        }

        @Override
        protected int getLayoutView() {
            return 0;
        }

        @Override
        protected void initView() {
        }
    }

    public static ContentServer start() {
        settle();
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        return ContentServer.start(port);
    }

    /** Waits for the requests in flight and delivers their replies, so none reaches the next test's screens. */
    public static void settle() {
        try {
            Field f = HttpUtils.class.getDeclaredField("client");
            f.setAccessible(true);
            Dispatcher d = ((OkHttpClient) f.get(null)).dispatcher();
            for (int i = 0; i < 250 && d.runningCallsCount() > 0; i++) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        for (int i = 0; i < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException staleScreenGone) {
                // a late reply found its screen gone
            }
        }
    }

    /** Idles the main looper until cond holds; fails after 5 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 5 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
