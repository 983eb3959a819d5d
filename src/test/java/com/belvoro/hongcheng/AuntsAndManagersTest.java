package com.belvoro.hongcheng;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvoro.hongcheng.activity.AuntDetailActivity;
import com.belvoro.hongcheng.activity.CommentOfAll;
import com.belvoro.hongcheng.activity.ServicerDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The aunts tab and an aunt (J13-J16), the managers tab and a manager (J17, J18). */
public class AuntsAndManagersTest extends AppTest {

    /** Opens the main screen on a tab (1 aunts, 2 managers) and returns that page's view. */
    private static View tab(MainActivity main, int tabId, int page) {
        tap(main.findViewById(tabId));
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_vp_main)).getAdapter())
                .getItem(page).getView();
    }

    /** The names the list's rows show, top to bottom. */
    private static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    private static void awaitNames(RecyclerView list, int nameId, String... expected) {
        await(() -> names(list, nameId).equals(Arrays.asList(expected)));
    }

    /** After "全部": the whole list is back (its first rows, by id, are 马师傅, 王阿姨, 陈阿姨), so the next filter starts from it. */
    private static void awaitAllAunts(RecyclerView list) {
        await(() -> names(list, R.id.tv_aunt_about_name).containsAll(Arrays.asList("马师傅", "王阿姨", "陈阿姨")));
    }

    /** Counts the server's answers that fill the list (each one notifies its adapter once). */
    private static int[] answersTo(RecyclerView list) {
        int[] answers = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        return answers;
    }

    /** Opens a filter's drop-down and picks the entry showing the text. */
    private static void pick(View page, int filterId, String entry) {
        tap(page.findViewById(filterId));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView entries = popup.getContentView().findViewById(R.id.listView);
        await(() -> entries.getAdapter() != null);
        ListAdapter adapter = entries.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, entries);
            if (viewWithText(row, entry) != null) {
                entries.performItemClick(row, i, i);
                assertFalse(popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    private static void pullUpAtTheEnd(RecyclerView list, View refreshLayout) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> !list.canScrollVertically(1));
        pull(refreshLayout, -400);
    }

    /**
     * 11 more aunts of 临时保洁 in 浙江省 (registered as the registration screen would: SMS code, then user/register),
     * so the aunt list and 孙阿姨's related workers run to a second page.
     */
    private static void registerElevenCleaners() {
        for (int i = 0; i < 11; i++) {
            String phone = "137000000" + (10 + i);
            post("user/getVercode", "telephone", phone, "codeType", "1");
            post("user/register", "mobile", phone, "security", server.lastSmsCode(phone), "userType", "0",
                    "realName", "保洁" + (i + 1) + "号", "serviceId", "22", "province", "浙江省", "age", "40");
        }
    }

    /** J13: each of the three filters asks the server again ("正在查询") and the list shows what matches. */
    @Test
    public void auntFiltersNarrowTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_vp_main)).getAdapter())
                .getItem(1).getView().findViewById(R.id.aunt_xListView);
        await(() -> list.getAdapter().getItemCount() > 0);
        // the tab loads the list once more: its answer must be in before a filter asks again
        int[] answers = answersTo(list);
        View page = tab(main, R.id.tv_main_indent, 1);
        await(() -> answers[0] > 0);

        pick(page, R.id.rl_aunt_project, "育婴师");
        assertEquals("正在查询", shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        awaitNames(list, R.id.tv_aunt_about_name, "王阿姨", "吴阿姨");
        assertEquals("育婴师", ((TextView) page.findViewById(R.id.tv_aunt_title_project)).getText().toString());
        pick(page, R.id.rl_aunt_project, "全部");
        awaitAllAunts(list);

        pick(page, R.id.rl_aunt_wages, "请假中");
        awaitNames(list, R.id.tv_aunt_about_name, "刘阿姨");
        assertTrue(textsIn(list).containsAll(Arrays.asList("状态: 请假中", "52岁", "养老护理")));
        pick(page, R.id.rl_aunt_wages, "全部");
        awaitAllAunts(list);

        pick(page, R.id.rl_aunt_area, "上海市");
        awaitNames(list, R.id.tv_aunt_about_name, "赵阿姨");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J13: a pull up loads the next page; tapping the tab again or a pull down loads the first page again. */
    @Test
    public void auntListLoadsMoreAndRefreshes() {
        registerElevenCleaners();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_vp_main)).getAdapter())
                .getItem(1).getView().findViewById(R.id.aunt_xListView);
        await(() -> list.getAdapter().getItemCount() == 10);
        // the tab loads page 1 once more: its answer must be in before a second page is asked for
        int[] answers = answersTo(list);
        View page = tab(main, R.id.tv_main_indent, 1);
        await(() -> answers[0] > 0 && list.getAdapter().getItemCount() == 10);

        pullUpAtTheEnd(list, page.findViewById(R.id.view_refresh));
        await(() -> list.getAdapter().getItemCount() == 19);
        list.scrollToPosition(18);
        await(() -> names(list, R.id.tv_aunt_about_name).contains("保洁11号"));

        tap(main.findViewById(R.id.tv_main_indent));
        await(() -> list.getAdapter().getItemCount() == 10);
        pullUpAtTheEnd(list, page.findViewById(R.id.view_refresh));
        await(() -> list.getAdapter().getItemCount() == 19);

        list.scrollToPosition(0);
        await(() -> !list.canScrollVertically(-1));
        pull(page.findViewById(R.id.view_refresh), 400);
        await(() -> list.getAdapter().getItemCount() == 10);
    }

    /** J17, J13: a pull that fails (no connection) ends with the network message; the next pull loads (aunts: the page it missed). */
    @Test
    public void failedPullsEndAndTheNextPullLoads() {
        registerElevenCleaners();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_manager).performClick();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_vp_main)).getAdapter();
        View managersPage = pages.getItem(2).getView();
        int[] managerAnswers = answersTo(managersPage.findViewById(R.id.frag_store_lv));
        await(() -> managerAnswers[0] == 2);
        disconnect();
        pull(managersPage.findViewById(R.id.view_Manager_refresh), 400);
        awaitToast("网络连接失败,请检查网络");
        reconnect();
        int before = managerAnswers[0];
        pull(managersPage.findViewById(R.id.view_Manager_refresh), 400);
        await(() -> managerAnswers[0] == before + 2); // the pull's own notice, then the answer

        RecyclerView aunts = pages.getItem(1).getView().findViewById(R.id.aunt_xListView);
        await(() -> aunts.getAdapter().getItemCount() == 10);
        int[] auntAnswers = answersTo(aunts);
        View auntsPage = tab(main, R.id.tv_main_indent, 1);
        await(() -> auntAnswers[0] > 0);
        ShadowToast.reset();
        disconnect();
        pullUpAtTheEnd(aunts, auntsPage.findViewById(R.id.view_refresh));
        awaitToast("网络连接失败,请检查网络");
        reconnect();
        pullUpAtTheEnd(aunts, auntsPage.findViewById(R.id.view_refresh));
        await(() -> aunts.getAdapter().getItemCount() == 19);
    }

    /** J14 + J15: a row opens the aunt: profile, status, manager, two comments, related workers; "全部评论" lists them all. */
    @Test
    public void auntRowOpensHerDetailAndAllHerComments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = tab(main, R.id.tv_main_indent, 1);
        RecyclerView list = page.findViewById(R.id.aunt_xListView);
        await(() -> rowWithText(list, "王阿姨") != null);
        tap(rowWithText(list, "王阿姨"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("2001", next.getStringExtra("memberId"));

        AuntDetailActivity aunt = Robolectric.buildActivity(AuntDetailActivity.class, next).setup().get();
        TextView name = aunt.findViewById(R.id.tv_aunt_name);
        await(() -> "王阿姨".equals(name.getText().toString()));
        assertTrue(visibleTexts(aunt).containsAll(Arrays.asList("阿姨详情", "状态: 空闲中", "45岁", "育婴师",
                "从事育婴工作十年，持高级育婴师证。", "广州家和家政", "一级服务商", "育婴师,月嫂,住家保姆",
                "王阿姨照顾宝宝非常细心，推荐！", "很专业，宝宝很喜欢她。", "吴阿姨")));

        tap(aunt.findViewById(R.id.rl_comment_all));
        CommentOfAll comments = next(aunt, CommentOfAll.class);
        ListView all = comments.findViewById(R.id.all_comment_list);
        await(() -> all.getAdapter() != null && all.getChildCount() == 2);
        assertTrue(visibleTexts(comments).containsAll(Arrays.asList("全部评论", "王阿姨照顾宝宝非常细心，推荐！",
                "很专业，宝宝很喜欢她。")));
    }

    /** J14: the related workers' footer loads the next page, then says it is the last one. */
    @Test
    public void auntRelatedWorkersLoadMore() {
        registerElevenCleaners();
        AuntDetailActivity aunt = Robolectric.buildActivity(AuntDetailActivity.class,
                new Intent(context(), AuntDetailActivity.class).putExtra("memberId", "2005")).setup().get();
        ListView related = aunt.findViewById(R.id.xListView);
        await(() -> related.getAdapter() != null && related.getAdapter().getCount() == 10 + related.getFooterViewsCount());
        View footer = aunt.findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, footer.getVisibility());
        tap(footer);
        await(() -> related.getAdapter().getCount() == 11 + related.getFooterViewsCount());
        tap(aunt.findViewById(R.id.xlistview_footer_content));
        assertEquals("已经加载到最后一页", ShadowToast.getTextOfLatestToast());
    }

    /** J14 + J16: while the aunt's detail has not come (here: no server), her manager's phone, the comments and the order do nothing. */
    @Test
    public void auntButtonsWaitForHerDetail() {
        loginAs("1001", "1");
        disconnect();
        AuntDetailActivity aunt = Robolectric.buildActivity(AuntDetailActivity.class,
                new Intent(context(), AuntDetailActivity.class).putExtra("memberId", "2001")).setup().get();
        tap(aunt.findViewById(R.id.iv_servicer_tel));
        tap(aunt.findViewById(R.id.rl_comment_all));
        tap(aunt.findViewById(R.id.btn_order));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(aunt).getNextStartedActivity());
    }

    /** J16: the manager's phone button asks first; "确定" calls only with the CALL_PHONE permission. */
    @Test
    public void callingAnAuntsManagerNeedsThePermission() {
        AuntDetailActivity aunt = Robolectric.buildActivity(AuntDetailActivity.class,
                new Intent(context(), AuntDetailActivity.class).putExtra("memberId", "2001")).setup().get();
        await(() -> "广州家和家政".equals(((TextView) aunt.findViewById(R.id.tv_aunt_servicer_name)).getText().toString()));
        tap(aunt.findViewById(R.id.iv_servicer_tel));
        AlertDialog dialog = latestAlert();
        assertEquals("02088880001", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(shadowOf(aunt).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(aunt.findViewById(R.id.iv_servicer_tel));
        tap(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(aunt).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02088880001", call.getDataString());
    }

    /** J17: the managers tab lists the managers; each filter alone narrows the list. */
    @Test
    public void managerFiltersNarrowTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab makes the page (its first load) and refreshes it (a second one): both answers are in before a filter
        main.findViewById(R.id.tv_main_manager).performClick();
        View page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_vp_main)).getAdapter())
                .getItem(2).getView();
        RecyclerView list = page.findViewById(R.id.frag_store_lv);
        int[] answers = answersTo(list);
        await(() -> answers[0] == 2);
        awaitNames(list, R.id.tv_name, "广州家和家政", "北京安心护理", "上海洁净之家");
        assertTrue(textsIn(list).containsAll(Arrays.asList("为126个家庭找过阿姨", "广东", "一级服务商")));

        pick(page, R.id.rl_server_people_hub, "医护陪护");
        awaitNames(list, R.id.tv_name, "北京安心护理");
        pick(page, R.id.rl_server_people_hub, "全部");
        awaitNames(list, R.id.tv_name, "广州家和家政", "北京安心护理", "上海洁净之家");
        pick(page, R.id.rl_server_experience, "三级服务商");
        awaitNames(list, R.id.tv_name, "上海洁净之家");
        pick(page, R.id.rl_server_experience, "全部");
        awaitNames(list, R.id.tv_name, "广州家和家政", "北京安心护理", "上海洁净之家");
        pick(page, R.id.rl_server_area, "广东省");
        awaitNames(list, R.id.tv_name, "广州家和家政");
        assertEquals("广东省", ((TextView) page.findViewById(R.id.tv_area)).getText().toString());
    }

    /** J18: a manager row opens the manager: profile, their workers (a worker opens the aunt), and the call. */
    @Test
    public void managerRowOpensTheManagerWithWorkersAndCall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = tab(main, R.id.tv_main_manager, 2);
        RecyclerView list = page.findViewById(R.id.frag_store_lv);
        await(() -> rowWithText(list, "广州家和家政") != null);
        tap(rowWithText(list, "广州家和家政"));

        ServicerDetailActivity manager = next(main, ServicerDetailActivity.class);
        TextView name = manager.findViewById(R.id.tv_detail_name);
        await(() -> "广州家和家政".equals(name.getText().toString()));
        assertTrue(visibleTexts(manager).containsAll(Arrays.asList("一级服务商", "广东", "广东人", "126",
                "02088880001", "800001", "大专", "五星", "育婴师,月嫂,住家保姆", "2", "王阿姨", "陈阿姨")));

        ListView workers = manager.findViewById(R.id.servicer_detail_list);
        View row = rowWithText(workers, "陈阿姨");
        int position = workers.getFirstVisiblePosition() + workers.indexOfChild(row);
        workers.performItemClick(row, position, position);
        Intent toAunt = shadowOf(manager).getNextStartedActivity();
        assertEquals(AuntDetailActivity.class.getName(), toAunt.getComponent().getClassName());
        assertEquals("2002", toAunt.getStringExtra("memberId"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(manager.findViewById(R.id.onekeycall_tv));
        AlertDialog dialog = latestAlert();
        assertEquals("02088880001", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("tel:02088880001", shadowOf(manager).getNextStartedActivity().getDataString());
    }
}
