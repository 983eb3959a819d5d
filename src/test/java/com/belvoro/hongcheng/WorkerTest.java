/*
 * Exercises worker 2001's pages in MainActivity: main(tab) logs the worker in and taps a tab
 * button, and each test waits for texts loaded from the server before asserting on them. The
 * orders tab must list a booking made for this worker. The mine tab must show the worker's and
 * manager's details and open the manager detail and complaint screens. The aunt profile is edited
 * through an age check, a province/city wheel and an avatar picked with the inherited
 * chooseInDialog and pickImage, then read back from the server. A final test cuts the network
 * before saving to check the failure path.
 */
package com.belvoro.hongcheng;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvoro.hongcheng.activity.AuntInformationActivity;
import com.belvoro.hongcheng.activity.ComplaintActivity;
import com.belvoro.hongcheng.activity.ServicerDetailActivity;
import com.belvoro.hongcheng.addbase.MyWheelView;
import com.belvoro.hongcheng.fragment.AuntInformationFragment;
import com.belvoro.hongcheng.fragment.WorkerIndentFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The worker's pages in MainActivity: tab 1 orders, tab 3 J41, and J42 the aunt's profile. */
public class WorkerTest extends ScreensTest {

    /**
     * tab is the view id of a tab button, not an index.
     */
    private static MainActivity main(int tab) {
        loginAs("2001", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        return main;
    }

    @Test
    public void ordersTabShowsTheWorkersOrders() {
        // The address belongs to employer 1001; the first one in the list is used, and its outline
        // and detail joined give "天河路1号", which the orders tab shows.
        post("address/addAddress", "memberId", "1001", "outline", "天河路", "detail", "1号");
        String addressId = post("address/selectAddress", "mId", "1001").getAsJsonObject("data")
                .getAsJsonArray("hkMemberAddress").get(0).getAsJsonObject().get("id").getAsString();
        // workerid 2001 is the logged-in worker, so the booking appears on this worker's orders
        // tab.
        post("order/insertOrder", "employerid", "1001", "serviceid", "24", "addressid", addressId, "workerid", "2001",
                "contacts", "张先生", "phone", "13800000001", "time", "2027-01-05 09:00:00");
        MainActivity main = main(R.id.tv_main_indent);
        // The fragment is looked up again on each check because it loads after the tab click.
        await(() -> textsIn(fragment(main.getSupportFragmentManager(), WorkerIndentFragment.class).getView()).contains("天河路1号"));
        List<String> shown = textsIn(fragment(main.getSupportFragmentManager(), WorkerIndentFragment.class).getView());
        // The list's contents are the failure message, so a missing label shows what was on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("待工作", "工作中", "已完成", "育婴师")));
    }

    @Test
    public void auntPageShowsWorkerAndManagerAndOpensDetailAndComplaint() {
        MainActivity main = main(R.id.tv_main_mine);
        // The manager's company name arrives last from the server; waiting on it means the other
        // fields have loaded.
        await(() -> textsIn(fragment(main.getSupportFragmentManager(), AuntInformationFragment.class).getView()).contains("广州家和家政"));
        List<String> shown = textsIn(fragment(main.getSupportFragmentManager(), AuntInformationFragment.class).getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("王阿姨", "育婴师", "13900000001", "800", "广东省", "800001")));

        main.findViewById(R.id.layout_service).performClick();
        ServicerDetailActivity manager = next(main, ServicerDetailActivity.class);
        await(() -> shows(manager, "广州家和家政"));

        // next(main, ...) takes the next activity main started, so the manager screen must already
        // have been taken above.
        main.findViewById(R.id.but_servicepersion_complaint).performClick();
        ComplaintActivity complaint = next(main, ComplaintActivity.class);
        ((EditText) complaint.findViewById(R.id.et_complaint)).setText("经理人不回电话");
        // A non-empty complaint is posted and its success toast awaited.
        complaint.findViewById(R.id.but_complaint_sumbit).performClick();
        awaitToast("提交成功");
    }

    @Test
    public void auntProfileSavesProvinceFromWheelAndAvatar() throws Exception {
        MainActivity main = main(R.id.tv_main_mine);
        await(() -> shows(main, "王阿姨"));
        main.findViewById(R.id.image_aunt_info_head).performClick();
        AuntInformationActivity profile = next(main, AuntInformationActivity.class);
        EditText age = profile.findViewById(R.id.edit_auntinfo_age);
        // Waits for the stored age 45 so the profile's loaded values are in place before editing.
        await(() -> "45".equals(age.getText().toString()));
        // Age 0 is refused at once with a toast; 46 then restores a valid value for the final
        // save.
        age.setText("0");
        profile.findViewById(R.id.button_save).performClick();
        assertEquals("年龄输入有误", ShadowToast.getTextOfLatestToast());
        age.setText("46");

        // The wheels choose by index: province item 2, then city item 1; confirming writes the
        // choice into the profile.
        profile.findViewById(R.id.layout_add_auntinfo).performClick();
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((MyWheelView) wheel.getContentView().findViewById(R.id.choose_address_province_wheel)).setCurrentItem(2);
        ((MyWheelView) wheel.getContentView().findViewById(R.id.choose_address_city_wheel)).setCurrentItem(1);
        wheel.getContentView().findViewById(R.id.choose_address_confirm).performClick();
        // Only the city field is checked here; province and county are checked on the server after
        // saving.
        assertEquals("宁波市", ((TextView) profile.findViewById(R.id.edit_auntinfo_city)).getText().toString());

        profile.findViewById(R.id.image_auntinfo_head).performClick();
        // Item 1 of the chooser dialog leads to the image selector that pickImage answers.
        chooseInDialog(1);
        pickImage(profile);
        profile.findViewById(R.id.button_save).performClick();
        await(profile::isFinishing);
        JsonObject member = post("employer/selectAuntyInfo", "memberId", "2001").getAsJsonObject("data")
                .getAsJsonObject("member");
        // Joining four fields into one string makes a mismatch show all of them at once.
        assertEquals("浙江省 宁波市 海曙区 46", member.get("province").getAsString() + " " + member.get("city").getAsString()
                + " " + member.get("county").getAsString() + " " + member.get("age").getAsString());
        // The server stores the avatar under a ".jpg" name although the picked file is a PNG.
        assertTrue(member.get("head_image").getAsString().endsWith(".jpg"));
    }

    @Test
    public void auntProfileAvatarUploadWithoutNetworkSaysSo() throws Exception {
        MainActivity main = main(R.id.tv_main_mine);
        await(() -> shows(main, "王阿姨"));
        main.findViewById(R.id.image_aunt_info_head).performClick();
        AuntInformationActivity profile = next(main, AuntInformationActivity.class);
        await(() -> "45".equals(((EditText) profile.findViewById(R.id.edit_auntinfo_age)).getText().toString()));
        profile.findViewById(R.id.image_auntinfo_head).performClick();
        chooseInDialog(1);
        pickImage(profile);
        // The network is cut only after picking, so only the save's upload fails; clearing toasts
        // lets the wait see only a new one.
        disconnect();
        ShadowToast.reset();
        profile.findViewById(R.id.button_save).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        // After the failure, the latest dialog shown must have been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
