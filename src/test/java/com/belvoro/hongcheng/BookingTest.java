/*
 * Drives the service-booking screens under Robolectric against the test server, which the shared
 * post helper also calls directly. auntDetail and serviceDetail open a detail screen and wait
 * until its server answer has filled it. pickAddress, pickDate and submit fill in and send a
 * booking form, and newestOrder reads the stored order back from the server to compare its fields.
 * Each test logs in with loginAs, stores an address with post where the form needs one, and opens
 * a detail screen and then its booking screen. submit needs a MainActivity built beforehand,
 * because it checks that activity's pager after the order is stored.
 */
package com.belvoro.hongcheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvoro.hongcheng.activity.AuntDetailActivity;
import com.belvoro.hongcheng.activity.LoginActivity;
import com.belvoro.hongcheng.activity.OrderAirConditioningCleanUpActivity;
import com.belvoro.hongcheng.activity.OrderMaternityMatronActivity;
import com.belvoro.hongcheng.activity.OrderMedicalCareActivity;
import com.belvoro.hongcheng.activity.ServiceDetailsActivity;
import com.belvoro.hongcheng.activity.Service_address;
import com.belvoro.hongcheng.addbase.MyWheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20-J26: starting a booking and booking a service (issue 11). */
public class BookingTest extends ScreensTest {

    /**
     * Returns only once the aunt's name field has text, that is, once her detail has arrived, so
     * callers tap buttons that can act.
     */
    private static AuntDetailActivity auntDetail(String memberId) {
        AuntDetailActivity detail = Robolectric.buildActivity(AuntDetailActivity.class,
                new Intent(context(), AuntDetailActivity.class).putExtra("memberId", memberId)).setup().get();
        await(() -> text(detail, R.id.tv_aunt_name).length() > 0);
        return detail;
    }

    /**
     * The wait ends when the header shows the expected service name, which confirms the server
     * answered for this serviceId.
     */
    private static ServiceDetailsActivity serviceDetail(String serviceId, String name) {
        ServiceDetailsActivity detail = Robolectric.buildActivity(ServiceDetailsActivity.class,
                new Intent(context(), ServiceDetailsActivity.class).putExtra("serviceId", serviceId)).setup().get();
        await(() -> name.equals(text(detail, R.id.tv_main_head)));
        return detail;
    }

