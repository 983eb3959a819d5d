package com.belvoro.hongcheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoro.hongcheng.utils.SharepfUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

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

    /** Runs what the test's last tap posted (ButterKnife re-enables clicks that way), so the next test's first tap counts. */
    @After
    public void runPostedWork() {
        ShadowLooper.idleMainLooper();
    }

    /** Cuts the app off from the backend replacement (the proxy setting points at a closed port) until {@link #reconnect()} or the test ends. */
    protected static void disconnect() {
        System.setProperty("http.proxyPort", "1");
        System.setProperty("https.proxyPort", "1");
    }

    /** Points the app at the backend replacement again. */
    @After
    public void reconnect() {
        server.useAsProxy();
    }

    /** The app's requests (passwords, ID numbers, phones, the session) reach the server only over TLS. */
    @After
    public void nothingSentInClear() {
        List<String> clear = new ArrayList<>(server.clearRequests());
        server.clearRequests().clear();
        assertTrue("sent in clear: " + clear, clear.isEmpty());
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

    /** The texts shown under one view (e.g. a fragment's page, a list). */
    protected static List<String> textsIn(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, false);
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

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root whose TextView text is the given one. */
    protected static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row (direct child of the list) that shows the text. */
    protected static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (viewWithText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** A tap, then the main looper runs what it posted (ButterKnife 7 drops a click until its posted re-enable has run). */
    protected static void tap(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    protected static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A finger pull of dy pixels (down if positive) on a pull-to-refresh layout. */
    protected static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = dy > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    protected static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /** Builds the screen the activity has just started, after checking it is the expected one. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The fragment of the type among the manager's fragments. */
    protected static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Asks the backend replacement directly (through the proxy setting): posts the key, value pairs as a form. */
    protected static JsonObject post(String route, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("https://service.example/housekeep/" + route).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
