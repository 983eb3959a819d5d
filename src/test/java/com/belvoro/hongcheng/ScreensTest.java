package com.belvoro.hongcheng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.belvoro.hongcheng.activity.DrawMoneyActivity;
import com.belvoro.hongcheng.imageSelector.ImageSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the mine/money/message tests: the worker's mine page, the withdraw screen, pick a photo. */
public abstract class ScreensTest extends AppTest {

    /** Logged in as this worker, MainActivity on tab 3 (AuntInformationFragment). */
    static MainActivity workerMine(String userId) {
        loginAs(userId, "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_mine).performClick();
        return main;
    }

    /** From the worker's mine page: the withdraw screen, its first bank card picked and this amount typed. */
    static DrawMoneyActivity withdrawFromFirstCard(MainActivity main, String amount) {
        main.findViewById(R.id.but_aunt_info_recharge).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        DrawMoneyActivity draw = next(main, DrawMoneyActivity.class);
        ListView cardList = draw.findViewById(R.id.Reflect_the_bank_card);
        await(() -> cardList.getAdapter() != null);
        cardList.performItemClick(null, 0, 0);
        ((EditText) draw.findViewById(R.id.balance)).setText(amount);
        return draw;
    }

    /** The screen has just opened the image selector: pick a fresh PNG in the system picker it opens. */
    static void pickImage(Activity screen) throws IOException {
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, open).setup().get();
        File png = new File(context().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(selector).getNextStartedActivityForResult().intent;
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(screen).receiveResult(open, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** Clicks the item of the latest list dialog (e.g. 0 相机拍摄, 1 手机相册). */
    static void chooseInDialog(int item) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }
}
