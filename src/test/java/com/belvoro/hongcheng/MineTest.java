/*
 * Tests the employer's mine page and profile editor against the test server. The mine helper logs
 * in with type "1", builds MainActivity and switches to the mine tab. The profile test checks two
 * refused saves, then saves a name, age and picked avatar, and reads the member back with post to
 * confirm what the server kept. The last test cuts the network before saving an avatar and expects
 * a toast and a closed dialog.
 */
package com.belvoro.hongcheng;

import android.widget.EditText;

import com.belvoro.hongcheng.activity.PersonalLnformationActivity;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J39, J40: the employer's mine page and profile. */
public class MineTest extends ScreensTest {

    /**
     * Returns the controller, not the activity, so a test can pause and resume the main screen
     * around the profile editor.
     */
    private static ActivityController<MainActivity> mine(String userId) {
        loginAs(userId, "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tv_main_mine).performClick();
        return main;
    }

    @Test
    public void minePageShowsNameAndStoresAvatar() {
        MainActivity main = mine("1001").get();
        await(() -> shows(main, "张先生"));
        // Loading the mine page stores the avatar address on the device, and isGetImage reads it
        // back.
        assertEquals("https://service.example/housekeep/upload/head_1001.png", SharepfUtils.isGetImage(context()));
    }

    @Test
    public void profileRefusesBadIdCardThenSavesNameAndAvatar() throws Exception {
        ActivityController<MainActivity> main = mine("1002");
        await(() -> shows(main.get(), "李女士"));
        main.get().findViewById(R.id.mine_Personal_Information).performClick();
        // The main screen is paused while the profile is open and resumed at the end, so that it
        // shows the new name.
        main.pause();
        PersonalLnformationActivity profile = next(main.get(), PersonalLnformationActivity.class);
        EditText name = profile.findViewById(R.id.edittext_name);
        await(() -> "李女士".equals(name.getText().toString()));
        EditText idCard = profile.findViewById(R.id.edittext_id_card);
        // This number is refused. The next one, which differs only in the last digit, passes, and
        // the save then stops at the age instead.
        idCard.setText("110101199003071235");
        profile.findViewById(R.id.button_per_save).performClick();
        assertEquals("请填写你的正确身份证号码", ShadowToast.getTextOfLatestToast());

        EditText age = profile.findViewById(R.id.edittext_age);
        idCard.setText("110101199003071233");
        // An age of 05 is refused even though the ID number is now accepted.
        age.setText("05");
        profile.findViewById(R.id.button_per_save).performClick();
        assertEquals("年龄输入有误", ShadowToast.getTextOfLatestToast());
        age.setText("31");

        profile.findViewById(R.id.imageView_head).performClick();
        chooseInDialog(1);
        pickImage(profile);
        name.setText("李晓");
        profile.findViewById(R.id.button_per_save).performClick();
        // A successful save finishes the profile activity.
        await(profile::isFinishing);

        JsonObject member = post("employer/selectEmployerInfo", "memberId", "1002")
                .getAsJsonObject("data").getAsJsonObject("member");
        assertEquals("李晓", member.get("real_name").getAsString());
        // The server's member record must hold the new name, a head image ending in .jpg and an
        // age of 31.
        assertTrue(member.get("head_image").getAsString().endsWith(".jpg"));
        assertEquals(31, member.get("age").getAsInt());
        main.resume();
        await(() -> shows(main.get(), "李晓"));
    }

    @Test
    public void profileAvatarUploadWithoutNetworkSaysSo() throws Exception {
        loginAs("1001", "1");
        PersonalLnformationActivity profile = Robolectric.buildActivity(PersonalLnformationActivity.class).setup().get();
        await(() -> "张先生".equals(((EditText) profile.findViewById(R.id.edittext_name)).getText().toString()));
        profile.findViewById(R.id.imageView_head).performClick();
        chooseInDialog(1);
        pickImage(profile);
        // The network is cut only after the image is picked, so the failure comes from the upload
        // on save.
        disconnect();
        ShadowToast.reset();
        profile.findViewById(R.id.button_per_save).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
