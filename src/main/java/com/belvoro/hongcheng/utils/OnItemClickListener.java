/*
 * Callback for a click on a list item, passing the clicked view and its position.
 */
package com.belvoro.hongcheng.utils;

import android.view.View;

/**
 * 项目中的OnItemClickListener的封装
 *
 */

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