    /** Picks the first address of the list the booking screen opens (Service_address, add "1"). */
    static void pickAddress(Activity booking) {
        booking.findViewById(R.id.tv_pointer).performClick();
        // Robolectric records the started activity without launching it, so the test reads the
        // for-result intent and builds Service_address itself from that intent.
        ShadowActivity.IntentForResult open = shadowOf(booking).getNextStartedActivityForResult();
        assertEquals("1", open.intent.getStringExtra("add"));
        Service_address list = Robolectric.buildActivity(Service_address.class, open.intent).setup().get();
        ListView rows = list.findViewById(R.id.service_address);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Picking row 0 opens a confirm dialog; its positive button sets the result and finishes
        // the list, which the next assertion checks.
        rows.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        assertTrue(list.isFinishing());
        // Hands the list's result code and intent back to the booking screen as the platform would
        // after finish; without this step tv_pointer never shows the address.
        shadowOf(booking).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** Opens the date dialog, moves the year wheel by the given years and confirms. */
    static void pickDate(FragmentActivity booking, int years) {
        click(booking, R.id.tv_time);
        // The date picker is a DialogFragment tagged "year_month_day", so its dialog is reached
        // through the fragment manager and not through ShadowDialog.
        Dialog dialog = ((DialogFragment) booking.getSupportFragmentManager().findFragmentByTag("year_month_day")).getDialog();
        MyWheelView year = dialog.findViewById(R.id.time_picker_year);
        // Moves the year relative to the wheel's current item: -1 gives last year, which the form
        // rejects, and 0 keeps the opening date.
        year.setCurrentItem(year.getCurrentItem() + years);
        tap(dialog.findViewById(R.id.time_picker_sure));
    }

    /** Submits, and checks the app's answer to a stored order: the toast, the orders tab, the detail closed. */
    static void submit(Activity booking, MainActivity main, Activity detail) {
        booking.findViewById(R.id.btn_order).performClick();
        // Finishing is checked straight after the click, before the server's answer and its toast
        // arrive.
        assertTrue(booking.isFinishing());
        awaitToast("恭喜您预约成功,请等待电话联系");
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_vp_main)).getCurrentItem());
        assertTrue(detail.isFinishing());
    }

    /** The newest order of the employer, read back from the server. */
    static JsonObject newestOrder(String employerId) {
        JsonObject list = post("order/orderList", "mId", employerId, "type", "0", "page", "1");
        // Takes element 0 of the first page of the employer's orders as the newest, then asks for
        // that order's detail by id; an empty list makes get(0) throw.
        String id = list.getAsJsonObject("data").getAsJsonArray("orderList").get(0).getAsJsonObject().get("id").getAsString();
        return post("order/selectOrderDetail", "id", id).getAsJsonObject("data").getAsJsonObject("orderMap");
    }

    @Test
    public void auntDetailChecksTheScheduleThenOpensHerBookingScreen() {
        // User type "1" is the account kind that books; type "0", the kind registered for aunts,
        // is used for the aunt login further on.
        loginAs("1001", "1");
        AuntDetailActivity busy = auntDetail("2005");
        busy.findViewById(R.id.btn_order).performClick();
        // Aunt 2005's schedule is full, so the click only shows this toast and starts no screen.
        awaitToast("该阿姨档期已满");
        assertNull(shadowOf(busy).getNextStartedActivity());

        AuntDetailActivity idle = auntDetail("2002");
        idle.findViewById(R.id.btn_order).performClick();
        // The schedule check answers asynchronously; peek waits without taking the intent, which
        // the next line then takes.
        await(() -> shadowOf(idle).peekNextStartedActivity() != null);
        Intent booking = shadowOf(idle).getNextStartedActivity();
        assertEquals(OrderMaternityMatronActivity.class.getName(), booking.getComponent().getClassName());
        // The booking screen gets the service id under "id" and the aunt under "MemberId", a
        // capitalised key unlike the "memberId" the detail screen reads.
        assertEquals("25", booking.getStringExtra("id"));
        assertEquals("月嫂", booking.getStringExtra("serviceName"));
        assertEquals("2002", booking.getStringExtra("MemberId"));
    }

    @Test
    public void guestIsSentToLoginAndAuntSeesNoBookingButton() {
        // Empty id and type stand for a guest: ordering sends them to LoginActivity and closes the
        // service screen.
        loginAs("", "");
        ServiceDetailsActivity guest = serviceDetail("25", "月嫂");
        guest.findViewById(R.id.btn_order).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        loginAs("2001", "0");
        assertEquals(View.GONE, serviceDetail("25", "月嫂").findViewById(R.id.btn_order).getVisibility());
        assertEquals(View.GONE, auntDetail("2002").findViewById(R.id.btn_order).getVisibility());
    }

    /** J21-J25: the path the five existing booking screens share, on the maternity matron screen. */
    @Test
    public void bookingScreenChecksItsFormAndStoresTheOrder() {
        loginAs("1001", "1");
        // Gives employer 1001 one stored address so the address list has a row 0 to pick.
        post("address/addAddress", "memberId", "1001", "outline", "广州市天河区天河路", "detail", "1号");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceDetailsActivity detail = serviceDetail("25", "月嫂");
        detail.findViewById(R.id.btn_order).performClick();
        OrderMaternityMatronActivity booking = next(detail, OrderMaternityMatronActivity.class);
        assertEquals("月嫂", text(booking, R.id.tv_main_head));
        // The option labels come from the server, so the form is only tested once the days button
        // shows "42天".
        await(() -> text(booking, R.id.rabt_day2).equals("42天"));
        assertEquals("初级", text(booking, R.id.rabt_level1));

        booking.findViewById(R.id.btn_order).performClick();
        // With nothing filled in, the address is the first field the form checks.
        assertEquals("请选择服务地址", ShadowToast.getTextOfLatestToast());
        pickAddress(booking);
        assertEquals("广州市天河区天河路1号", text(booking, R.id.tv_pointer));
        pickDate(booking, -1);
        assertEquals("不能选择过去时间", ShadowToast.getTextOfLatestToast());
        // A rejected date leaves the placeholder text, so the form still counts the date as
        // missing.
        assertEquals("请选择时间", text(booking, R.id.tv_time));
        pickDate(booking, 1);
        // The shown date is kept to compare with the stored order's time, which adds " 00:00:00".
        String day = text(booking, R.id.tv_time);
        ((TextView) booking.findViewById(R.id.tv_contacts)).setText("王芳");
        ((TextView) booking.findViewById(R.id.tv_phone_number)).setText("13800000001");
        booking.findViewById(R.id.btn_order).performClick();
        // Address, date, contact and phone are now filled, so the missing service days is what
        // stops the order.
        assertEquals("请选择服务天数", ShadowToast.getTextOfLatestToast());
        ((RadioButton) booking.findViewById(R.id.rabt_day2)).setChecked(true);
        ((RadioButton) booking.findViewById(R.id.rabt_inhome)).setChecked(true);
        submit(booking, main, detail);

        JsonObject order = newestOrder("1001");
        assertEquals("月嫂", order.get("name").getAsString());
        assertEquals(11, order.get("status").getAsInt());
        assertEquals(day + " 00:00:00", order.get("time").getAsString());
        // The level was never tapped, yet "初级" leads the joined choices, so the form's default
        // level goes into demandInfo ahead of the days and the place.
        assertEquals("初级,42天,住家", order.get("demandInfo").getAsString());
        assertEquals("王芳", order.get("contacts").getAsString());
    }

    /** A booking that did not go through (no connection) is sent again from the same screen with its choices once. */
    @Test
    public void bookingSentAgainAfterAFailedSubmitCarriesItsChoicesOnce() {
        loginAs("1002", "1");
        post("address/addAddress", "memberId", "1002", "outline", "北京市朝阳区建国路", "detail", "8号");
        ServiceDetailsActivity detail = serviceDetail("31", "医护陪护");
        detail.findViewById(R.id.btn_order).performClick();
        OrderMedicalCareActivity booking = next(detail, OrderMedicalCareActivity.class);
        await(() -> text(booking, R.id.rabt_nursing_time2).equals("24小时"));
        pickAddress(booking);
        pickDate(booking, 1);
        ((TextView) booking.findViewById(R.id.tv_contacts)).setText("李丽");
        ((TextView) booking.findViewById(R.id.tv_phone_number)).setText("13800000002");
        ((RadioButton) booking.findViewById(R.id.rabt_children)).setChecked(true);
        ((RadioButton) booking.findViewById(R.id.rabt_nursing_time2)).setChecked(true);
        ((RadioButton) booking.findViewById(R.id.rabt_day_shift)).setChecked(true);
        disconnect();
        // Clearing earlier toasts lets shownToastCount tell when the failed submit has answered.
        ShadowToast.reset();
        booking.findViewById(R.id.btn_order).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        // A failed submit keeps the screen open with its choices, so the same form can be sent
        // again.
        assertFalse(booking.isFinishing());

        reconnect();
        booking.findViewById(R.id.btn_order).performClick();
        awaitToast("恭喜您预约成功,请等待电话联系");
        JsonObject order = newestOrder("1002");
        // Each choice appears once, so the failed attempt left nothing doubled in the resent
        // demandInfo.
        assertEquals("初级,儿童,24小时,白班", order.get("demandInfo").getAsString());
        // 200 the service, 100 the 24 hours (employer 1002 has no discount)
        assertEquals(300, order.get("money").getAsDouble(), 0.001);
    }

    /** J26: a booking screen written new (air-conditioner cleaning): its option groups come from the server. */
    @Test
    public void newBookingScreenAsksForItsOwnOptionsAndStoresTheOrder() {
        loginAs("1002", "1");
        post("address/addAddress", "memberId", "1002", "outline", "北京市朝阳区建国路", "detail", "8号");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceDetailsActivity detail = serviceDetail("30", "空调清洗");
        detail.findViewById(R.id.btn_order).performClick();
        OrderAirConditioningCleanUpActivity booking = next(detail, OrderAirConditioningCleanUpActivity.class);
        LinearLayout options = booking.findViewById(R.id.ll_order_options);
        // The server's options make two children on this screen: a title TextView at index 0 and a
        // RadioGroup at index 1.
        await(() -> options.getChildCount() == 2);
        assertEquals("空调类型", ((TextView) options.getChildAt(0)).getText().toString());
        assertEquals("空调清洗", text(booking, R.id.tv_main_head));

        pickAddress(booking);
        // the day the date dialog opens on (read next to it, not after the order's round trip)
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        pickDate(booking, 0);
        ((TextView) booking.findViewById(R.id.tv_contacts)).setText("李丽");
        ((TextView) booking.findViewById(R.id.tv_phone_number)).setText("13800000002");
        booking.findViewById(R.id.btn_order).performClick();
        // The missing-choice message is built from the option group's own title, "空调类型".
        assertEquals("请选择空调类型", ShadowToast.getTextOfLatestToast());
        ((RadioButton) ((RadioGroup) options.getChildAt(1)).getChildAt(1)).setChecked(true);
        submit(booking, main, detail);

        JsonObject order = newestOrder("1002");
        assertEquals("空调清洗", order.get("name").getAsString());
        assertEquals("初级,柜机", order.get("demandInfo").getAsString());
        // pickDate with 0 kept the opening date, so the stored time is the day read before the
        // round trip.
        assertEquals(today + " 00:00:00", order.get("time").getAsString());
    }
}
