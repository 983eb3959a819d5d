/*
 * Shows a looping image carousel: init inflates the layout, binds the pager to the adapter, builds
 * one dot per data item and starts a Handler loop that moves the pager forward one page each
 * period. Page indexes are taken modulo the adapter's data size, so the pager can run far past the
 * item count while the dots still track the right image. Dragging cancels the pending switch, and
 * settling restarts it when auto-switching is wanted. init must run before setAutoSwitch(true) or
 * getIndicator, since the pager and dot row are only created there.
 */
package com.belvoro.hongcheng.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.AutoSwitchAdapter;

// ViewPager + ImageView 自动轮播图
public class ImageAutoSwitch extends FrameLayout {
	public static final int MESSAGE_SWITCH = 0;
	/**
	 * Index of the dot currently drawn as selected; onPageSelected repaints it as common before
	 * storing the new index.
	 */
	private int mPositionPre = 0;
	private int mCommonCircleResId = R.drawable.circle_common;
	private int mSelectedCircleResId = R.drawable.circle_selected;

	private int mDelayMills = 3333; // 轮播周期
	private boolean mAutoSwitch = true;
	/**
	 * Kept apart from mAutoSwitch, which a drag clears, so that settling can restore the caller's
	 * choice.
	 */
	private boolean mAutoSwitchUserWant = true; // 用户想要自动轮播

	private ViewPager mViewPager;
	private LinearLayout ll_dots;
	private AutoSwitchAdapter mAdapter;
	private Context mContext;

	public ImageAutoSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * 初始化
	 * @param adapter viewpager的适配器
	 */
	public void init(AutoSwitchAdapter adapter) {
		View.inflate(mContext, R.layout.image_auto_switch, this);
		mViewPager = (ViewPager) findViewById(R.id.vp_image_container);
		ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
		mAdapter = adapter;
		mViewPager.setAdapter(adapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				if (ll_dots.getVisibility() == View.VISIBLE) {
					// Maps the unbounded page index to a dot: with 4 images, page 353 gives dot 1.
					// Dots are only repainted while the row is visible.
					int newPosition = position % mAdapter.getDataSize();
					
					((ImageView) ll_dots.getChildAt(mPositionPre)).setImageResource(mCommonCircleResId);
					((ImageView) ll_dots.getChildAt(newPosition)).setImageResource(mSelectedCircleResId);
					mPositionPre = newPosition;
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
					case ViewPager.SCROLL_STATE_DRAGGING:
						if (mAutoSwitch) {
							stopSwitch();
						}
						
						// Cleared after stopSwitch so that the handler loop, which checks this
						// flag, stays stopped for the rest of the drag.
						mAutoSwitch = false;
						break;
						
					case ViewPager.SCROLL_STATE_SETTLING:
						mAutoSwitch = mAutoSwitchUserWant;
						if (mAutoSwitch) {
							startSwitch();
						}
						break;
				}
			}
		});
		
		// Default gravity of LinearLayout is left.
		ll_dots.setGravity(Gravity.RIGHT);
		for (int i = 0; i < mAdapter.getDataSize(); i++) {
			ImageView img = new ImageView(mContext);
			img.setImageResource(mCommonCircleResId);
			LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			// Converts 6 dp of spacing to pixels; at density 2.0 this is 12 px.
			img_params.leftMargin = (int) (6 * getResources().getDisplayMetrics().density);
			
			img.setLayoutParams(img_params);
			ll_dots.addView(img);
		}
		
		// Set default selection.
		if (mAdapter.getDataSize() != 0) {
			((ImageView) ll_dots.getChildAt(mViewPager.getCurrentItem() % mAdapter.getDataSize())).setImageResource(mSelectedCircleResId);
		}
		
		// Unidirectional loop.
		mViewPager.setCurrentItem(mAdapter.getDataSize() * 88);
		
		// Start playing.
		startSwitch();
	}
	
	/**
	 * 更改轮播周期
	 * @param delayMills 间隔时间的毫秒数
	 */
	public void setDelayMills(int delayMills) {
		// Only messages sent after this call use the new period; the one already queued keeps its
		// old delay.
		mDelayMills = delayMills;
	}
	
	/**
	 * @param autoSwitch 是否自动轮播
	 */
	public void setAutoSwitch(boolean autoSwitch) {
		mAutoSwitch = autoSwitch;
		mAutoSwitchUserWant = autoSwitch;
		
		if (autoSwitch) {
			startSwitch();
		} else {
			stopSwitch();
		}
	}
	
	/**
	 * 定制指示器样式（只能设置为两种指示样式）
	 * @param commonCircleResId 普通圆点样式图片的资源ID
	 * @param selectedCircleResId 被选中的圆点样式图片的资源ID
	 */
	public void customizeIndicator(int commonCircleResId, int selectedCircleResId) {
		// Dots built by init use these IDs, so call this before init; after init, a dot picks up
		// the new images only when onPageSelected repaints it.
		mCommonCircleResId = commonCircleResId;
		mSelectedCircleResId = selectedCircleResId;
	}
	
	/**
	 * 读取指示器
	 * @return 指示器
	 */
	public LinearLayout getIndicator() {
		return ll_dots;
	}
	
	/**
	 * Created with the constructing thread's looper. Each MESSAGE_SWITCH moves one page forward
	 * and queues the next one, so the carousel runs as a chain of single delayed messages.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_SWITCH:
					if (mAutoSwitch) {
						mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
						startSwitch();
					}
					break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});
	
	private void startSwitch() {
		if (mAutoSwitch) {
			// Clearing first keeps at most one switch message queued, so repeated starts do not
			// make the carousel run faster.
			stopSwitch();
			mHandler.sendEmptyMessageDelayed(MESSAGE_SWITCH, mDelayMills);
		}
	}
	
	private void stopSwitch() {
		mHandler.removeMessages(MESSAGE_SWITCH);
	}
}
