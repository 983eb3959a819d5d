package com.belvoro.hongcheng.banner;

import android.content.Context;
import android.view.View;

/**
 * The sliding banner that FlowIndicator is written for; nothing in the app shows one (the home page uses
 * ConvenientBanner), so it holds only the listener type the indicator extends.
 */
public class ViewFlow extends View {

    public ViewFlow(Context context) {
        super(context);
    }

    /** Told when the flow switches to another view. */
    public interface ViewSwitchListener {
    }
}
