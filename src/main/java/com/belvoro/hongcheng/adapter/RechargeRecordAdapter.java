package com.belvoro.hongcheng.adapter;

import android.content.Context;

import com.belvoro.hongcheng.bean.RechargeRecordBean;

import java.util.ArrayList;

/**
 * List adapter for recharge (income) records: the rows of ConsumptionRecordAdapter.
 */
public class RechargeRecordAdapter extends ConsumptionRecordAdapter {

	public RechargeRecordAdapter(Context context, ArrayList<RechargeRecordBean.DataBean.ListBean> madatalist) {
		super(context, madatalist);
	}
}
