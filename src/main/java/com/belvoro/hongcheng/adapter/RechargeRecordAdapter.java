package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.RechargeRecordBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * List adapter for recharge (income) records: amount, trade type and date, in the rows of
 * ConsumptionRecordAdapter.
 */
public class RechargeRecordAdapter extends BaseAdapter {

	private ArrayList<RechargeRecordBean.DataBean.ListBean> madatalist;

	private Context mcontext;

	public RechargeRecordAdapter(Context context, ArrayList<RechargeRecordBean.DataBean.ListBean> madatalist) {
		this.madatalist = madatalist;
		this.mcontext = context;
	}

	@Override
	public int getCount() {
		return madatalist.size();
	}

	@Override
	public Object getItem(int position) {
		return madatalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_list_money_record, null);
			holder.record_money=(TextView)convertView.findViewById(R.id.record_money);
			holder.record_context=(TextView)convertView.findViewById(R.id.record_context);
			holder.record_time=(TextView)convertView.findViewById(R.id.record_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.record_context.setText(""+madatalist.get(position).getTrade_type());
		holder.record_money.setText(madatalist.get(position).getMoney()+"元");
		// create_date is epoch-millisecond text, shown as yyyy.MM.dd.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd");
		holder.record_time.setText(fmt.format(Long.valueOf(madatalist.get(position).getCreate_date())));
		return convertView;
	}

	public class ViewHolder {
		private TextView record_money,record_context,record_time;
	}
}
