/*
 * Lists bank cards with name, masked number and type, and optionally a single-choice marker.
 * selectionMode decides whether the marker is drawn, and only the value "2" turns it on.
 * selectedPosition names the one row drawn as selected. Both setters only store values; rows pick
 * them up the next time getView runs for them, so callers set them and then refresh the list.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.MineBankCardBean;

import java.util.ArrayList;

public class BankCardManagerAdapter extends BaseAdapter {
     private Context mContext;
     private ArrayList<MineBankCardBean.DataBean.BankCardListBean> mlists;
     /**
      * Defaults to "1", which skips the marker block; getView compares it with equals, so it must
      * not be set to null.
      */
     private  String selectionMode="1";
     /**
      * -1 matches no row, so nothing is shown as selected until a position is set.
      */
     private int selectedPosition=-1;


     public int getSelectedPosition() {
          return selectedPosition;
     }

     public void setSelectedPosition(int selectedPosition) {
          this.selectedPosition = selectedPosition;
     }

     public String getSelectionMode() {
          return selectionMode;
     }

     public void setSelectionMode(String selectionMode) {
          this.selectionMode = selectionMode;
     }

     private static final String TAG = "BankCardManagerAdapter";

     public BankCardManagerAdapter() {
     }

     /**
      * Keeps the caller's list by reference; getCount and getView read it live.
      */
     public BankCardManagerAdapter(Context mcontext, ArrayList<MineBankCardBean.DataBean.BankCardListBean> mlists) {
          this.mContext = mcontext;
          this.mlists = mlists;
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
     public View getView(final int position, View convertView, ViewGroup parent) {
          ViewHolder holder;
          // Views are looked up only when a row is inflated; recycled rows reuse the holder stored
          // in the tag.
          if (convertView == null) {
               holder = new ViewHolder();
               convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_addbank_manager, null);
               holder.text_bank = (TextView) convertView.findViewById(R.id.text_item_bank_card_name);
               holder.text_number = (TextView) convertView.findViewById(R.id.text_item_bank_card_number);
               holder.text_type = (TextView) convertView.findViewById(R.id.text_item_bank_card_type);
               holder.image_selected = (ImageView) convertView.findViewById(R.id.Bank_card_image01);
               convertView.setTag(holder);
          } else {
               holder = (ViewHolder) convertView.getTag();
          }

          holder.text_bank.setText(mlists.get(position).getBankName());
          // 仅对 19 位卡号做掩码显示
          String cardNo = mlists.get(position).getCardNo();
          // Worked example: 1234567890123456789 becomes 1234**** ****678, so the last character is
          // not shown.
          if (cardNo.length()==19){
               // For a 19-character number, shows characters 0–3, the fixed mask, then characters
               // 15–17. Other lengths are shown in full.
               holder.text_number.setText(cardNo.substring(0, 4) + "**** ****" + cardNo.substring(15, 18));
          } else {
               holder.text_number.setText(cardNo);
          }
          holder.text_type.setText(mlists.get(position).getType());
          // In mode "2" the marker is made visible and painted selected or unchecked for each row;
          // in other modes this block is skipped.
          if (getSelectionMode().equals("2")) {
               holder.image_selected.setVisibility(View.VISIBLE);
               // Selection is matched by list position, so selectedPosition must be updated when the
               // list order changes.
               if (selectedPosition == position) {
                    holder.image_selected.setImageResource(R.drawable.selected);
               } else {
                    holder.image_selected.setImageResource(R.drawable.unchecked);
               }
          }


          return convertView;
     }

     /**
      * Public holder stored as each row's tag.
      */
     public class ViewHolder {
          public TextView text_bank;
          public TextView text_number;
          public TextView text_type;
          public ImageView image_selected;
     }
}
