/*
 * Exercises the main screen: its tab switching and colours, the two-press back exit, and which
 * fragment each pager page holds for a guest, an employer (type "1") and a worker (type "0"). It
 * also covers replies that arrive after the activity is destroyed, and the home tab's server data,
 * call dialog, aunt link and service detail. Each test builds a fresh MainActivity, and a loginAs
 * made before the build decides which pages that activity gets. Replies to a destroyed screen are
 * checked by counting the log entries the pages write under their tags, since no views are left to
 * read.
 */
package com.belvoro.hongcheng;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.belvoro.hongcheng.activity.AuntDetailActivity;
import com.belvoro.hongcheng.activity.LoginActivity;
import com.belvoro.hongcheng.activity.ServiceDetailsActivity;
import com.belvoro.hongcheng.fragment.AuntInformationFragment;
import com.belvoro.hongcheng.fragment.AuntNewFragment;
import com.belvoro.hongcheng.fragment.MineFragment;
import com.belvoro.hongcheng.fragment.NewHomeFragment;
import com.belvoro.hongcheng.fragment.WorkerIndentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and its home tab: tabs, back, the pages per user type (issue 8), late answers, J8, J9, J12. */
public class MainScreenTest extends AppTest {

    /**
     * Builds a MainActivity through setup under whatever login the test set beforehand, so each
     * call gives a new screen for that user.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Resolves a colour resource to the int that getCurrentTextColor returns, so the two can be
     * compared directly.
     */
    private static int colour(int res) {
        return ContextCompat.getColor(context(), res);
    }

    @Test
    public void tabsSwitchPagesAndColoursAndMineAsksAGuestToLogIn() {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.main_vp_main);
        TextView home = main.findViewById(R.id.tv_main_home);
        TextView aunts = main.findViewById(R.id.tv_main_indent);

        // The second tab selects pager item 1 and takes the theme colour while home falls back to
        // color555, so only the selected tab is highlighted.
        tap(aunts);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(colour(R.color.themecolor), aunts.getCurrentTextColor());
        assertEquals(colour(R.color.color555), home.getCurrentTextColor());

        tap(main.findViewById(R.id.tv_main_manager));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(colour(R.color.color555), aunts.getCurrentTextColor());
        tap(home);
        assertEquals(0, pager.getCurrentItem());

        // With no login, the mine tab does not switch pages; it starts LoginActivity and finishes
        // the main screen.
        tap(main.findViewById(R.id.tv_main_mine));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsCloses() {
        MainActivity main = main();
        // The first back press only shows a toast. The second is dispatched straight after it,
        // well inside the two-second window, and finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void pagesFollowTheUserType() {
        // This adapter comes from a screen built before any login, so it is the guest's, and it
        // still has four pages.
        PagerAdapter guest = ((ViewPager) main().findViewById(R.id.main_vp_main)).getAdapter();
        assertEquals(4, guest.getCount());
        loginAs("1001", "1");
        MainActivity employerMain = main();
        PagerAdapter employer = ((ViewPager) employerMain.findViewById(R.id.main_vp_main)).getAdapter();
        assertTrue(pageOf(employer, 0) instanceof NewHomeFragment);
        assertTrue(pageOf(employer, 1) instanceof AuntNewFragment);
        // For an employer, the mine tab moves the pager to page 3 instead of opening the login
        // screen.
        tap(employerMain.findViewById(R.id.tv_main_mine));
        assertEquals(3, ((ViewPager) employerMain.findViewById(R.id.main_vp_main)).getCurrentItem());
        assertTrue(pageOf(employer, 3) instanceof MineFragment);

        loginAs("2001", "0");
        MainActivity workerMain = main();
        PagerAdapter worker = ((ViewPager) workerMain.findViewById(R.id.main_vp_main)).getAdapter();
        // A worker gets different fragments at pages 1 and 3, and each is checked as actually
        // shown, not only present in the adapter.
        assertTrue(pageOf(worker, 1) instanceof WorkerIndentFragment);
        assertTrue(((WorkerIndentFragment) pageOf(worker, 1)).getView().isShown());
        tap(workerMain.findViewById(R.id.tv_main_mine));
        assertTrue(pageOf(worker, 3) instanceof AuntInformationFragment);
        assertTrue(((AuntInformationFragment) pageOf(worker, 3)).getView().isShown());
    }

    /**
     * Casts to the support FragmentPagerAdapter, so a pager with any other adapter type fails here
     * with ClassCastException.
     */
    private static Object pageOf(PagerAdapter adapter, int position) {
        return ((android.support.v4.app.FragmentPagerAdapter) adapter).getItem(position);
    }

