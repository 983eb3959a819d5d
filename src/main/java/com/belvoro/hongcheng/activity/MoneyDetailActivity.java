/*
 * Shows money records in two fixed tabs, with the recharge-record fragment first and the
 * consumption-record fragment second, paged by a ViewPager through MoneyDetailTabAdapter. The tab
 * labels depend on the stored login type. The title bar's back button closes the screen.
 */
package com.belvoro.hongcheng.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.MoneyDetailTabAdapter;
import com.belvoro.hongcheng.fragment.ConsumptionRecordFragment;
import com.belvoro.hongcheng.fragment.RechargeRecordFragment;
import com.belvoro.hongcheng.utils.SharepfUtils;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailActivity extends FragmentActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MoneyDetailTabAdapter madapter;
    /**
     * fragments and tabs are parallel lists: the fragment at index i appears under the label at
     * index i, so both must receive the same number of entries in the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabs = new ArrayList<>();
    private RechargeRecordFragment rechargeRecordFragment;
    private ConsumptionRecordFragment consumptionRecordFragment;

    private LayoutInflater layoutInflater;
    private ImageButton btnTitleBack;
    private TextView tvMainHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        initView();
    }


    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.money_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        btnTitleBack = (ImageButton) findViewById(R.id.btn_title_back);
        tvMainHead = (TextView) findViewById(R.id.tv_main_head);
        tvMainHead.setText("资金明细");
        btnTitleBack.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rechargeRecordFragment = new RechargeRecordFragment();
        consumptionRecordFragment = new ConsumptionRecordFragment();
        fragments.add(rechargeRecordFragment);
        fragments.add(consumptionRecordFragment);

        // A login type of "0" gives the same two fragments the first pair of labels, and any other
        // value gives the record-style labels. equals is called on the returned value, so this
        // step needs a non-null string.
        String loginType = SharepfUtils.isGetLogin(this);
        if (loginType.equals("0")) {
            tabs.add("收入");
            tabs.add("支出");
        } else {
            tabs.add("充值记录");
            tabs.add("消费记录");
        }
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabs.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabs.get(1)));
        // The adapter gets the same fragment and label lists. setupWithViewPager then links them,
        // so selecting a tab moves the pager and swiping a page moves the tab.
        madapter = new MoneyDetailTabAdapter(getSupportFragmentManager(), fragments, tabs);
        viewPager.setAdapter(madapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(madapter);
    }


}
