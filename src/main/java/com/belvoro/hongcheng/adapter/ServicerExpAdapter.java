package com.belvoro.hongcheng.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Experience (manager level) filter list: same rows as ServicerPopAdapter.
 */
public class ServicerExpAdapter extends ServicerPopAdapter {

    public ServicerExpAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }
}