    /** The answers a page has taken so far: each one's reply is logged first, under the page's tag. */
    private static long answers(String tag, String prefix) {
        // ShadowLog keeps entries per tag, and the filter counts the ones whose message starts
        // with the prefix; an empty prefix counts every entry under the tag.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    /** Home (a pull) and mine (a return to the tab) take answers that come after the main screen is gone (views unbound). */
    @Test
    public void homeAndMineTakeAnswersAfterTheScreenIsGone() {
        loginAs("1001", "1");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The pull is made only after the first load has filled the recommended aunt, so the
        // second logged reply belongs to the pull.
        await(() -> "陈阿姨".equals(text(home.get(), R.id.tv_home_auntName)));
        pull(home.get().findViewById(R.id.refresh), 400);
        // The screen is destroyed right after the pull, before its reply is in. Reaching two
        // entries under shishi means the late reply was handled without the test failing.
        home.pause().stop().destroy();
        await(() -> answers("shishi", "") == 2);

        ActivityController<MainActivity> mine = Robolectric.buildActivity(MainActivity.class).setup();
        tap(mine.get().findViewById(R.id.tv_main_mine));
        await(() -> "张先生".equals(text(mine.get(), R.id.textView_id_mine)));
        // A pause then resume plays the return to the tab. The count of three onSuccess entries is
        // awaited only after destroy, so replies landing on the gone screen must still be logged.
        mine.pause().resume();
        mine.pause().stop().destroy();
        await(() -> answers("MineFragment", "onSuccess") == 3);
    }

    /** The worker's mine page takes its profile and withdraw answers after the main screen is gone (the page detached). */
    @Test
    public void workerMinePageTakesAnswersAfterTheScreenIsGone() {
        loginAs("2001", "0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main.findViewById(R.id.tv_main_mine));
        await(() -> "王阿姨".equals(text(main, R.id.text_aunt_info_name)));
        // The recharge click sends the second request, and the screen is torn down before it is
        // answered. The profile and withdraw replies are then counted as two onSuccess:{ entries.
        main.findViewById(R.id.but_aunt_info_recharge).performClick();
        controller.pause().resume();
        controller.pause().stop().destroy();
        await(() -> answers("AuntInformationFragment", "onSuccess:{") == 2);
        // A reply that reaches the detached page must not start any activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** J8: banner, the service grid, the recommended aunt and the news; a pull reloads from the server. */
    @Test
    public void homePageShowsTheServerDataAndAPullReloadsIt() {
        MainActivity main = main();
        TextView auntName = main.findViewById(R.id.tv_home_auntName);
        await(() -> "陈阿姨".equals(auntName.getText().toString()));
        assertEquals("月嫂", ((TextView) main.findViewById(R.id.tv_home_auntCategory)).getText().toString());
        // The no-aunt placeholder is gone once a recommended aunt has loaded.
        assertEquals(View.GONE, main.findViewById(R.id.ll_ayi_no).getVisibility());
        // The banner's first child is taken as its ViewPager, and three banner pages are expected.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_home)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        RecyclerView grid = main.findViewById(R.id.rv_home_classes);
        // The grid must hold eleven service entries and the news list four items, each matched
        // against text the server sends.
        assertEquals(11, grid.getAdapter().getItemCount());
        assertTrue(textsIn(grid).contains("育婴师"));
        RecyclerView news = main.findViewById(R.id.rv_home_news);
        assertEquals(4, news.getAdapter().getItemCount());
        assertTrue(textsIn(news).contains("年末大扫除预约开启"));

        // The server record is renamed before the pull and restored in finally, so later tests see
        // the original name even if the wait fails.
        post("employer/updateAuntyInfo", "id", "2002", "realName", "陈大姐");
        try {
            pull(main.findViewById(R.id.refresh), 400);
            // Seeing the new name proves the pull fetched from the server again instead of reusing
            // the first answer.
            await(() -> "陈大姐".equals(auntName.getText().toString()));
        } finally {
            post("employer/updateAuntyInfo", "id", "2002", "realName", "陈阿姨");
        }
    }

    /** J9: the phone button asks, then dials the recommended aunt (no CALL_PHONE grant: the dialer); her picture opens her. */
    @Test
    public void callingTheRecommendedAuntDialsHerNumber() {
        MainActivity main = main();
        await(() -> main.findViewById(R.id.llayout_home_aunt).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.iv_home_auntTel));
        // The call button only opens an AlertDialog whose message is the number; nothing is
        // dialled until the positive button is tapped.
        AlertDialog dialog = latestAlert();
        assertEquals("13900000002", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(main).getNextStartedActivity();
        // With no CALL_PHONE grant in the test, the dialer is opened with ACTION_DIAL and a tel:
        // URI instead of a direct call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        tap(main.findViewById(R.id.iv_home_auntPic));
        Intent toAunt = shadowOf(main).getNextStartedActivity();
        assertEquals(AuntDetailActivity.class.getName(), toAunt.getComponent().getClassName());
        // The picture opens the aunt's detail, passing the id that the server record uses as the
        // memberId extra.
        assertEquals("2002", toAunt.getStringExtra("memberId"));
    }

    /** J12: a service of the home grid opens its detail: price and unit, content grid, the notice in the WebView. */
    @Test
    public void serviceItemFromTheHomeGridShowsItsDetail() {
        MainActivity main = main();
        RecyclerView grid = main.findViewById(R.id.rv_home_classes);
        // The grid rows come from the home data, so the test waits for the row before tapping it.
        await(() -> rowWithText(grid, "育婴师") != null);
        tap(rowWithText(grid, "育婴师"));
        ServiceDetailsActivity detail = next(main, ServiceDetailsActivity.class);
        TextView title = detail.findViewById(R.id.tv_main_head);
        await(() -> "育婴师".equals(title.getText().toString()));
        assertTrue(shows(detail, "5000元/月"));
        assertTrue(shows(detail, "0-3岁婴幼儿的生活照料与早教"));
        GridView content = detail.findViewById(R.id.gv_clean_context);
        assertEquals(3, content.getAdapter().getCount());
        WebView notice = detail.findViewById(R.id.wbv_clean_prompt);
        // The notice reaches the WebView through loadDataWithBaseURL, and the shadow keeps the
        // last data passed to it.
        assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("育婴师均持证上岗"));
        assertTrue(notice.getSettings().getJavaScriptEnabled());
    }
}
