/*
 * Robolectric tests of worker 2001's pay password: changing it with the old password and an SMS
 * code, and resetting a forgotten one from the withdraw dialog. Each flow ends by asking the
 * server, through takes, whether the new password is now accepted.
 */
package com.belvoro.hongcheng;

import android.view.View;
import android.widget.EditText;

import com.belvoro.hongcheng.activity.ChangePwdActivity;
import com.belvoro.hongcheng.activity.ChangePwdInActivity;
import com.belvoro.hongcheng.activity.DrawMoneyActivity;
import com.belvoro.hongcheng.utils.PaymentCodeDiaLog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J49 change the pay password, J50 reset a forgotten one. */
public class PayPasswordTest extends ScreensTest {

    /** The server takes this pay password (a withdrawal far over the balance is refused after the password check). */
    private static boolean takes(String memberId, String password) {
        // Returns false for any other message, such as the refusal of a wrong password.
        return "余额不足".equals(post("money/withDraw", "memberId", memberId, "bankCardId", "2008", "balance", "99999999",
                "password", password).get("message").getAsString());
    }

    /** Taps "get code" and types the new code the server sent, once the app has taken the answer (its session, its toast). */
    private static void getSmsCode(View button, EditText code, String phone) {
        button.performClick();
        // Waiting for the sent toast means the app has the new session and the server has issued
        // the new code. lastSmsCode then returns this code, not an older one or null.
        awaitToast("验证码已发送");
        code.setText(server.lastSmsCode(phone));
    }

    @Test
    public void changePayPasswordWithOldOneAndSmsCode() {
        MainActivity main = workerMine("2001");
        main.findViewById(R.id.layout_auntinfo_mine_change_password).performClick();
        ChangePwdActivity change = next(main, ChangePwdActivity.class);
        change.findViewById(R.id.btn_confirm).performClick();
        // The change screen checks in order: old password missing, then a wrong code ("123"). Each
        // toast is read straight after its click.
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_mine_oldNum)).setText("654321");
        ((EditText) change.findViewById(R.id.et_mine_telNum)).setText("13900000001");
        EditText code = change.findViewById(R.id.et_mine_certification);
        code.setText("123");
        change.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        getSmsCode(change.findViewById(R.id.tv_gain_certification), code, "13900000001");
        change.findViewById(R.id.btn_confirm).performClick();
        // The right code moves on to the screen for entering the new password twice.
        await(() -> shadowOf(change).peekNextStartedActivity() != null);

        ChangePwdInActivity newOne = next(change, ChangePwdInActivity.class);
        EditText first = newOne.findViewById(R.id.et_mine_match_oldNum);
        EditText second = newOne.findViewById(R.id.et_mine_match_newNum);
        first.setText("135790");
        second.setText("135791");
        newOne.findViewById(R.id.btn_mine_match_over).performClick();
        // Two different entries are refused; once the second matches the first, the password is
        // saved.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        second.setText("135790");
        newOne.findViewById(R.id.btn_mine_match_over).performClick();
        awaitToast("修改成功");
        assertEquals(true, takes("2001", "135790"));
    }

    @Test
    public void resetForgottenPayPasswordFromTheWithdrawDialog() {
        MainActivity main = workerMine("2001");
        DrawMoneyActivity draw = withdrawFromFirstCard(main, "1");
        draw.findViewById(R.id.btn_draw_confirm).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PaymentCodeDiaLog);
        // The forget link in the dialog opens the change screen with phone, code and two password
        // fields.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_forgetNum).performClick();

        ChangePwdActivity reset = next(draw, ChangePwdActivity.class);
        ((EditText) reset.findViewById(R.id.phone_number)).setText("13900000001");
        reset.findViewById(R.id.confirm_modification).performClick();
        // The reset screen refuses a missing code first, then, once a real code is in, a missing
        // password.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        getSmsCode(reset.findViewById(R.id.get_verification_code), reset.findViewById(R.id.verification_code), "13900000001");
        reset.findViewById(R.id.confirm_modification).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.pass_word)).setText("975310");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("975310");
        reset.findViewById(R.id.confirm_modification).performClick();
        awaitToast("支付密码已重置");
        assertEquals(true, takes("2001", "975310"));
    }
}
