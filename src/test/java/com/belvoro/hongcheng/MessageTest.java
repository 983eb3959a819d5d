/*
 * Drives a worker's message list and detail, the feedback form and the push broadcast. Messages
 * are made by posting complaints to the test server before workerMine opens the worker's mine
 * page. The detail is started for a result, so the test builds it from the captured intent and
 * hands its result back to the list with receiveResult, because the started activity is not run on
 * its own. The feedback tests add photos through the picker dialog and pickImage, and one cuts the
 * network with disconnect to check the error path.
 */
package com.belvoro.hongcheng;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.belvoro.hongcheng.activity.MyInformationActivity;
import com.belvoro.hongcheng.activity.MyInformationDetailsActivity;
import com.belvoro.hongcheng.activity.SuggestionFeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J51 messages, J52 feedback, and the push notification. */
public class MessageTest extends ScreensTest {

    @Test
    public void messagesListThenDetailClearsTheUnreadDot() {
        // The complaint is posted first so that the reply to it already exists as a message when
        // the list loads.
        post("worker/addCustomerComplain", "masterid", "2005", "content", "经理人不回电话");
        MainActivity main = workerMine("2005");
        main.findViewById(R.id.layout_auntinfo_mine_message).performClick();
        MyInformationActivity messages = next(main, MyInformationActivity.class);
        ListView list = messages.findViewById(R.id.lv_information);
        await(() -> shows(messages, "您的投诉已收到，我们会尽快处理。"));
        // The unread dot is checked as shown before the message is opened, so its later hiding is
        // caused by reading.
        assertTrue(list.findViewById(R.id.iv_myInfor_unRead).isShown());

        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult open = shadowOf(messages).getNextStartedActivityForResult();
        MyInformationDetailsActivity detail = Robolectric.buildActivity(MyInformationDetailsActivity.class, open.intent)
                .setup().get();
        await(() -> shows(detail, "您的投诉已收到，我们会尽快处理。"));
        detail.findViewById(R.id.btn_title_back).performClick();
        // The detail's result code and intent are passed back to the list by hand, and the
        // following await needs the list to act on them by hiding the dot.
        shadowOf(messages).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        await(() -> list.findViewById(R.id.iv_myInfor_unRead) != null && !list.findViewById(R.id.iv_myInfor_unRead).isShown());
    }

