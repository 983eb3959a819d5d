/*
 * Drives a booking's payment through the app's screens against the server's endpoints. newOrder
 * creates an unpaid booking, and openPayment logs in as its employer, opens the booking's detail,
 * taps "去支付" and returns the payment screen once its data has loaded. Each test then picks a
 * payment method and taps pay. It checks the outcome by toasts, dialogs, whether the screen
 * finishes, and server state read back through order(id) and order/showPayInfo. WeChat results go
 * through weChatAnswer, which captures the intent the payment screen starts and feeds it to
 * WXPayEntryActivity.
 */
package com.belvoro.hongcheng;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoro.hongcheng.activity.ChangePwdActivity;
import com.belvoro.hongcheng.activity.IndentDtlSuccessActivity;
import com.belvoro.hongcheng.activity.OrderOfPaymentActivity;
import com.belvoro.hongcheng.utils.DelteAddesDialog;
import com.belvoro.hongcheng.utils.PaymentCodeDiaLog;
import com.belvoro.hongcheng.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job J33: pay for a booking from its detail ("去支付"), by balance, WeChat and Alipay; J38: renew a finished one (续单).
 */
public class PaymentTest extends OrderTestBase {

    /** No pay password yet: the popup sets one (a mismatch refused), then the payment is refused for too little balance. */
    @Test
    public void balanceSetsPasswordFirstThenRefusesTooLittleBalance() {
        // Employer 1002 is used because, as the assertions below show, it has no pay password and
        // not enough balance; workerId 0 books any worker.
        OrderOfPaymentActivity pay = openPayment(1002, newOrder(1002, 0));
        pay.findViewById(R.id.btn_topay).performClick();
        // The password popup is a PopupWindow, not a Dialog, so it is found through the
        // application's latest popup window; it appears only after the tap, hence the wait.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.passwordInputView01)).setText("246810");
        ((EditText) popup.findViewById(R.id.passwordInputView02)).setText("246811");
        // Two different entries are refused at once with a toast, checked without waiting, and the
        // popup stays open so the second field can be retyped.
        popup.findViewById(R.id.Confirm_password).performClick();
        assertEquals("两次密码不一致请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.passwordInputView02)).setText("246810");
        popup.findViewById(R.id.Confirm_password).performClick();
        // Matching entries go on to the payment attempt, whose refusal comes after a server reply,
        // so this waits for the toast.
        awaitToast("余额不足");
        // Checked on the server: code 0 is expected from order/authentication for member 1002 once
        // the popup has run.
        assertEquals(0, post("order/authentication", "id", "1002").get("code").getAsInt());
        // A refused payment leaves the payment screen open.
        assertFalse(pay.isFinishing());
    }

    /** The 6-digit password dialog: "忘记密码?" opens ChangePwd type 2; a wrong password is refused; the right one debits the balance. */
    @Test
    public void balanceWithPayPassword() {
        int id = newOrder(1001, 0);
        // Snapshot taken before paying: its money gives the shown amount, and money with balance
        // give the expected balance afterwards.
        JsonObject before = post("order/showPayInfo", "id", "" + id).getAsJsonObject("data").getAsJsonObject("payInfo");
        OrderOfPaymentActivity pay = openPayment(1001, id);
        assertEquals(before.get("money").getAsString() + "元", text(pay, R.id.tv_pay_money));
        pay.findViewById(R.id.btn_topay).performClick();
        // PaymentCodeDiaLog is a Dialog, so it is found through ShadowDialog once it shows after
        // the tap.
        await(() -> ShadowDialog.getLatestDialog() instanceof PaymentCodeDiaLog);
        Dialog code = ShadowDialog.getLatestDialog();
        code.findViewById(R.id.tv_forgetNum).performClick();
        // getNextStartedActivity also takes the intent off the queue, so later checks of started
        // activities do not see it.
        Intent forgot = shadowOf(pay).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("2", forgot.getStringExtra("type"));
        ((EditText) code.findViewById(R.id.tv_positiveButton)).setText("000000");
        awaitToast("支付密码错误");
        ((EditText) code.findViewById(R.id.tv_positiveButton)).setText("123456");
        // The right password replaces the code dialog with a DelteAddesDialog carrying the result
        // message.
        await(() -> ShadowDialog.getLatestDialog() instanceof DelteAddesDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("支付成功", text(done, R.id.custom_dialog_message));
        done.findViewById(R.id.custom_dialog_positive).performClick();
        assertTrue(pay.isFinishing());
        // Expected balance is old balance minus price; e.g. 500.0 - 120.0 = 380.0, compared within
        // 0.001 to absorb double rounding.
        double balance = before.get("balance").getAsDouble() - before.get("money").getAsDouble();
        assertEquals(balance, post("order/showPayInfo", "id", "" + id).getAsJsonObject("data")
                .getAsJsonObject("payInfo").get("balance").getAsDouble(), 0.001);
        // Status 11 (unpaid, from newOrder) must now be 1 (paid).
        assertEquals(1, order(id).get("status").getAsInt());
    }

    /** WeChat answers unpaid: WXPayEntryActivity reports the failure over https and shows the server's answer. */
    @Test
    public void weChatUnpaidReportsFailure() {
        int id = newOrder(1001, 0);
        // The captured intent carries no EXTRA_ERR_CODE, which WXPayEntryActivity treats as
        // unpaid.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class,
                weChatAnswer(openPayment(1001, id))).setup().get();
        awaitToast("支付已取消");
        assertTrue(result.isFinishing());
        // WXPayEntryActivity.body holds the order number the activity reported; sending it again
        // gets "支付单已处理", so the failure report already reached the server.
        assertEquals("支付单已处理", post("api/payOrderFAILApi", "indentNum", WXPayEntryActivity.body).get("message").getAsString());
        // The failure leaves the booking unpaid at status 11.
        assertEquals(11, order(id).get("status").getAsInt());
    }

    /** WeChat hands back paid (the test makes that answer itself): "支付成功" and the payment screen closes. */
    @Test
    public void weChatPaidClosesPayment() {
        OrderOfPaymentActivity pay = openPayment(1001, newOrder(1001, 0));
        // Error code 0 marks the payment as done; the toast and finishing are checked without
        // waiting, so this path completes during setup.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(pay).putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0)).setup();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    /** Alipay answers unpaid: the cancelled result is shown and the payment screen stays. */
    @Test
    public void alipayUnpaidShowsCancelled() {
        OrderOfPaymentActivity pay = openPayment(1001, newOrder(1001, 0));
        // The Alipay row must be selected before pay is tapped; otherwise the default method is
        // used.
        pay.findViewById(R.id.relative_pay_alipay).performClick();
        pay.findViewById(R.id.btn_topay).performClick();
        awaitToast("支付已取消");
        // Unlike a paid WeChat answer, a cancelled Alipay result keeps the payment screen open.
        assertFalse(pay.isFinishing());
    }

    /** J38 续单: tapping a finished booking's status in its detail renews it and opens its payment. */
    @Test
    public void finishedBookingRenewedFromItsStatus() {
        // The booking is built by hand rather than through newOrder: service 25, no worker, the
        // first saved address, and today's date.
        post("address/addAddress", "memberId", "1001", "outline", "广东省广州市", "detail", "天河路1号");
        JsonArray addresses = post("address/selectAddress", "mId", "1001").getAsJsonObject("data").getAsJsonArray("hkMemberAddress");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int id = post("order/insertOrder", "serviceid", "25", "employerid", "1001", "contacts", "张三", "phone", "13800000009",
                "addressid", addresses.get(0).getAsJsonObject().get("id").getAsString(), "time", today + " 00:00:00")
                .getAsJsonObject("data").getAsJsonObject("payInfo").get("id").getAsInt();
        // pay uses employer 1001's password, taking the booking to status 1.
        pay(id);
        // Steps through statuses 2, 3 and 4 in order, one call each, before the completion call.
        for (int status = 2; status <= 4; status++) {
            post("order/updateStatusById", "id", "" + id, "status", "" + status);
        }
        post("order/beSureComplate", "id", "" + id);
        loginAs("1001", "1");
        // Status "5" matches the booking just completed; the detail then shows "已处理".
        Intent intent = new Intent(context(), IndentDtlSuccessActivity.class)
                .putExtra("id", "" + id).putExtra("status", "5").putExtra("isDelete", "0");
        IndentDtlSuccessActivity detail = Robolectric.buildActivity(IndentDtlSuccessActivity.class, intent).setup().get();
        await(() -> shows(detail, "已处理"));
        // Tapping the status label renews the booking: the detail closes first and then the
        // payment screen is taken from what it started.
        click(detail, R.id.tv_clickIndent_state);
        await(detail::isFinishing);
        OrderOfPaymentActivity pay = next(detail, OrderOfPaymentActivity.class);
        await(() -> shows(pay, "月嫂"));
        // Renewal reuses the same id: status goes back to 0 and continueIndent becomes 1.
        assertEquals(0, order(id).get("status").getAsInt());
        assertEquals(1, order(id).get("continueIndent").getAsInt());
    }

    /** The booking's detail (as a list row opens it) -> "去支付" -> the payment screen, filled from showPayInfo. */
    private OrderOfPaymentActivity openPayment(int employerId, int orderId) {
        // The second argument is "1" here, where the worker tests pass "0".
        loginAs("" + employerId, "1");
        Intent intent = new Intent(context(), IndentDtlSuccessActivity.class)
                .putExtra("id", "" + orderId).putExtra("status", "11").putExtra("isDelete", "0");
        IndentDtlSuccessActivity detail = Robolectric.buildActivity(IndentDtlSuccessActivity.class, intent).setup().get();
        await(() -> shows(detail, "未处理"));
        assertTrue(detail.findViewById(R.id.btn_to_pay).isShown());
        detail.findViewById(R.id.btn_to_pay).performClick();
        OrderOfPaymentActivity pay = next(detail, OrderOfPaymentActivity.class);
        // The contact phone set by newOrder shows only once showPayInfo has answered, so the
        // screen is ready when this returns.
        await(() -> shows(pay, "13800000009"));
        return pay;
    }

    /** Pays by WeChat: the answer the stand-in hands back to WXPayEntryActivity. */
    private Intent weChatAnswer(OrderOfPaymentActivity pay) {
        pay.findViewById(R.id.relative_pay_wechat).performClick();
        pay.findViewById(R.id.btn_topay).performClick();
        // peek leaves the intent queued; the following get takes it off and reuses it as
        // WXPayEntryActivity's start intent.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent answer = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }

    /**
     * The view under the id must be a TextView or the cast fails.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
