package com.belvoro.hongcheng.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Status ("wages") filter list of the aunt screens: same rows as ServicerPopAdapter.
 */
public class WagesPopAdapter extends ServicerPopAdapter {

    public WagesPopAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    public void setWagesPosition(int position) {
        setmPosition(position);
    }
}
