/*
 * Binds a list of order beans into ListView rows, inflating the row layout only when no recycled
 * view is given and caching its widgets in a ViewHolder stored as the view tag. Each row shows the
 * order name, a status label chosen from the status code, an address built from two parts and the
 * order time as a date. Clicks on the two row buttons go to the Callback given at construction,
 * together with the row position, so the hosting screen decides what a click does.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.EmpWaitJobsBean;
import com.belvoro.hongcheng.utils.SharepfUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EmployerIndentAdapter extends BaseAdapter {
    /**
     * Backing data, held by reference, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private ArrayList<EmpWaitJobsBean.DataBean.OrderListBean> list;
    private Context context;
    private Callback mCallback;

    public EmployerIndentAdapter(ArrayList<EmpWaitJobsBean.DataBean.OrderListBean> list, Context context, Callback callback) {
        this.list = list;
        this.context = context;
        this.mCallback = callback;
    }

    /**
     * One method serves both row buttons, so an implementation tells them apart by the view it
     * receives.
     */
    public interface Callback {
        public void click(View v, int position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declared final so the anonymous click listener below can capture it.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout parameters declared on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_indent_thrcomment, null);
            holder.tv_job_title = (TextView) convertView.findViewById(R.id.tv_indent_thr_career);
            holder.tv_job_status = (TextView) convertView.findViewById(R.id.tv_indent_thr_state);
            holder.tv_work_time = (TextView) convertView.findViewById(R.id.tv_workTime);
            holder.tv_service_addr = (TextView) convertView.findViewById(R.id.tv_serviceAddr);
            holder.btn_cancle = (Button) convertView.findViewById(R.id.btn_wait_cancle);
            holder.btn_topay = (Button) convertView.findViewById(R.id.btn_wait_topay);

            holder.btn_topay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.btn_topay.setVisibility(View.GONE);
                    holder.tv_job_status.setText("待服务");
                }
            });
            // Keeping the holder on the view lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.tv_job_title.setText(list.get(position).getName());
        int status = list.get(position).getStatus();
        list.get(position).getIsDelete();
        list.get(position).getContinueIndent();
        SharepfUtils.isGetLogin(context);
        // Status 12 selects the first label and any other value selects the second; both branches
        // hide the two buttons.
        if (status == 12) {
            holder.tv_job_status.setVisibility(View.VISIBLE);
            holder.btn_cancle.setVisibility(View.GONE);
            holder.btn_topay.setVisibility(View.GONE);
            holder.tv_job_status.setText("已处理");
        } else {
            holder.tv_job_status.setVisibility(View.VISIBLE);
            holder.tv_job_status.setText("未处理");
            holder.btn_cancle.setVisibility(View.GONE);
            holder.btn_topay.setVisibility(View.GONE);
        }
        // The two address parts are joined with no separator, so outline "A" and detail "B" show
        // as "AB".
        holder.tv_service_addr.setText(list.get(position).getOutline() + list.get(position).getDetail());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The item time is read as epoch milliseconds and formatted in the device's default time
        // zone; for example, 0 gives 1970-01-01 in UTC.
        String workDate = dateFormat.format(new Date(Long.valueOf(list.get(position).getTime())));
        holder.tv_work_time.setText(workDate);
        // These listeners are set on every bind, not only when the row is inflated, so a recycled
        // row reports its current position rather than the one it was created for.
        holder.btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(v, position);
            }
        });
        holder.btn_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(v, position);
            }
        });


        return convertView;
    }

    public class ViewHolder {

        public TextView tv_job_title, tv_job_status, tv_work_time, tv_service_addr;
        public Button btn_cancle, btn_topay;
    }
}
