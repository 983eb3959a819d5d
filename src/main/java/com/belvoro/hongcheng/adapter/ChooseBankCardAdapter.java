package com.belvoro.hongcheng.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Bank card choice list of the recharge screen (declared there, never filled): same rows as
 * ServicerPopAdapter.
 */
public class ChooseBankCardAdapter extends ServicerPopAdapter {

    public ChooseBankCardAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }
}
