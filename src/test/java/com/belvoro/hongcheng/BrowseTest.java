/*
 * Drives the news list, a news article and the membership grades through Robolectric. Each test
 * builds an activity, taps its views, follows the started intent with next, and checks the text
 * the screen settles on. Server-fed text is read only after await sees it, because it is not there
 * straight after setup.
 */
package com.belvoro.hongcheng;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoro.hongcheng.activity.GradeActivity;
import com.belvoro.hongcheng.activity.NewsActivity;
import com.belvoro.hongcheng.activity.NewsDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News from the home page (J10, J11) and the membership grades (J19). */
public class BrowseTest extends AppTest {

    /** J10 + J11: home "更多" opens the news list; a row opens its article, "下一篇" loads the next one in place. */
    @Test
    public void newsListOpensAnArticleAndNextLoadsTheFollowingOne() {
        // The news list is reached through the home tab's more link, so the test starts from
        // MainActivity and not from NewsActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_home_newsMory));
        NewsActivity list = next(main, NewsActivity.class);
        assertTrue(shows(list, "资讯列表"));
        ListView rows = list.findViewById(R.id.lv_news);
        await(() -> rowWithText(rows, "新手爸妈如何挑选育婴师") != null);
        // Header and footer rows are subtracted so that only the articles are counted, and four
        // articles are expected.
        assertEquals(4, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // indexOfChild gives the row's place among the views on screen, and adding
        // getFirstVisiblePosition turns it into an adapter position. The click then subtracts that
        // offset again to pick the child view; for example, with the first visible position at 0
        // and the row as child 2, position 2 clicks getChildAt(2).
        int position = rows.indexOfChild(rowWithText(rows, "新手爸妈如何挑选育婴师")) + rows.getFirstVisiblePosition();
        rows.performItemClick(rows.getChildAt(position - rows.getFirstVisiblePosition()), position, position);

        NewsDetailsActivity detail = next(list, NewsDetailsActivity.class);
        TextView title = detail.findViewById(R.id.tv_main_head);
        // The title is only right once the article has loaded, so it is awaited.
        await(() -> "新手爸妈如何挑选育婴师".equals(title.getText().toString()));
        assertTrue(shows(detail, "挑选育婴师时应查看证书、体检报告，并面试了解其护理经验。"));
        TextView next = detail.findViewById(R.id.tv_newsDetails_next);
        assertEquals("下一篇:冬季老人居家护理小常识", next.getText().toString());
        // The same title and next views are read again after the tap, so the next article loads
        // into the same activity and the next label moves on to the article after it.
        tap(next);
        await(() -> "冬季老人居家护理小常识".equals(title.getText().toString()));
        assertEquals("下一篇:家政服务行业新标准发布", next.getText().toString());
    }

    /** J11: the last article has no next one; tapping "没有下一篇了" is a harmless mistake that changes nothing. "更多" goes to the list. */
    @Test
    public void lastArticleHasNoNextAndMoreOpensTheList() {
        // An Intent whose newsId extra is "1" opens the article with no successor directly.
        NewsDetailsActivity detail = Robolectric.buildActivity(NewsDetailsActivity.class,
                new Intent(context(), NewsDetailsActivity.class).putExtra("newsId", "1")).setup().get();
        TextView title = detail.findViewById(R.id.tv_main_head);
        await(() -> "家政服务行业新标准发布".equals(title.getText().toString()));
        TextView next = detail.findViewById(R.id.tv_newsDetails_next);
        assertEquals("没有下一篇了", next.getText().toString());
        tap(next);
        assertTrue(shows(detail, "家政服务行业新标准发布"));
        // The no-next tap starts no activity, and the same article stays on screen.
        assertNull(shadowOf(detail).getNextStartedActivity());

        tap(detail.findViewById(R.id.tv_newsDetails_more));
        assertEquals(NewsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The more link starts the list and finishes the detail, so the list replaces it instead
        // of stacking on top.
        assertTrue(detail.isFinishing());
    }

    /** J19: GradeActivity, opened by its Intent, shows the five discounts. */
    @Test
    public void gradesShowTheDiscountOfEachLevel() {
        GradeActivity grades = Robolectric.buildActivity(GradeActivity.class).setup().get();
        TextView level5 = grades.findViewById(R.id.tv_grade_leve5);
        // Level five's text is the wait condition, and the other levels are read only after it
        // begins with 享有.
        await(() -> level5.getText().toString().startsWith("享有"));
        // The discounts carry one decimal: 10.0 for level one, 9.5 for level three and 9.0 for
        // level five.
        assertEquals("享有10.0折优惠", ((TextView) grades.findViewById(R.id.tv_grade_leve1)).getText().toString());
        assertEquals("享有9.5折优惠", ((TextView) grades.findViewById(R.id.tv_grade_leve3)).getText().toString());
        assertEquals("享有9.0折优惠", level5.getText().toString());
        assertTrue(shows(grades, "等级说明"));
    }
}
