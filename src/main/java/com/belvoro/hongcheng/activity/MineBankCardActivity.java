/*
 * Lists the user's bank cards and lets one row be marked as selected. Each onResume posts the
 * stored user id to the bank card endpoint, so the list loads again after returning from the add
 * screen. When the code is 0 and the list is not null, the callback builds a new
 * BankCardManagerAdapter, attaches it and sets its selection mode. The title button opens the
 * delete screen and closes this one, while the add row opens the add screen and keeps this one
 * open.
 */
package com.belvoro.hongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.BankCardManagerAdapter;
import com.belvoro.hongcheng.bean.MineBankCardBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.SharepfUtils;

import java.util.ArrayList;

//我的银行卡
public class MineBankCardActivity extends CustActivity implements View.OnClickListener {
    private TextView tvMainHead;//标题;
    private ImageButton btnTitleBack;//返回键
    private Button btnTitle;//管理
    private BankCardManagerAdapter madapter;//适配器
    private Context mcontext;
    private ListView mlistview;//银行卡集合
    private LinearLayout layoutAddBankManger;//添加银行卡按钮
    /**
     * Cards from the latest successful reply; each load replaces the list.
     */
    private ArrayList<MineBankCardBean.DataBean.BankCardListBean> mlist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_bank_card);
        mcontext = this;
        initView();

    }

    private void initView() {
        btnTitleBack = (ImageButton) findViewById(R.id.btn_title_back);
        tvMainHead = (TextView) findViewById(R.id.tv_main_head);
        btnTitle = (Button) findViewById(R.id.btn_title);
        mlistview = (ListView) findViewById(R.id.list_add_bank_manger);
        layoutAddBankManger = (LinearLayout) findViewById(R.id.layout_add_bank_manger);
        tvMainHead.setText("我的银行卡");
        btnTitle.setText("管理");
        btnTitle.setTextColor(0xFF09A0FF);
        btnTitleBack.setOnClickListener(this);
        btnTitle.setOnClickListener(this);
        layoutAddBankManger.setOnClickListener(this);


        //点击标记选中的银行卡
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                // The mark lives in the current adapter only. A reload builds a new adapter, so
                // the mark does not carry over.
                madapter.setSelectedPosition(pos);
                madapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Intent addIntent;
        switch (view.getId()) {
            case R.id.layout_add_bank_manger:
                //添加银行卡
                addIntent = new Intent(this, AddBankCardActivity.class);
                startActivity(addIntent);
                break;
            case R.id.btn_title_back:
                finish();
                break;
            case R.id.btn_title:
                //管理，进入删除页
                intent = new Intent(this, BankCardDeleteActivity.class);
                startActivity(intent);
                // Because this screen finishes, leaving the delete screen does not come back to
                // this list.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate makes the list refresh each time the screen returns
        // to the front.
        try {
            showDetails();
            // The request runs in the background, so this refresh applies to the adapter from the
            // previous load, not the one being requested.
            madapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 银行卡集合
     */
    private void showDetails() throws Exception {
        RequestParams params = new RequestParams();
        //获取用户id
        params.addBodyParameter("memberId", SharepfUtils.isGetUserId(this));
        Post("https://api.homeservice.example/housekeep/money/bankCardList", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                MineBankCardBean bean = gson.fromJson(responseInfo.result.toString(), MineBankCardBean.class);
                if (bean.getCode() == 0) {
                    mlist = bean.getData().getBankCardList();
                    // A null list, or any code other than 0, leaves the previous adapter and list
                    // on screen.
                    if (mlist != null) {
                        madapter = new BankCardManagerAdapter(mcontext, mlist);
                        mlistview.setAdapter(madapter);
                        // The mode is set after the adapter is attached, on each new adapter.
                        madapter.setSelectionMode("1");
                    }
                }
            }
        });
    }
}
