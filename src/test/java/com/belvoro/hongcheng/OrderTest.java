/*
 * Robolectric tests of the booking screens: the record tabs with refresh and paging, a booking's
 * detail, cancelling, complaining, commenting, and a worker's contract confirmation. Orders are
 * created and moved through states with OrderTestBase's server calls (newOrder unpaid, pay to
 * status 1, updateStatusById and beSureComplate after that). The screens are then opened and
 * driven, and order() reads the server's record back to check the status. List rows are matched by
 * order id through rowIds, so each test finds its own orders among those that other tests created.
 */
package com.belvoro.hongcheng;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.belvoro.hongcheng.activity.ComplaintActivity;
import com.belvoro.hongcheng.activity.IndentDtlSuccessActivity;
import com.belvoro.hongcheng.activity.OrderCommentActivity;
import com.belvoro.hongcheng.activity.ReservationRecordActivity;
import com.belvoro.hongcheng.fragment.AtWorkEmpFragment;
import com.belvoro.hongcheng.fragment.FinishWorkEmpFragment;
import com.belvoro.hongcheng.fragment.WaitJobsEmpFragment;
import com.belvoro.hongcheng.fragment.WorkerIndentFragment;
import com.belvoro.hongcheng.view.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J30-J32, J34-J36: my bookings, a booking's detail, cancel, complain, comment, a worker's confirmation. */
public class OrderTest extends OrderTestBase {

    /** J30: mine -> 预约记录; the three tabs, pull to refresh, load-more and the empty view. */
    @Test
    public void myBookingsTabsRefreshAndLoadMore() {
        // Eleven unpaid orders of employer 1002 with no worker fill more than one page of ten, in
        // both the all tab and the unprocessed tab.
        for (int i = 0; i < 11; i++) newOrder(1002, 0);
        loginAs("1002", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_main_mine);
        main.findViewById(R.id.mine_Personal_order).performClick();
        ReservationRecordActivity record = next(main, ReservationRecordActivity.class);
        WaitJobsEmpFragment all = fragment(record.getSupportFragmentManager(), WaitJobsEmpFragment.class);
        XListView allList = listOf(all);
        await(() -> rowIds(allList).size() == 10);
        View processed = fragment(record.getSupportFragmentManager(), AtWorkEmpFragment.class).getView();
        // The processed tab holds none of these unpaid orders, so it shows its no_order view.
        await(() -> processed.findViewById(R.id.no_order).getVisibility() == View.VISIBLE);
        viewWithText(record.findViewById(R.id.tabs), "未处理").performClick();
        XListView unprocessed = listOf(fragment(record.getSupportFragmentManager(), FinishWorkEmpFragment.class));
        await(() -> rowIds(unprocessed).size() == 10);

        // A twelfth order, made after the first load, must appear at the top after the refresh.
        int added = newOrder(1002, 0);
        all.onRefresh();
        // Idling the main looper for two seconds runs the refresh's delayed work before the await.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> rowIds(allList).get(0) == added);
        all.onLoadMore();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Load-more brings the list to all 12 orders. A second load-more finds nothing and toasts
        // the last-page message.
        await(() -> rowIds(allList).size() == 12);
        all.onLoadMore();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("已经加载到最后一页", ShadowToast.getTextOfLatestToast());
    }

