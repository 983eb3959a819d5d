/*
 * Drives the account screens under Robolectric against the in-process backend replacement that
 * AppTest starts and routes traffic to. It covers SMS-code login for employer and aunt,
 * registration from the register screen and from the home page's aunt form, logout, the update
 * check and download, and the about and FAQ pages. Tests move between screens with next(), which
 * builds whatever activity the previous screen just started. Server answers arrive on another
 * thread and are handled only when the main looper runs, so results are polled with await() or
 * awaitToast(). Offline cases call disconnect(), and AppTest's @After reconnect() undoes it.
 */
package com.belvoro.hongcheng;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.baidu.location.LocationSetting;
import com.belvoro.hongcheng.activity.AboutUsActivity;
import com.belvoro.hongcheng.activity.AuntRegistActivity;
import com.belvoro.hongcheng.activity.FAQActivity;
import com.belvoro.hongcheng.activity.LoginActivity;
import com.belvoro.hongcheng.activity.RegisterActivity;
import com.belvoro.hongcheng.activity.SettingActivity;
import com.belvoro.hongcheng.addbase.MyWheelView;
import com.belvoro.hongcheng.imageSelector.ImageSelectorActivity;
import com.belvoro.hongcheng.utils.SharepfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: log in, register, apply as aunt, log out, update check, about us, FAQ. */
public class AccountTest extends AppTest {

