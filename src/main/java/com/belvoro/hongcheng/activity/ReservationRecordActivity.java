/*
 * Shows reservation records in three swipeable tabs. A ViewPager gets one fragment per tab from
 * myPagerAdapter, and PagerSlidingTabStrip draws the tab headers from that adapter's page titles.
 * The adapter is set on the pager before the strip is bound to it with setViewPager.
 */
package com.belvoro.hongcheng.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.fragment.AtWorkEmpFragment;
import com.belvoro.hongcheng.fragment.FinishWorkEmpFragment;
import com.belvoro.hongcheng.fragment.WaitJobsEmpFragment;
import com.belvoro.hongcheng.view.PagerSlidingTabStrip;

/**
 * 预约记录界面
 */
public class ReservationRecordActivity extends AppCompatActivity {

    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private ImageButton back;
    private Button btn_call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_record);
        initView();
    }

    public void initView() {

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setIndicatorPadding(10);
        tabs.setViewPager(viewPager);
        title = (TextView) findViewById(R.id.tv_main_head);
        title.setText("预约记录");
        back = (ImageButton) findViewById(R.id.btn_title_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReservationRecordActivity.this.finish();
            }
        });
    }

    private TextView title;


    /**
     * The title array fixes both the page count (3) and the labels. getItem covers positions 0 to
     * 2, and any other position returns null.
     */
    class myPagerAdapter extends FragmentPagerAdapter{
         WaitJobsEmpFragment waitJobsEmpFragment;
         AtWorkEmpFragment atWorkEmpFragment;
         FinishWorkEmpFragment finishWorkEmpFragment;

        /**
         * Label order matches getItem's positions: index 0 shows WaitJobsEmpFragment, 1
         * AtWorkEmpFragment, 2 FinishWorkEmpFragment.
         */
        String []title={"全部","已处理","未处理"};

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment=null;
            switch (i) {
                case 0:
                    // FragmentPagerAdapter calls getItem only when it holds no fragment for a
                    // position, so each field keeps the most recently created instance.
                    waitJobsEmpFragment=new WaitJobsEmpFragment();
                    fragment=waitJobsEmpFragment;
                    break;
                case 1:
                    atWorkEmpFragment=new AtWorkEmpFragment();
                    fragment=atWorkEmpFragment;
                    break;  case 2:
                    finishWorkEmpFragment=new FinishWorkEmpFragment();
                    fragment=finishWorkEmpFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
