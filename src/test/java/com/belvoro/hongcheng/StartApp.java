package com.belvoro.hongcheng;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The start (the host's part, as Android's launcher would do it): the backend replacement runs, the proxy setting points
 * the app at it, the manifest's launcher activity is launched and what its screen shows is printed.
 * Run it with the command in README.md.
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        List<String> shown = texts(activity, true);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            List<String> now = texts(activity, true);
            if (now.equals(shown) && now.size() > 4) break;
            shown = now;
        }
        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        for (String text : shown) System.out.println("  " + text);
    }
}