    /** J30: a pull on a tab whose first load failed (no connection) loads it once the connection is back. */
    @Test
    public void pullAfterAFailedFirstLoadLoadsTheTab() {
        int id = newOrder(1001, 0);
        loginAs("1001", "1");
        disconnect();
        ReservationRecordActivity record = Robolectric.buildActivity(ReservationRecordActivity.class).setup().get();
        viewWithText(record.findViewById(R.id.tabs), "未处理").performClick();
        FinishWorkEmpFragment unprocessed = fragment(record.getSupportFragmentManager(), FinishWorkEmpFragment.class);
        // Both the first load and this pull run offline, so only the pull after reconnect can
        // bring the row in.
        unprocessed.onRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        reconnect();
        unprocessed.onRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> rowIds(listOf(unprocessed)).contains(id));
    }

    /** J31: a list row opens the booking's detail with its data and status steps. */
    @Test
    public void rowOpensDetailWithStatusSteps() {
        int id = newOrder(1001, 2001);
        pay(id);
        IndentDtlSuccessActivity detail = openFromList(id);
        await(() -> shows(detail, "13800000009"));
        assertTrue(shows(detail, "新居开荒"));
        assertTrue(shows(detail, order(id).get("orderNum").getAsString()));
        // A paid order with a worker shows as processed, with the payment step, and its action bar
        // ll_button is hidden.
        assertTrue(shows(detail, "已处理"));
        assertTrue(shows(detail, "付款成功"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_button).getVisibility());
    }

    /** J32: cancelling an unpaid booking from its detail removes it from the list. */
    @Test
    public void cancelRemovesBookingFromList() {
        int id = newOrder(1001, 0);
        loginAs("1001", "1");
        // The controller is kept so the record screen can be paused and resumed after the cancel.
        ActivityController<ReservationRecordActivity> record = Robolectric.buildActivity(ReservationRecordActivity.class).setup();
        XListView list = listOf(fragment(record.get().getSupportFragmentManager(), WaitJobsEmpFragment.class));
        await(() -> rowIds(list).contains(id));
        IndentDtlSuccessActivity detail = openRow(record.get(), list, id, IndentDtlSuccessActivity.class);
        await(() -> shows(detail, "未处理"));
        assertTrue(detail.findViewById(R.id.btn_order_cancle).isShown());
        detail.findViewById(R.id.btn_order_cancle).performClick();
        awaitToast("订单已取消");
        assertTrue(detail.isFinishing());
        // Pausing and resuming the record screen, as when coming back from the detail, must leave
        // a list without the cancelled order.
        record.pause().resume();
        await(() -> !rowIds(list).contains(id));
    }

    /** J34: "投诉" on a processed booking; an empty complaint is refused. */
    @Test
    public void complainAboutWorker() {
        int id = newOrder(1001, 2001);
        pay(id);
        IndentDtlSuccessActivity detail = openFromList(id);
        // btn_title is the complaint button. The test waits for it to become visible once the
        // detail has loaded.
        await(() -> detail.findViewById(R.id.btn_title).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_title).performClick();
        ComplaintActivity complaint = next(detail, ComplaintActivity.class);
        // The form shows worker 2001's name and the service of the order.
        assertTrue(shows(complaint, "王阿姨"));
        assertTrue(shows(complaint, "服务内容:新居开荒"));
        complaint.findViewById(R.id.but_complaint_sumbit).performClick();
        assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) complaint.findViewById(R.id.et_complaint)).setText("迟到一小时");
        complaint.findViewById(R.id.but_complaint_sumbit).performClick();
        awaitToast("提交成功");
        assertTrue(complaint.isFinishing());
        // The server must hold a message to employer 1001 confirming the complaint.
        assertTrue(post("news/messageList", "mId", "1001").toString().contains("您的投诉已收到"));
    }

    /** J35: "去评论" on a finished booking; no text or no stars are refused; the comment finishes it (status 6). */
    @Test
    public void commentOnFinishedBooking() {
        int id = newOrder(1001, 2001);
        pay(id);
        // Statuses 2, 3 and 4 plus the completion confirm take the paid order to finished, where
        // the detail offers a comment.
        for (int status = 2; status <= 4; status++) {
            post("order/updateStatusById", "id", "" + id, "status", "" + status);
        }
        post("order/beSureComplate", "id", "" + id);
        IndentDtlSuccessActivity detail = openFromList(id);
        await(() -> shows(detail, "13800000009"));
        Button comment = (Button) detail.findViewById(R.id.btn_comment);
        assertTrue(comment.isShown());
        comment.performClick();
        OrderCommentActivity form = next(detail, OrderCommentActivity.class);
        assertTrue(shows(form, "新居开荒"));
        // Checks in order: no text, then no stars. Each toast is read straight after its click.
        form.findViewById(R.id.btn_comments).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_comment)).setText("很细心");
        form.findViewById(R.id.btn_comments).performClick();
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) form.findViewById(R.id.ratingBar_service_score)).setRating(4);
        form.findViewById(R.id.btn_comments).performClick();
        awaitToast("评价成功");
        assertTrue(form.isFinishing());
        // The accepted comment moves the order to status 6.
        assertEquals(6, order(id).get("status").getAsInt());
    }

    /** J36: a worker opens a paid booking from the order tab and confirms the contract: status 1 -> 2. */
    @Test
    public void workerConfirmsContract() {
        int id = newOrder(1001, 2002);
        pay(id);
        loginAs("2002", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_main_indent);
        WorkerIndentFragment orders = fragment(main.getSupportFragmentManager(), WorkerIndentFragment.class);
        // The worker's order tab holds its own fragments, so the list fragment is found through
        // the child fragment manager.
        XListView list = listOf(fragment(orders.getChildFragmentManager(), WaitJobsEmpFragment.class));
        await(() -> rowIds(list).contains(id));
        IndentDtlSuccessActivity detail = openRow(main, list, id, IndentDtlSuccessActivity.class);
        // On the worker's side the same btn_comment button confirms the contract.
        Button confirm = (Button) detail.findViewById(R.id.btn_comment);
        assertTrue(confirm.isShown());
        assertEquals("确认签约", confirm.getText().toString());
        confirm.performClick();
        awaitToast("操作成功");
        assertTrue(detail.isFinishing());
        assertEquals(2, order(id).get("status").getAsInt());
    }

    /** Employer 1001's 预约记录, 全部 tab: taps the order's row. */
    private IndentDtlSuccessActivity openFromList(int id) {
        loginAs("1001", "1");
        ReservationRecordActivity record = Robolectric.buildActivity(ReservationRecordActivity.class).setup().get();
        XListView list = listOf(fragment(record.getSupportFragmentManager(), WaitJobsEmpFragment.class));
        await(() -> rowIds(list).contains(id));
        return openRow(record, list, id, IndentDtlSuccessActivity.class);
    }

    /** J34: "投诉" tapped while the booking's detail cannot load opens nothing (it crashed). */
    @Test
    public void complaintBeforeTheDetailLoadsOpensNothing() {
        int id = newOrder(1001, 2001);
        pay(id);
        post("order/updateStatusById", "id", "" + id, "status", "2");
        loginAs("1001", "1");
        disconnect();
        // The detail is built offline with the id and status 2 as string extras, so its detail
        // request cannot succeed.
        Intent intent = new Intent(context(), IndentDtlSuccessActivity.class).putExtra("id", "" + id).putExtra("status", "2");
        IndentDtlSuccessActivity detail = Robolectric.buildActivity(IndentDtlSuccessActivity.class, intent).setup().get();
        click(detail, R.id.btn_title);
        // Tapping complaint without a loaded detail must start no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