    /** The messages' rows, less the list's header and footer. */
    private static int rows(ListView list) {
        // Returns 0 while the list has no adapter yet, so it can be polled before the first load.
        // For example, an adapter count of 12 with one header and one footer gives 10.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the list's "查看更多" footer; the screen asks for the next page 2 s later. */
    private static void loadMore(ListView list) {
        // Idling the main looper for two seconds lets the delayed page request go out before the
        // test goes on.
        tap(list.findViewById(R.id.xlistview_footer_content));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void messagesPageOnAgainAfterReadingOneAndTheListSettles() {
        // Eleven complaints give eleven messages, one more than the first page of ten, so the next
        // page brings exactly one row.
        for (int i = 0; i < 11; i++) {
            post("worker/addCustomerComplain", "masterid", "2003", "content", "经理人不回电话");
        }
        MainActivity main = workerMine("2003");
        main.findViewById(R.id.layout_auntinfo_mine_message).performClick();
        MyInformationActivity messages = next(main, MyInformationActivity.class);
        ListView list = messages.findViewById(R.id.lv_information);
        await(() -> rows(list) == 10);
        assertEquals(0, list.getFirstVisiblePosition());
        // rows shown while scrolling ask for no refresh of the whole list
        int[] changes = {0};
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Scrolling by one list height binds new rows, and the observer must record no change, so
        // showing rows never notifies the whole adapter.
        list.scrollListBy(list.getHeight());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertEquals(0, changes[0]);

        // The first load-more adds the eleventh row. The second finds nothing more and only shows
        // the last-page toast.
        loadMore(list);
        await(() -> rows(list) == 11);
        loadMore(list);
        assertEquals("已经加载到最后一页", ShadowToast.getTextOfLatestToast());

        // Opening a message and coming back resets the list to its first page of ten with the
        // footer visible, so loading more still works afterwards.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult open = shadowOf(messages).getNextStartedActivityForResult();
        MyInformationDetailsActivity detail = Robolectric.buildActivity(MyInformationDetailsActivity.class, open.intent)
                .setup().get();
        detail.findViewById(R.id.btn_title_back).performClick();
        shadowOf(messages).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        await(() -> rows(list) == 10);
        assertEquals(View.VISIBLE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
        loadMore(list);
        await(() -> rows(list) == 11);
    }

    @Test
    public void feedbackRefusesShortTextThenSendsWithPhoto() throws Exception {
        MainActivity main = workerMine("2001");
        main.findViewById(R.id.layout_auntinfo_mine_suggestion).performClick();
        SuggestionFeedbackActivity feedback = next(main, SuggestionFeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.edit_question_suggest);
        content.setText("太慢了");
        feedback.findViewById(R.id.btn_suggestion_commit).performClick();
        // Three characters is under the ten-character minimum, so the send is refused with this
        // toast.
        assertEquals("反馈内容不少于十个字", ShadowToast.getTextOfLatestToast());

        GridView photos = feedback.findViewById(R.id.gv_suggestion_image);
        // Item 0 is the add cell. Choosing option 1 and then pickImage adds one photo, which
        // leaves the photo plus the add cell, two cells in all.
        photos.performItemClick(null, 0, 0);
        chooseInDialog(1);
        pickImage(feedback);
        assertEquals(2, photos.getCount());
        content.setText("阿姨上门很准时，希望能增加夜间服务。");
        feedback.findViewById(R.id.line_sugg).performClick();
        ((EditText) feedback.findViewById(R.id.edit_number_sugg)).setText("13900000001");
        feedback.findViewById(R.id.btn_suggestion_commit).performClick();
        // A successful send toasts thanks and finishes the form.
        awaitToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    /** Eight photos: no add cell after them; scrolling the photo grid down and back up still shows every photo. */
    @Test
    public void feedbackTakesEightPhotosThatStayShownWhenScrolled() throws Exception {
        MainActivity main = workerMine("2001");
        main.findViewById(R.id.layout_auntinfo_mine_suggestion).performClick();
        SuggestionFeedbackActivity feedback = next(main, SuggestionFeedbackActivity.class);
        GridView photos = feedback.findViewById(R.id.gv_suggestion_image);
        // Each pass clicks position i, which after i photos is the cell after the last photo, so
        // eight passes add eight photos.
        for (int i = 0; i < 8; i++) {
            photos.performItemClick(null, i, i);
            chooseInDialog(1);
            pickImage(feedback);
        }
        // The count is nine, but the last cell is checked below to show no image, so no add cell
        // follows the eighth photo.
        assertEquals(9, photos.getCount());
        photos.smoothScrollToPosition(8);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(8, photos.getLastVisiblePosition());
        assertFalse(photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_suggsestion_item).isShown());
        photos.smoothScrollToPosition(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, photos.getFirstVisiblePosition());
        // After scrolling back, every child on screen must still show its photo, so recycled cells
        // must not lose their images.
        for (int i = 0; i < photos.getChildCount(); i++) {
            assertTrue(photos.getChildAt(i).findViewById(R.id.iv_suggsestion_item).isShown());
        }
    }

    /** Without the server, sending the feedback, with or without a photo, closes "提交中..." and says why. */
    @Test
    public void feedbackThatCannotBeSentSaysSoAndStays() throws Exception {
        MainActivity main = workerMine("2001");
        main.findViewById(R.id.layout_auntinfo_mine_suggestion).performClick();
        SuggestionFeedbackActivity feedback = next(main, SuggestionFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.edit_question_suggest)).setText("阿姨上门很准时，希望能增加夜间服务。");
        // The network is cut only after the text is set, so only the send itself fails.
        disconnect();
        // The toast record is cleared so that the await matches only a toast from this send.
        ShadowToast.reset();
        feedback.findViewById(R.id.btn_suggestion_commit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The "提交中..." dialog must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        GridView photos = feedback.findViewById(R.id.gv_suggestion_image);
        photos.performItemClick(null, 0, 0);
        chooseInDialog(1);
        pickImage(feedback);
        ShadowToast.reset();
        feedback.findViewById(R.id.btn_suggestion_commit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The form stays open after both failed sends, with and without a photo.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void pushAliasIsTheUserAndABroadcastPostsNotificationThatOpensMyMessages() {
        loginAs("2001", "0");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Building the main screen as worker 2001 stores the user id as the push alias in the
        // jpush preferences.
        assertEquals("2001", context().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        Intent push = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
        push.putExtra(MainActivity.KEY_TITLE, "新订单");
        push.putExtra(MainActivity.KEY_MESSAGE, "您有新的订单");
        // A broadcast with the title and message extras stands for a received push, and the
        // notification is expected under id 101.
        context().sendBroadcast(push);
        await(() -> shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(101) != null);
        Notification notification = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(101);
        assertEquals("示例服务", notification.tickerText.toString());
        // The notification's PendingIntent holds an intent to MyInformationActivity, and the test
        // builds that activity from it to check that it opens.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MyInformationActivity.class.getName(), open.getComponent().getClassName());
        MyInformationActivity messages = Robolectric.buildActivity(MyInformationActivity.class, open).setup().get();
        assertTrue(shows(messages, "我的消息"));
    }
}
