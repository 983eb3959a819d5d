/*
 * Draws a vertical picker without child views. The visible items are built into an unattached
 * LinearLayout, measured and laid out by hand, then painted shifted so that currentItem sits in
 * the middle band. The scroll state is currentItem plus scrollingOffset. Drags and Scroller steps
 * both go through doScroll, which turns the total pixel position back into that pair and notifies
 * the changing listeners when the nearest item changes. When a fling stops or hits an end, justify
 * animates the remaining offset to zero.
 */
package com.belvoro.hongcheng.addbase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel: shows visibleItems items of a MyWheelViewAdapter around the current item,
 * scrolls by drag and fling and settles on the item that ends in the middle band.
 */
public class MyWheelView extends View {
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** Settle animation, ms */
	private static final int JUSTIFY_DURATION = 200;

	private MyWheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int itemHeight = 0;
	/** Pixels the items are moved up from currentItem (between -itemHeight/2 and itemHeight/2) */
	private int scrollingOffset = 0;

	/** Holds the item views for measuring and drawing; never attached */
	private LinearLayout itemsLayout;
	/**
	 * Views from the previous build are reused slot by slot as convert views for the next build.
	 * The list is cleared when the adapter changes.
	 */
	private List<View> recycledViews = new ArrayList<View>();
	private List<MyOnWheelChangedListener> changingListeners = new LinkedList<MyOnWheelChangedListener>();

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int lastScrollY;
	private float lastTouchY;
	private int minFlingVelocity;
	private Paint linePaint;

	public MyWheelView(Context context) {
		super(context);
		init(context);
	}

	public MyWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		linePaint = new Paint();
		linePaint.setColor(0xFFDDDDDD);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	/**
	 * Resets scrolling and clamps currentItem into the new data without notifying listeners. For
	 * example, item 7 with a new 3-item adapter becomes 2, and an empty adapter gives 0. The
	 * cached itemHeight is kept.
	 */
	public void setViewAdapter(MyWheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		recycledViews.clear();
		scroller.forceFinished(true);
		scrollingOffset = 0;
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(count - 1, 0);
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to index (clamped to the data) and tells the changing listeners if it moved.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Out-of-range requests land on an end, for example 10 with 4 items becomes 3. Listeners
		// are told synchronously, before the redraw.
		index = Math.max(0, Math.min(index, count - 1));
		scroller.forceFinished(true);
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(MyOnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (MyOnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * Fills itemsLayout with the items from first to last (empty items outside the data).
	 */
	private void buildItems(int first, int last) {
		itemsLayout.removeAllViews();
		int count = getItemsCount();
		for (int i = first, k = 0; i <= last; i++, k++) {
			// Slot k reuses the view that filled slot k in the previous build, whatever data index
			// that view showed.
			View convert = k < recycledViews.size() ? recycledViews.get(k) : null;
			View view = null;
			if (viewAdapter != null) {
				view = i >= 0 && i < count ? viewAdapter.getItem(i, convert, itemsLayout)
						: viewAdapter.getEmptyItem(convert, itemsLayout);
			}
			if (view == null) {
				view = new View(getContext());
				view.setMinimumHeight(itemHeight);
			}
			if (k < recycledViews.size()) {
				recycledViews.set(k, view);
			} else {
				recycledViews.add(view);
			}
			itemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	private void layoutItems(int width) {
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
	}

	private int getItemHeight() {
		if (itemHeight == 0) {
			// The height comes from a one-item build at index 0 and is cached once it is non-zero.
			// getWidth is 0 before the first layout, so at least 1 px is used. With no adapter the
			// placeholder is 0 tall, and the 40dp fallback applies, for example 120 px at density
			// 3.0.
			buildItems(0, 0);
			layoutItems(Math.max(getWidth(), 1));
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
			if (itemHeight == 0) {
				itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
			}
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
		// The wanted height is visibleItems items, for example 5 × 120 = 600 px. An exact spec
		// replaces it, and an at-most spec caps it.
		int height = getItemHeight() * visibleItems;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		// Builds visibleItems/2+1 items on each side, for example 3 for 5 visible items, so partly
		// scrolled items at the edges are drawn too.
		int half = visibleItems / 2 + 1;
		int first = currentItem - half;
		buildItems(first, currentItem + half);
		layoutItems(getWidth());
		int bandTop = (getHeight() - h) / 2;
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), getHeight());
		// The band top is, for example, (600-120)/2 = 240. The shift puts currentItem's top on
		// that line, then moves the column up by scrollingOffset. currentItem-first always equals
		// half.
		canvas.translate(0, bandTop - (currentItem - first) * h - scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
		canvas.drawLine(0, bandTop, getWidth(), bandTop, linePaint);
		canvas.drawLine(0, bandTop + h, getWidth(), bandTop + h, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scroller.forceFinished(true);
				lastTouchY = event.getY();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				doScroll((int) (lastTouchY - event.getY()));
				lastTouchY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getYVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				if (Math.abs(velocity) > minFlingVelocity) {
					lastScrollY = 0;
					// The velocity is negated, so a downward fling (positive velocity) moves
					// towards earlier items. The wide bounds leave stopping to the clamping in
					// doScroll.
					scroller.fling(0, 0, 0, (int) -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
					invalidate();
				} else {
					justify();
				}
				break;
		}
		return true;
	}

	/**
	 * Moves the items by delta pixels (positive = towards later items), stopping at the ends.
	 * Returns false when an end stopped the move.
	 */
	private boolean doScroll(int delta) {
		int h = getItemHeight();
		int max = (getItemsCount() - 1) * h;
		int wanted = currentItem * h + scrollingOffset + delta;
		int position = Math.max(0, Math.min(wanted, max));
		// Rounds to the nearest item, keeping the offset within half an item. With h=120, position
		// 190 gives item (190+60)/120 = 2 and offset -50, while 170 gives item 1 and offset 50.
		int item = (position + h / 2) / h;
		scrollingOffset = position - item * h;
		if (item != currentItem) {
			int old = currentItem;
			currentItem = item;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
		// Returns false when clamping changed the position, which computeScroll treats as reaching
		// an end.
		return position == wanted;
	}

	/** Animates the current item into the middle band */
	private void justify() {
		if (scrollingOffset != 0) {
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			boolean moved = doScroll(y - lastScrollY);
			lastScrollY = y;
			if (!moved) {
				scroller.forceFinished(true);
			}
			// When a fling ends, justify starts the settle scroll. When that settle ends the
			// offset is already 0, so justify does nothing and the animation stops.
			if (scroller.isFinished()) {
				justify();
			}
			invalidate();
		}
	}
}
