/*
 * Loads the member's bank cards from the server into a checkbox list, lets the user tick cards one
 * by one or all at once, and posts the ticked card ids for deletion. onCreate wires the views and
 * sends the list request, and only that request's success callback creates the adapter, so mlist
 * and madapter stay null until the response arrives. Each selection is kept twice: the adapter's
 * isSelected map, keyed by list position, drives the checkboxes, and checkedCardIds, holding card
 * ids, is what showDelete sends. Both must be updated together on every item click and select-all
 * change.
 */
package com.belvoro.hongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.BankCardDeleteAdapter;
import com.belvoro.hongcheng.bean.BankCradDeleteBean;
import com.belvoro.hongcheng.bean.MineBankCardBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;

import java.util.ArrayList;

public class BankCardDeleteActivity extends CustActivity implements View.OnClickListener {

    private ImageButton btnTitleBack;
    private TextView tvMainHead;
    private ImageView btnDelete;
    private CheckBox checkBoxAllchouseDelete;
    private ListView listViewDelete;

    private Context mcontext;
    /**
     * Counts every change of the select-all checkbox, including changes made in code by
     * setChecked. Its parity before the increment picks between selecting all and clearing all.
     */
    private int selectAllToggles;
    private ArrayList<MineBankCardBean.DataBean.BankCardListBean>mlist;
    private BankCardDeleteAdapter madapter;
    /**
     * Card ids in the order they were ticked. Only showDelete reads it, sending one cardId
     * parameter per entry.
     */
    private ArrayList<String>checkedCardIds=new ArrayList<>();//装删除的银行卡

    private static final String TAG="BankCardDeleteActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_delete);

        mcontext=this;
        initView();
        try {
            showDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void initView() {
        btnTitleBack = (ImageButton) findViewById(R.id.btn_bankdelete_back);
        tvMainHead = (TextView) findViewById(R.id.tv_main_head);
        btnDelete = (ImageView) findViewById(R.id.btn_delete);
        checkBoxAllchouseDelete = (CheckBox) findViewById(R.id.checkBox_allchouse_delete);
        listViewDelete = (ListView) findViewById(R.id.listView_delete);


        tvMainHead.setText("我的银行卡");

        btnTitleBack.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        //为单个条目添加点击事件
        listViewDelete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The ViewHolder comes from the row's tag. The adapter sets it, so only the
                // adapter's own rows can be clicked here.
                BankCardDeleteAdapter.ViewHolder holder= (BankCardDeleteAdapter.ViewHolder) view.getTag();
                holder.check_delete_delete.toggle();
                // The map is keyed by row position, not by card id. Position i must match
                // mlist.get(i) below.
                madapter.getIsSelected().put(i, holder.check_delete_delete.isChecked());
                // CompoundButton calls its listener only when the state really changes. So this
                // fires the select-all listener only if the box was checked. The map already holds
                // false for this row at that point, so the listener's clear-all branch is skipped
                // and the other rows stay ticked.
                checkBoxAllchouseDelete.setChecked(false);
                if (holder.check_delete_delete.isChecked()==true){
                    checkedCardIds.add(mlist.get(i).getBankCardId());
                    madapter.notifyDataSetChanged();
                }else {
                    // ArrayList.remove(Object) removes the first equal id and does nothing if the
                    // id is absent.
                    checkedCardIds.remove(mlist.get(i).getBankCardId());
                    madapter.notifyDataSetChanged();
                }
                Log.d(TAG, "onItemClick: "+String.valueOf(checkedCardIds));
            }
        });
        //为全选设置点击事件
        checkBoxAllchouseDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Post-increment: the first change sees 0, the second 1, the third 2. Example:
                // checking the box reads 0 (even) and selects all; unchecking it reads 1 (odd) and
                // may clear. The counter advances even when the null check below returns early.
                int togglesBefore=selectAllToggles++;
                // Before the card list response arrives there is nothing to select, so the change
                // is only counted.
                if (madapter==null){
                    return;
                }
                if (togglesBefore%2==0){
                    for (int i = 0; i < mlist.size(); i++) {
                        madapter.getIsSelected().put(i, true);
                        // Cards already ticked by item clicks are in the list already, so this
                        // check keeps each id in it once.
                        if (!checkedCardIds.contains(mlist.get(i).getBankCardId()))
                            checkedCardIds.add(mlist.get(i).getBankCardId());
                        madapter.notifyDataSetChanged();
                        Log.d(TAG, "true: "+String.valueOf(checkedCardIds));
                    }
                }else if (!madapter.getIsSelected().containsValue(false)){
                    // 单个条目取消时全选框随之取消，其余条目保持选中
                    for (int i = 0; i < mlist.size(); i++) {
                        madapter.getIsSelected().put(i, false);
                        checkedCardIds.remove(mlist.get(i).getBankCardId());
                        madapter.notifyDataSetChanged();
                        Log.d(TAG, "false: "+String.valueOf(checkedCardIds));
                    }
                }
                // Refreshes once more after either branch, and also when neither branch ran.
                dataChanged();
            }
        });
    }
    // 当CheckBox改变时，刷新列表
    private void dataChanged() {
        madapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View view) {
        // Exceptions from the delete request are only printed, and the screen stays as it is.
        switch (view.getId()){
            //返回
            case R. id.btn_bankdelete_back:
                finish();
                break;
            //删除
            case R.id.btn_delete:
                try {
                    showDelete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }
    //展示数据
    private void showDetails() throws Exception {
        RequestParams params = new RequestParams();
        // The member id is read from SharepfUtils each time the list is requested.
        params.addBodyParameter("memberId", SharepfUtils.isGetUserId(this));
        Post("https://server.example/housekeep/money/bankCardList",params,new CustParentRequestCallBack(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson=new Gson();
                // Response code 0 is the only case handled. Any other code, or a null card list,
                // leaves madapter null, so select-all and delete then act on an empty selection.
                MineBankCardBean bean = gson.fromJson(responseInfo.result.toString(), MineBankCardBean.class);
                if (bean.getCode()==0){
                    mlist= bean.getData().getBankCardList();
                    if (mlist!=null){
                        madapter = new BankCardDeleteAdapter(mcontext,mlist);
                        listViewDelete.setAdapter(madapter);
                    }
                }
            }
        });
    }
    //删除卡
    private void showDelete() throws Exception {
        RequestParams params = new RequestParams();
        for (int i=0;i<checkedCardIds.size();i++){
            // The same key, cardId, is added once per ticked id, so the request carries repeated
            // cardId fields. An empty selection still posts the request with no cardId at all.
            params.addBodyParameter("cardId",checkedCardIds.get(i));
            Log.d(TAG, "showDeletebank: "+checkedCardIds);
        }

        Post("https://server.example/housekeep/money/deleteBankCard",params,new CustParentRequestCallBack(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson=new Gson();
                BankCradDeleteBean bean = gson.fromJson(responseInfo.result, BankCradDeleteBean.class);
                // On code 0 it opens MineBankCardActivity and then closes this screen. For any
                // other code nothing is shown and the selection is kept.
                if (bean.getCode()==0){
                    Intent intent = new Intent(mcontext, MineBankCardActivity.class);
                    startActivity(intent);
                    ToastUtil.showShort(mcontext, bean.getMessage());
                    finish();
                }
            }
        });
    }
}
