/*
 * Indicator bound to a ViewFlow that also gets its ViewSwitchListener callbacks and scroll
 * offsets.
 */
package com.belvoro.hongcheng.banner;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
    public void setViewFlow(ViewFlow view);

    public void onScrolled(int h, int v, int oldh, int oldv);
}