    @Test
    public void logInAsEmployerBySmsCode_refusesEmptyAndMalformedPhone() {
        // guestMine taps the mine tab of a fresh main screen with no stored login, which starts
        // LoginActivity; next() checks and builds it from that intent.
        LoginActivity login = next(guestMine(main()), LoginActivity.class);
        // The empty-phone refusal is raised during the click, so the latest toast can be read at
        // once without await.
        click(login, R.id.btn_login_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits, one fewer than the eleven-digit numbers used everywhere else here, so asking
        // for a code must fail the format check.
        type(login, R.id.et_login_phone, "1380000000");
        click(login, R.id.tv_login_verification);
        assertEquals("请输入正确手机格式", ShadowToast.getTextOfLatestToast());

        // The same login screen is reused for a valid login, and the user id stored afterwards
        // must be the one the backend gives for this phone.
        MainActivity main = logIn(login, "13800000001", false);
        assertEquals("1001", SharepfUtils.isGetUserId(context()));
        click(main, R.id.tv_main_mine);
        // The name appears only after the mine page's own request has been answered, hence the
        // polling.
        await(() -> "张先生".equals(text(main, R.id.textView_id_mine)));
    }

    @Test
    public void logInAsAunt_showsTheWorkerMinePage() {
        // Passing true makes logIn tap the aunt identity before entering the phone.
        MainActivity main = logIn(next(guestMine(main()), LoginActivity.class), "13900000001", true);
        // Per loginAs, "0" is the worker type, so an aunt login must store "0" rather than the
        // employer's "1".
        assertEquals("0", SharepfUtils.isGetLogin(context()));
        click(main, R.id.tv_main_mine);
        await(() -> "王阿姨".equals(text(main, R.id.text_aunt_info_name)));
    }

    @Test
    public void failedLogIn_saysWhyAndKeepsTheStoredUser() {
        // A user is stored first so the test can check that a refused login leaves it in place.
        loginAs("1001", "4");
        LoginActivity login = next(guestMine(main()), LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000001");
        click(login, R.id.tv_login_verification);
        awaitToast("验证码已发送");
        // wrong() turns the code the backend just sent into a different six-digit code.
        type(login, R.id.et_login_pw, wrong(server.lastSmsCode("13800000001")));
        click(login, R.id.btn_login_login);
        awaitToast("验证码错误或已过期");
        assertEquals("1001", SharepfUtils.isGetUserId(context()));

        // The second attempt goes out with the proxy port at 1, so it fails as a network error
        // instead of being refused by the server.
        disconnect();
        // Without the reset, the earlier error toast would satisfy the await below at once.
        ShadowToast.reset();
        click(login, R.id.btn_login_login);
        await(() -> ShadowToast.getLatestToast() != null);
        // After the network failure the progress dialog must be dismissed and the login screen
        // left open for another try.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !login.isFinishing());
    }

    @Test
    public void loginScreenStoresTheLocationWhileOpen() {
        // The location reaches the app through system properties keyed by LocationSetting; the
        // finally block clears them so later tests start without one.
        System.setProperty(LocationSetting.LATITUDE, "23.12");
        System.setProperty(LocationSetting.LONGITUDE, "113.32");
        try {
            // setup() creates, starts and resumes the screen, so it is still open when the
            // location is delivered.
            Robolectric.buildActivity(LoginActivity.class).setup();
            await(() -> "23.12".equals(SharepfUtils.isGetlag(context())));
            assertEquals("113.32", SharepfUtils.isGetlng(context()));

            // a screen closed before its location comes gets none
            System.setProperty(LocationSetting.LATITUDE, "31.23");
            // create() and then destroy() at once: the screen is gone before the new latitude can
            // be delivered, so the stored value must stay 23.12.
            Robolectric.buildActivity(LoginActivity.class).create().destroy();
            // Runs anything the destroyed screen posted, so a late write of 31.23 would already
            // show in the assert below.
            ShadowLooper.idleMainLooper();
            assertEquals("23.12", SharepfUtils.isGetlag(context()));
        } finally {
            System.clearProperty(LocationSetting.LATITUDE);
            System.clearProperty(LocationSetting.LONGITUDE);
        }
    }

    @Test
    public void registerAsEmployer_thenLogIn() {
        LoginActivity login = next(guestMine(main()), LoginActivity.class);
        // btn_title on the login screen starts RegisterActivity.
        click(login, R.id.btn_title);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_empRegister_phone, "13700000077");
        click(register, R.id.tv_empRegister_verification);
        awaitToast("验证码已发送");
        type(register, R.id.et_empRegister_pw, server.lastSmsCode("13700000077"));
        click(register, R.id.empRegister_btn);
        awaitToast("注册成功");
        // A successful registration closes the register screen, which leaves the earlier login
        // screen to log in with.
        assertTrue(register.isFinishing());

        MainActivity main = logIn(login, "13700000077", false);
        click(main, R.id.tv_main_mine);
        // For this fresh account the mine page's name slot is expected to show the phone number.
        await(() -> "13700000077".equals(text(main, R.id.textView_id_mine)));
    }

    /** J2: the employer form left for the aunt form before its answer: the registration still goes through. */
    @Test
    public void registerAsEmployer_formLeftBeforeTheAnswer() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_empRegister_phone, "13700000078");
        click(register, R.id.tv_empRegister_verification);
        awaitToast("验证码已发送");
        type(register, R.id.et_empRegister_pw, server.lastSmsCode("13700000078"));
        // performClick instead of click(): the looper is not run between the taps, so the form
        // switches to the aunt form before the registration answer is handled.
        register.findViewById(R.id.empRegister_btn).performClick();
        register.findViewById(R.id.tv_register_ayi).performClick();
        awaitToast("注册成功");
    }

    /** J3, the register screen's aunt form: a failed avatar upload (no connection) ends "注册中..." with the network message. */
    @Test
    public void registerAsAunt_failedAvatarUploadEndsTheDialog() throws Exception {
        // Built directly, not through the login screen; the aunt form is the register screen's
        // second tab.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_register_ayi);
        type(register, R.id.et_ayiRegister_name, "孙桂兰");
        type(register, R.id.et_ayiRegister_phone, "13900000079");
        click(register, R.id.aunt_tv_empRegister_verification);
        awaitToast("验证码已发送");
        type(register, R.id.aunt_et_empRegister_pw, server.lastSmsCode("13900000079"));
        type(register, R.id.et_ayiRegister_idcard, "11010519491231002X");
        type(register, R.id.et_ayiRegister_detailsAddress, "科技园1号");
        GridView services = (GridView) register.findViewById(R.id.gv_register);
        // The service grid fills from a server answer; waiting for more than two entries makes
        // sure position 2 exists to tap.
        await(() -> services.getCount() > 2);
        services.performItemClick(services.getChildAt(2), 2, 2);
        // Opens the avatar chooser; the ScreensTest helpers pick item 1 and supply an image.
        click(register, R.id.head_portrait);
        ScreensTest.chooseInDialog(1);
        ScreensTest.pickImage(register);

        // Disconnecting only after the avatar is chosen keeps the form filling online; only the
        // submit and its avatar upload run offline.
        disconnect();
        click(register, R.id.ayiRegister_btn);
        awaitToast("网络连接失败,请检查网络");
        // The "注册中..." dialog must be closed by the failure rather than left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void applyAsAunt_withAvatar_appearsInAuntList() throws Exception {
        MainActivity main = main();
        // auntForm leaves the address and avatar empty, so this first submit is refused for the
        // missing province, city and district.
        AuntRegistActivity apply = auntForm(main, "郑秀兰", "13900000077");
        click(apply, R.id.ayiRegister_btn);
        assertEquals("请输入您的所在省 市 区", ShadowToast.getTextOfLatestToast());
        chooseAddress(apply);
        // With city and district wheels at index 1, the three choices are joined into one string
        // in the province field.
        assertEquals("广东省深圳市南山区", text(apply, R.id.et_ayiRegister_province));
        Intent pick = pickFromAlbum(apply);
        // The picker intent starts ImageSelectorActivity, and the activity that the selector
        // starts next is answered with a URI to the PNG from photo().
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
        // The selector's result is handed back under the original picker intent, so the form can
        // match it to its own request.
        shadowOf(apply).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        click(apply, R.id.ayiRegister_btn);
        awaitToast("注册成功");
        assertTrue(apply.isFinishing());
        String aunt = listedAunt("郑秀兰");
        // The stored entry must show the service from grid position 2, the province from the
        // wheel, and a headImage made of word characters ending in .jpg, a server-side name rather
        // than the local photo.png.
        assertTrue(aunt, aunt.contains("\"serviceName\":\"育婴师\"") && aunt.contains("\"province\":\"广东省\"")
                && aunt.matches(".*\"headImage\":\"\\w+\\.jpg\".*"));

        // tv_main_indent shows the aunt list. shows() sees only views that are laid out, so each
        // poll first scrolls to the last item, where the new aunt may sit.
        click(main, R.id.tv_main_indent);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.aunt_xListView);
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(main, "郑秀兰");
        });
    }

    @Test
    public void applyAsAunt_afterCancelledPicker_registersWithoutAvatar() {
        AuntRegistActivity apply = auntForm(main(), "吴桂芳", "13900000078");
        chooseAddress(apply);
        // A cancelled picker with null data must leave the form usable, and the stored entry then
        // has an empty headImage.
        shadowOf(apply).receiveResult(pickFromAlbum(apply), Activity.RESULT_CANCELED, null);
        click(apply, R.id.ayiRegister_btn);
        awaitToast("注册成功");
        assertTrue(listedAunt("吴桂芳").contains("\"headImage\":\"\""));
    }

    @Test
    public void applyAsAunt_withoutNetwork_saysSoAndStaysOpen() throws Exception {
        AuntRegistActivity apply = auntForm(main(), "冯玉兰", "13900000079");
        chooseAddress(apply);
        click(apply, R.id.head_portrait);
        ScreensTest.chooseInDialog(1);
        ScreensTest.pickImage(apply);
        disconnect(); // the avatar upload fails, then (no avatar) the registration itself
        ShadowToast.reset();
        click(apply, R.id.ayiRegister_btn);
        await(() -> ShadowToast.getLatestToast() != null);
        // After the failure toast, no dialog may stay up and the form must still be open.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !apply.isFinishing());

        // Still disconnected: after a cancelled pick the next submit must also fail with a toast
        // and leave the form open.
        shadowOf(apply).receiveResult(pickFromAlbum(apply), Activity.RESULT_CANCELED, null);
        ShadowToast.reset();
        click(apply, R.id.ayiRegister_btn);
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(!apply.isFinishing());
    }

    @Test
    public void logOut_backToMainAsGuest() {
        // Stored as employer ("1") so the mine tab offers settings.
        loginAs("1001", "1");
        MainActivity main = main();
        SettingActivity settings = openSettings(main);
        click(settings, R.id.btn_setting_signOut);
        awaitToast("退出成功");
        // Logout starts a fresh MainActivity, and the old main screen and settings must both be
        // finishing.
        MainActivity guest = next(settings, MainActivity.class);
        assertTrue(main.isFinishing() && settings.isFinishing());
        // "4" is the same guest-like type the failed-login test stores, so the new main's mine tab
        // leads to login again.
        assertEquals("4", SharepfUtils.isGetLogin(context()));
        next(guestMine(guest), LoginActivity.class);
    }

    @Test
    public void checkForUpdate_latestOrDownloadAndInstall() throws Exception {
        loginAs("1001", "1");
        MainActivity main = main();
        click(openSettings(main), R.id.layout_upgrade);
        // With the package's own version name, the backend reports nothing newer.
        awaitToast("已是最新版本");

        // Lowers the installed versionName through Robolectric's package manager shadow so the
        // server's version counts as newer; only a settings screen opened afterwards reads the new
        // value.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionName = "0.9";
        SettingActivity settings = openSettings(main);
        assertTrue(shows(settings, "当前版本 V0.9"));
        click(settings, R.id.layout_upgrade);
        // Polls until the update prompt is a showing AlertDialog; its positive button starts the
        // download.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent it polls for. getNextStartedActivity
        // consumes the intent, so it must be saved on the first non-null call.
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // the installer gets a content URI that it may read (Android 7+ refuses file:// URIs)
        File apk = new File(context().getCacheDir(), "hongcheng/hongcheng.apk"); // no external storage here
        // The data URI must be the FileProvider URI for the cache file under the app's
        // fileprovider authority.
        assertEquals(FileProvider.getUriForFile(context(), "com.belvoro.hongcheng.fileprovider", apk), install[0].getData());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded bytes must equal what the backend serves at upload/hongcheng.apk, fetched
        // directly through get().
        assertArrayEquals(get("upload/hongcheng.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void updateDownloadFails_progressClosesWithMessage() {
        loginAs("1001", "1");
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionName = "0.9";
        click(openSettings(main()), R.id.layout_upgrade);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Disconnecting after the prompt appears lets the version check succeed while the download
        // fails.
        disconnect();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("下载失败");
        // The download progress dialog must be closed along with the failure toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutUsAndFaq() {
        loginAs("1001", "1");
        SettingActivity settings = openSettings(main());
        click(settings, R.id.layout_aboutus);
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        // These texts come from a server answer, so they are polled rather than read at once.
        await(() -> shows(about, "鸿城家政服务") && shows(about, "@鸿城家政") && shows(about, "http://www.hongcheng.example"));

        // The settings screen behind the about page is still live, so its FAQ row can be tapped
        // directly.
        click(settings, R.id.layout_faq);
        FAQActivity faq = next(settings, FAQActivity.class);
        // endsWith allows any prefix the row adds before the question.
        await(() -> visibleTexts(faq).stream().anyMatch(t -> t.endsWith("如何预约阿姨？")) && shows(faq, "支持余额支付、微信支付和支付宝支付。"));
    }

    // ---- helpers ----

    /** The aunt application from the home page, filled in but for the address and the avatar. */
    private static AuntRegistActivity auntForm(MainActivity main, String name, String phone) {
        // The home page's apply button starts the aunt form.
        click(main, R.id.tv_home_applyFor);
        AuntRegistActivity apply = next(main, AuntRegistActivity.class);
        type(apply, R.id.et_ayiRegister_name, name);
        type(apply, R.id.et_ayiRegister_age, "42");
        type(apply, R.id.et_ayiRegister_phone, phone);
        click(apply, R.id.aunt_tv_empRegister_verification);
        awaitToast("验证码已发送");
        // The code is read from the backend replacement's record for this phone instead of from a
        // message.
        type(apply, R.id.aunt_et_empRegister_pw, server.lastSmsCode(phone));
        type(apply, R.id.et_ayiRegister_idcard, "11010519491231002X");
        type(apply, R.id.et_ayiRegister_detailsAddress, "科技园1号");
        GridView services = (GridView) apply.findViewById(R.id.gv_register);
        await(() -> services.getCount() > 2);
        // Grid position 2 is the service that the stored entry is later expected to name 育婴师.
        services.performItemClick(services.getChildAt(2), 2, 2);
        return apply;
    }

    /** 广东省 深圳市 南山区 on the wheel. */
    private static void chooseAddress(AuntRegistActivity apply) {
        // layout_regist opens the address wheel as a popup window, which is reached through the
        // application shadow's latest popup.
        click(apply, R.id.layout_regist);
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((MyWheelView) wheel.findViewById(R.id.choose_address_city_wheel)).setCurrentItem(1);
        ((MyWheelView) wheel.findViewById(R.id.choose_address_district_wheel)).setCurrentItem(1);
        // The province wheel stays at its default and city and district go to index 1; confirming
        // yields 广东省深圳市南山区.
        wheel.findViewById(R.id.choose_address_confirm).performClick();
    }

    /** Avatar → 手机相册: returns the picker's intent. */
    private static Intent pickFromAlbum(AuntRegistActivity apply) {
        click(apply, R.id.head_portrait);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The started picker intent is returned so the caller can answer it with receiveResult
        // under that same intent.
        return shadowOf(apply).getNextStartedActivity();
    }

    /** The aunt's entry in the server's aunts list. */
    private static String listedAunt(String name) {
        // Page 1 of the worker list is read straight from the backend through post(), and its JSON
        // is searched as text.
        String aunts = post("employer/workerList", "page", "1").toString();
        // [^{}] keeps the match inside a single flat JSON object, so it cannot reach into a
        // neighbouring entry.
        Matcher m = Pattern.compile("\\{[^{}]*\"nickName\":\"" + name + "\"[^{}]*\\}").matcher(aunts);
        // Fails with the aunt's name as the message if page 1 has no such entry.
        assertTrue(name, m.find());
        return m.group();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The mine tab of a guest: it opens the login screen. */
    private static MainActivity guestMine(MainActivity main) {
        // Returns the same main screen so the call can be passed straight into next().
        click(main, R.id.tv_main_mine);
        return main;
    }

    private static SettingActivity openSettings(MainActivity main) {
        // The mine tab has to be shown before its settings row exists to tap.
        click(main, R.id.tv_main_mine);
        click(main, R.id.layout_mine_setting);
        return next(main, SettingActivity.class);
    }

    /** Asks for the SMS code, types it, logs in with the chosen identity; returns the main screen then started. */
    private static MainActivity logIn(LoginActivity login, String phone, boolean aunt) {
        // Picks the identity tab first, since it decides the login type stored after success.
        click(login, aunt ? R.id.line_login_ayi : R.id.line_login_emp);
        type(login, R.id.et_login_phone, phone);
        click(login, R.id.tv_login_verification);
        awaitToast("验证码已发送");
        type(login, R.id.et_login_pw, server.lastSmsCode(phone));
        click(login, R.id.btn_login_login);
        awaitToast("登录成功");
        // A successful login finishes the login screen and starts MainActivity, which next()
        // builds.
        assertTrue(login.isFinishing());
        return next(login, MainActivity.class);
    }

    /** Another six-digit code than the one sent. */
    static String wrong(String code) {
        // "000000" maps to "111111" and any other code maps to "000000", so the result never
        // equals the input.
        return code.equals("000000") ? "111111" : "000000";
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static File photo() throws Exception {
        File file = new File(context().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank 40x40 ARGB bitmap encoded as PNG gives the picker a real image file; PNG is
            // lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] get(String path) throws Exception {
        // openStream uses the same proxy settings as the app, so this host reaches the backend
        // replacement.
        try (InputStream in = new URL("https://server.example/housekeep/" + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
