package com.belvoro.hongcheng;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvoro.hongcheng.activity.ServiceDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

public class ScratchBookingTest extends ScreensTest {
    static void checkFirst(View v) {
        if (v instanceof RadioGroup) {
            RadioGroup g = (RadioGroup) v;
            if (g.getCheckedRadioButtonId() == -1 && g.getChildCount() > 0) ((RadioButton) g.getChildAt(g.getChildCount() - 1)).setChecked(true);
            return;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) checkFirst(((ViewGroup) v).getChildAt(i));
    }

    @Test
    public void all() throws Exception {
        loginAs("1001", "1");
        post("address/addAddress", "memberId", "1001", "outline", "广州市天河区天河路", "detail", "1号");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String[] s : new String[][]{{"22","临时保洁"},{"23","包月钟点工"},{"24","育婴师"},{"26","养老护理"},{"27","住家保姆"},{"28","油烟机清洗"},{"30","空调清洗"},{"31","医护陪护"},{"32","新居开荒"}}) {
            ServiceDetailsActivity detail = Robolectric.buildActivity(ServiceDetailsActivity.class,
                    new Intent(context(), ServiceDetailsActivity.class).putExtra("serviceId", s[0])).setup().get();
            await(() -> s[1].equals(((TextView) detail.findViewById(R.id.tv_main_head)).getText().toString()));
            detail.findViewById(R.id.btn_order).performClick();
            Intent in = shadowOf(detail).getNextStartedActivity();
            Class<? extends FragmentActivity> c = Class.forName(in.getComponent().getClassName()).asSubclass(FragmentActivity.class);
            FragmentActivity booking = Robolectric.buildActivity(c, in).setup().get();
            Thread.sleep(1500); org.robolectric.shadows.ShadowLooper.idleMainLooper();
            System.out.println("SCRATCH " + s[0] + " " + c.getSimpleName() + " " + visibleTexts(booking));
            BookingTest.pickAddress(booking);
            BookingTest.pickDate(booking, 1);
            ((TextView) booking.findViewById(R.id.tv_contacts)).setText("王芳");
            ((TextView) booking.findViewById(R.id.tv_phone_number)).setText("13800000001");
            booking.findViewById(R.id.btn_order).performClick();
            System.out.println("SCRATCH toast1 " + ShadowToast.getTextOfLatestToast());
            checkFirst(booking.getWindow().getDecorView());
            booking.findViewById(R.id.btn_order).performClick();
            System.out.println("SCRATCH toast2 " + ShadowToast.getTextOfLatestToast() + " finishing " + booking.isFinishing());
            try { awaitToast("恭喜您预约成功,请等待电话联系"); } catch (Throwable t) { System.out.println("SCRATCH no success"); continue; }
            JsonObject o = BookingTest.newestOrder("1001");
            System.out.println("SCRATCH order " + o);
        }
    }
}
