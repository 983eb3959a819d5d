package com.belvoro.hongcheng.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Province filter list of the aunt screens: same rows as ServicerPopAdapter.
 */
public class ProvincePopAdapter extends ServicerPopAdapter {

    public ProvincePopAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    public void setProvincePosition(int position) {
        setmPosition(position);
    }
}
