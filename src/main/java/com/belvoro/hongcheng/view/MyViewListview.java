/*
 * A ListView whose onMeasure lets it take the full height of all its rows instead of being limited
 * by its parent's height.
 */
package com.belvoro.hongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyViewListview extends ListView{



        public MyViewListview(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public MyViewListview(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyViewListview(Context context) {
            super(context);
        }


        // Measure with an unbounded height so every item is shown
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
            // largest size it can carry. AT_MOST with that size lets ListView add up the height of
            // every row.
            int expendSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expendSpec);

        }


}
