/*
 * Main screen: four bottom tabs drive a ViewPager whose pages depend on the login type read from
 * preferences. Tab clicks and EventMainBean events first reset every tab's style, then highlight
 * one and switch page. A receiver turns push broadcasts into a custom notification, a static flag
 * records whether the activity is in the foreground, and pressing back twice within two seconds
 * exits. onCreate must read the type before building the fragment list, and build the list before
 * the adapter is set.
 */
package com.belvoro.hongcheng;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belvoro.hongcheng.activity.LoginActivity;
import com.belvoro.hongcheng.activity.MyInformationActivity;
import com.belvoro.hongcheng.activity.SettingActivity;
import com.belvoro.hongcheng.bean.EventMainBean;
import com.belvoro.hongcheng.fragment.AuntInformationFragment;
import com.belvoro.hongcheng.fragment.AuntNewFragment;
import com.belvoro.hongcheng.fragment.EmployerIndentFragment;
import com.belvoro.hongcheng.fragment.ManagerNewFragment;
import com.belvoro.hongcheng.fragment.MineFragment;
import com.belvoro.hongcheng.fragment.NewHomeFragment;
import com.belvoro.hongcheng.fragment.WorkerIndentFragment;
import com.belvoro.hongcheng.utils.MyUtil;
import com.belvoro.hongcheng.utils.SharepfUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FragmentActivity {

    @Bind(R.id.tv_main_home)
    TextView tv_main_home;
    @Bind(R.id.tv_main_indent)
    TextView tv_main_indent;
    @Bind(R.id.tv_main_manager)
    TextView tv_main_manager;
    @Bind(R.id.tv_main_mine)
    TextView tv_main_mine;

    private Context mContext;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * Login type from preferences: "0" and "1" change the page list and unlock the mine tab; any
     * other value sends that tab to the login screen.
     */
    String type;
    AuntNewFragment auntNewFragment;
    NewHomeFragment homeFragment;
    ManagerNewFragment managerNewFragment;
    private RadioGroup radioGroup;
    private Button btn_show_custom;

    /**
     * True only between onResume and onPause; static so other classes can read it.
     */
    public static boolean isForegrounds = false;
    private MessageReceiver mMessageReceiver;
    /**
     * Broadcast action the push receiver filters on; senders must use exactly this string.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.yunmo.mypushdemo.permission.JPUSH_MESSAGE";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public NotificationManager mNotificationManager;
    NotificationCompat.Builder mBuilder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the bound tab views are used below.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mContext = this;
        tv_main_home.setTextColor(ContextCompat.getColor(this, R.color.themecolor));
        tv_main_home.setSelected(true);
        // Read before inttFragMent, which branches on this value.
        type = SharepfUtils.isGetLogin(mContext);
        SettingActivity.activity = this;

        MyUtil.initCustomPushNotificationBuilder(this,1,R.layout.customer_notitfication_layout_one,R.mipmap.logo1,R.mipmap.logo1,Notification.FLAG_AUTO_CANCEL,Notification.DEFAULT_SOUND,4);
        registerMessageReceiver();
        // The user id from preferences becomes the push alias; the callback ignores the result.
        JPushInterface.setAlias(this, SharepfUtils.isGetUserId(mContext), new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {

            }
        });
        // Fragments first, because the adapter made in initView reads the list.
        inttFragMent();
        initView();
    }
    private void initView(){
        viewPager = (ViewPager) findViewById(R.id.main_vp_main);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }
    /**
     * Runs on the main thread because it touches views; only index 1 is handled, matching a click
     * on the indent tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEventBus(EventMainBean callBack) {
        if (callBack.getIndex() == 1){
            initNavigation();
            tv_main_indent.setTextColor(ContextCompat.getColor(this, R.color.themecolor));
            tv_main_indent.setSelected(true);

            viewPager.setCurrentItem(1);
            // Refreshes only while page 1 is still AuntNewFragment; for type "0" that slot holds
            // WorkerIndentFragment, so nothing is refreshed.
            if (fragments.get(1) == auntNewFragment) auntNewFragment.refresh();
        }

    }

    @OnClick({R.id.tv_main_home, R.id.tv_main_indent, R.id.tv_main_manager, R.id.tv_main_mine})
    public void OnClick(View view) {
        // Reset first so only the clicked tab stays highlighted.
        initNavigation();
        switch (view.getId()) {
            case R.id.tv_main_home:
                tv_main_home.setTextColor(ContextCompat.getColor(this, R.color.themecolor));
                tv_main_home.setSelected(true);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_main_indent:
                tv_main_indent.setTextColor(ContextCompat.getColor(this, R.color.themecolor));
                tv_main_indent.setSelected(true);

                viewPager.setCurrentItem(1);
                if (fragments.get(1) == auntNewFragment) auntNewFragment.refresh();
                break;
            case R.id.tv_main_manager:
                tv_main_manager.setTextColor(ContextCompat.getColor(this, R.color.themecolor));
                tv_main_manager.setSelected(true);
                viewPager.setCurrentItem(2);
                // Slot 2 is never replaced, so this fragment is always the one shown.
                managerNewFragment.refresh();
                break;
            case R.id.tv_main_mine:
                tv_main_mine.setTextColor(ContextCompat.getColor(this, R.color.themecolor));
                // The colour changes above for any type, but only types "0" and "1" open page 3;
                // others open login and close this activity.
                if (type.equals("0") || type.equals("1")){
                    viewPager.setCurrentItem(3);
                    tv_main_mine.setSelected(true);
                }else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    private void initNavigation() {
        tv_main_home.setSelected(false);
        tv_main_indent.setSelected(false);
        tv_main_manager.setSelected(false);
        tv_main_mine.setSelected(false);
        tv_main_home.setTextColor(ContextCompat.getColor(this, R.color.color555));
        tv_main_indent.setTextColor(ContextCompat.getColor(this, R.color.color555));
        tv_main_manager.setTextColor(ContextCompat.getColor(this, R.color.color555));
        tv_main_mine.setTextColor(ContextCompat.getColor(this, R.color.color555));
    }
    private ViewPagerAdapter adapter;
    /**
     * Default pages are home, aunt, manager, mine; type "0" replaces slot 1 with the worker indent
     * page and slot 3 with the aunt information page, while type "1" keeps the defaults.
     */
    private void inttFragMent() {
        fragments = new ArrayList<>();
        homeFragment = new NewHomeFragment();
        auntNewFragment = new AuntNewFragment();
        managerNewFragment = new ManagerNewFragment();

        EmployerIndentFragment employerIndentFragment = new EmployerIndentFragment();
        WorkerIndentFragment workerIndentFragment = new WorkerIndentFragment();
        MineFragment mineFragment = new MineFragment();
        AuntInformationFragment auntInformationFragment = new AuntInformationFragment();
        fragments.add(homeFragment);
        fragments.add(auntNewFragment);
        fragments.add(managerNewFragment);
        fragments.add(mineFragment);
        if (type.equals("1")){
        }
        if (type.equals("0")){
            fragments.set(1, workerIndentFragment);
            fragments.set(3, auntInformationFragment);
        }
    }
    /**
     * FragmentPagerAdapter asks getItem only when it first creates a page, so the list must be
     * complete before the adapter is attached.
     */
    private final class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the home fragment only.
        homeFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForegrounds = true;
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForegrounds = false;
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(mMessageReceiver);
        EventBus.getDefault().unregister(this);
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Only broadcasters holding the JPUSH_MESSAGE permission can reach this receiver.
        this.registerReceiver(mMessageReceiver, filter, Manifest.permission.JPUSH_MESSAGE, null);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any broadcast with a different action.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String title = intent.getStringExtra(KEY_TITLE);
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                shwoNotify(title,messge);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!MyUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }
    public void shwoNotify(String title,String messge) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews view_custom = new RemoteViews(getPackageName(), R.layout.view_custom);
        view_custom.setImageViewResource(R.id.custom_icon, R.mipmap.denglvtouxiang);
        view_custom.setTextViewText(R.id.tv_custom_title, title);
        view_custom.setTextViewText(R.id.tv_custom_content, messge);
        mBuilder = new NotificationCompat.Builder(this);

        mBuilder.setContent(view_custom)
                .setWhen(System.currentTimeMillis())
                .setTicker("示例服务")
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.logo1);
            PendingIntent pendingIntent = null;
            // Both flags are false, so the test reduces to messge being non-null; a null message
            // leaves the notification without a content intent.
            boolean requestSound = false, requestVibrate = false;
            if (messge != null && !(requestSound || requestVibrate)) {
                //用于做跳转事件
                Intent notificationIntent = new Intent(this, MyInformationActivity.class);
                // Tapping opens MyInformationActivity in a new task, clearing any activities above
                // an existing instance.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            }
            mBuilder.setContentIntent(pendingIntent);
            Notification notify = mBuilder.getNotification();
            notify.flags |= Notification.FLAG_AUTO_CANCEL;
            notify.contentView = view_custom;
            notify.defaults = Notification.DEFAULT_ALL;
            // This assignment replaces the one above, so only the default lights take effect.
            notify.defaults = Notification.DEFAULT_LIGHTS;
            // The id is fixed at 101, so each new message replaces the previous notification
            // instead of stacking.
            mNotificationManager.notify(101, notify);
    }
    /**
     * Starting at 0 means the first back press is always more than 2000 ms after it, so it shows
     * the toast.
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // E.g. presses at t and t+1500 ms exit; a second press at t+2500 shows the toast again
            // and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
                moveTaskToBack(true);
            }

            // super is skipped for the back key, so the two-press logic replaces the default back
            // handling.
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
