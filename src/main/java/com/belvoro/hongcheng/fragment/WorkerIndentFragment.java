/*
 * Shows the orders screen as a ViewPager of three tabs bound to a PagerSlidingTabStrip, with the
 * header title set and the back button hidden. myPagerAdapter takes its page count and tab labels
 * from one title array and creates WaitJobsEmpFragment, AtWorkEmpFragment or FinishWorkEmpFragment
 * for each position.
 */
package com.belvoro.hongcheng.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.view.PagerSlidingTabStrip;

public class WorkerIndentFragment extends Fragment {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private TextView title;
    private Button btn_call;
    private ImageButton back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_indent_emp, container,false);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The child fragment manager makes the page fragments children of this fragment, and the
        // adapter is set before setViewPager because the tab strip reads its tabs from the pager's
        // adapter.
        viewPager.setAdapter(new myPagerAdapter(getChildFragmentManager()));
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabs.setIndicatorPadding(10);
        tabs.setViewPager(viewPager);
        title= (TextView) view.findViewById(R.id.tv_main_head);
        title.setText("订单");
        back = (ImageButton) view.findViewById(R.id.btn_title_back);
        back.setVisibility(View.GONE);
        return view;
    }


    /**
     * Page count and labels both come from the title array, so the three cases in getItem must
     * stay in step with its three entries.
     */
    class myPagerAdapter extends FragmentPagerAdapter {

        String [] title={"待工作" ,"工作中","已完成"};
        WaitJobsEmpFragment waitJobsEmpFragment;
        AtWorkEmpFragment atWorkEmpFragment;
        FinishWorkEmpFragment finishWorkEmpFragment;

        public myPagerAdapter(FragmentManager fm) {
            super(fm);


        }

        @Override
        public Fragment getItem(int position) {

            Fragment f = null;
            switch (position) {
                case 0: {
                    waitJobsEmpFragment=new WaitJobsEmpFragment();
                    f=waitJobsEmpFragment;
                    break;
                }
                case 1: {
                    atWorkEmpFragment=new AtWorkEmpFragment();
                    f=atWorkEmpFragment;
                    break;
                }
                case 2: {
                    finishWorkEmpFragment=new FinishWorkEmpFragment();
                        f=finishWorkEmpFragment;
                    break;
                }


            }

            return f;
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
