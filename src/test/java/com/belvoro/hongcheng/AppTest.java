package com.belvoro.hongcheng;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoro.hongcheng.utils.SharepfUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;

/** Base of the job tests: the backend replacement runs in-process and the app reaches it through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
// the JDK's own TLS, for the one https call (through the backend replacement's tunnel)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
        server.useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in as the app does after a successful login: user id and type ("0" worker, "1" employer). */
    protected static void loginAs(String userId, String loginType) {
        SharepfUtils.isSetUserId(context(), userId);
        SharepfUtils.isSetLogin(context(), loginType);
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of the shown TextViews (and buttons, edits) under the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        return texts(activity, false);
    }

    /** As visibleTexts, less the views laid out off the screen (e.g. a pager's neighbouring pages). */
    public static List<String> texts(Activity activity, boolean onScreenOnly) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, onScreenOnly);
        return texts;
    }

    private static void collect(View view, List<String> texts, boolean onScreenOnly) {
        if (!view.isShown() || (onScreenOnly && !view.getGlobalVisibleRect(new Rect()))) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts, onScreenOnly);
        }
    }

    protected static boolean shows(Activity activity, String text) {
        return visibleTexts(activity).contains(text);
    }
}
