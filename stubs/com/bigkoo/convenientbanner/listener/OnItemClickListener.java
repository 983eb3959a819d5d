/*
 * Working replacement of ConvenientBanner's OnItemClickListener: told which banner page was tapped.
 * Own code written from the app's callers.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
