/*
 * Tab row for a ViewPager: setViewPager builds one equal-width TextView per page and registers a
 * page listener. After that, scroll callbacks move an indicator under the tabs and selection
 * callbacks recolour the titles. currentPosition and currentPositionOffset, written by the
 * listener and read by onDraw, are the only state that links paging to drawing. setViewPager must
 * be called after the pager has its adapter.
 */
package com.belvoro.hongcheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签栏: 每页一个等宽标签 (getPageTitle), 点击切页, 当前页下方画指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int INDICATOR_COLOR = 0xFF09A0FF;
    private static final int TEXT_COLOR = 0xFF555555;

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private int indicatorPadding = 0;
    private int indicatorHeight;
    private Paint indicatorPaint;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport lets the weight-1 tabs stretch to the strip's width. Drawing has to be
        // enabled, otherwise onDraw would not run for this scroll view.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        indicatorPaint = new Paint();
        indicatorPaint.setColor(INDICATOR_COLOR);
    }

    private int dp(int value) {
        // The result is truncated to int, so 2 dp on a 1.5-density screen gives 3 px and 1 dp
        // gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 指示条左右各缩进 padding dp
     */
    public void setIndicatorPadding(int padding) {
        indicatorPadding = dp(padding);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Each call adds another listener to the pager; none is removed.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        // Rebuilds the tabs from the adapter's current page count and titles.
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = pager.getCurrentItem();
        // Colours the initial tab without waiting for a page change.
        updateTabStyles(currentPosition);
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? INDICATOR_COLOR : TEXT_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs there is nothing to place the indicator under, so nothing is drawn.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Slides both edges toward the next tab by the scroll fraction: with 100 px tabs at
            // position 0 and offset 0.25, left moves from 0 to 25 and right from 100 to 125.
            left = left + currentPositionOffset * (next.getLeft() - left);
            right = right + currentPositionOffset * (next.getRight() - right);
        }
        int height = getHeight();
        // The bar covers the bottom indicatorHeight pixels, inset on both sides by
        // indicatorPadding.
        canvas.drawRect(left + indicatorPadding, height - indicatorHeight, right - indicatorPadding, height, indicatorPaint);
    }
}
