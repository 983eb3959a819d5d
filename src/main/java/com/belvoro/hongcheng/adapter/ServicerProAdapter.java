package com.belvoro.hongcheng.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Province filter list of the manager screens: same rows as ServicerPopAdapter.
 */
public class ServicerProAdapter extends ServicerPopAdapter {

    public ServicerProAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }
}
