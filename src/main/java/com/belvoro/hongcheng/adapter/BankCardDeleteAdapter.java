/*
 * Adapts a list of bank cards to rows showing the bank name, a masked number, the card type and a
 * delete checkbox. Check states live in the isSelected map keyed by position. getView reads that
 * map to set each checkbox, and callers change it through getIsSelected. The ViewHolder is public
 * so callers can reach a row's checkbox through the row tag.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.MineBankCardBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bank card list with one checkbox per row. The checks are kept by position in isSelected; the
 * row tag is the ViewHolder, whose checkbox the screen toggles.
 */
public class BankCardDeleteAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MineBankCardBean.DataBean.BankCardListBean> mlists;
    /**
     * Seeded with false for each position in the constructor. Positions added to the list later
     * have no entry and show unchecked.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();

    public BankCardDeleteAdapter(Context mcontext, ArrayList<MineBankCardBean.DataBean.BankCardListBean> mlists) {
        this.mContext = mcontext;
        this.mlists = mlists;
        for (int i = 0; i < mlists.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getCount() {
        return mlists.size();
    }

    @Override
    public Object getItem(int position) {
        return mlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only when
        // convertView is null.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank_card_delete, null);
            holder.text_bank = (TextView) convertView.findViewById(R.id.text_item_bank_card_name);
            holder.text_number = (TextView) convertView.findViewById(R.id.text_item_bank_card_number);
            holder.text_type = (TextView) convertView.findViewById(R.id.text_item_bank_card_type);
            holder.check_delete_delete = (CheckBox) convertView.findViewById(R.id.check_delete_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MineBankCardBean.DataBean.BankCardListBean bean = mlists.get(position);
        holder.text_bank.setText(bean.getBankName());
        String cardNo = bean.getCardNo();
        // Same mask as BankCardManagerAdapter for 19-digit numbers.
        if (cardNo != null && cardNo.length() == 19) {
            // For 19 characters this keeps the first four and characters 15 to 17, so
            // 1234567890123456789 shows as 1234**** ****678. Null and other lengths are shown
            // unchanged.
            holder.text_number.setText(cardNo.substring(0, 4) + "**** ****" + cardNo.substring(15, 18));
        } else {
            holder.text_number.setText(cardNo);
        }
        holder.text_type.setText(bean.getType());
        Boolean checked = isSelected.get(position);
        // A missing or null entry counts as unchecked. The state is set on every bind, so a
        // recycled row does not keep the previous row's check.
        holder.check_delete_delete.setChecked(checked != null && checked);
        return convertView;
    }

    public static class ViewHolder {
        public TextView text_bank;
        public TextView text_number;
        public TextView text_type;
        public CheckBox check_delete_delete;
    }
}
