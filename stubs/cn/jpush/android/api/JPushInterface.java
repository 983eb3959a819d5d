/*
 * Plain stand-in for JPush's JPushInterface (a push service): there is no push server, so nothing
 * arrives; setAlias keeps the device's alias (in the "jpush" preferences, as the registration a
 * push server would hold) and answers its callback with success (0) on the main thread, and the
 * activity life-cycle hooks do nothing. Own code written from the app's callers (MainActivity).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
