/*
 * Builds a city picker. onCreate fills the list from the address asset, then starts a Baidu
 * LocationClient whose listener writes locatedCity and the locate state into the header row. Both
 * the list and the header row end in back, which returns the chosen name to the caller and
 * finishes; the title back button finishes without a result. What a tap on the header row does
 * depends on locateState: a located city is returned, a failure restarts location, and a tap while
 * locating does nothing. The client is stopped after each fix and again in onStop.
 */
package com.belvoro.hongcheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.addbase.AddressDtailsEntity;
import com.belvoro.hongcheng.addbase.AddressModel;
import com.belvoro.hongcheng.addbase.JsonUtil;
import com.belvoro.hongcheng.addbase.Utils;
import com.belvoro.hongcheng.bean.LocateState;
import com.belvoro.hongcheng.utils.PinyinUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 选择城市: the located city on top, then every city of assets/address.txt in pinyin order. A tap
 * returns RESULT_OK with the extra "city".
 */
public class CityPickerActivity extends Activity implements View.OnClickListener {

    private TextView tv_main_head;
    private ImageButton btn_title_back;
    private TextView tv_locate_title, tv_located_city;
    private ListView lv_city;
    /**
     * Filled once by initCities before the adapter is built. List positions index straight into
     * it, which is why the item listener can read cities.get(position).
     */
    private ArrayList<String> cities = new ArrayList<>();
    /**
     * Created in initLocation at the end of onCreate. onClick and onStop both use it, so they rely
     * on onCreate having finished.
     */
    private LocationClient mLocation;
    /**
     * LocateState.LOCATING, FAILED or SUCCESS.
     */
    private int locateState = LocateState.LOCATING;
    /**
     * Null until the first fix. It is only shown or returned while locateState is SUCCESS.
     */
    private String locatedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText("选择城市");
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        btn_title_back.setOnClickListener(this);
        tv_locate_title = (TextView) findViewById(R.id.tv_locate_title);
        // "0" is the index key of the located-city section.
        tv_locate_title.setText(PinyinUtils.getFirstLetter("0"));
        tv_located_city = (TextView) findViewById(R.id.tv_located_city);
        tv_located_city.setOnClickListener(this);
        lv_city = (ListView) findViewById(R.id.lv_city);
        initCities();
        lv_city.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                back(cities.get(position));
            }
        });
        // Runs after the adapter is set, so the list is usable while the header row shows the
        // locating text.
        initLocation();
    }

    private void initCities() {
        // A missing level anywhere in the parsed tree leaves the list empty instead of failing. A
        // province without cities is skipped.
        AddressModel model = JsonUtil.parseJson(Utils.readAssert(this, "address.txt"), AddressModel.class);
        if (model == null || model.Result == null || model.Result.ProvinceItems == null
                || model.Result.ProvinceItems.Province == null) {
            return;
        }
        for (AddressDtailsEntity.ProvinceEntity province : model.Result.ProvinceItems.Province) {
            if (province.City == null) {
                continue;
            }
            for (AddressDtailsEntity.ProvinceEntity.CityEntity city : province.City) {
                // Names are deduplicated across provinces, so a city listed under two provinces
                // appears once. Null names are dropped.
                if (city.Name != null && !cities.contains(city.Name)) {
                    cities.add(city.Name);
                }
            }
        }
        // The Chinese-locale Collator compares by that locale's collation rules rather than by
        // char values.
        Collections.sort(cities, Collator.getInstance(Locale.CHINA));
    }

    private void initLocation() {
        setLocateState(LocateState.LOCATING);
        mLocation = new LocationClient(this);
        mLocation.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A reply without a city counts as a failure. The client is stopped after this
                // first reply, so each start yields one result and a retry needs another start, as
                // onClick does.
                locatedCity = location.getCity();
                setLocateState(locatedCity != null ? LocateState.SUCCESS : LocateState.FAILED);
                mLocation.stop();
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocation.setLocOption(option);
        mLocation.start();
    }

    /**
     * Keeps locateState and the header text in step. The SUCCESS branch shows locatedCity, so that
     * field must be set before this is called.
     */
    private void setLocateState(int state) {
        locateState = state;
        if (state == LocateState.LOCATING) {
            tv_located_city.setText("正在定位...");
        } else if (state == LocateState.FAILED) {
            tv_located_city.setText("定位失败,点击重新定位");
        } else {
            tv_located_city.setText(locatedCity);
        }
    }

    /**
     * The caller reads the chosen name from the "city" extra of the RESULT_OK intent.
     */
    private void back(String city) {
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_back:
                finish();
                break;
            case R.id.tv_located_city:
                // While LOCATING, a tap matches neither branch and is ignored, so repeated taps
                // cannot start the client twice.
                if (locateState == LocateState.SUCCESS) {
                    back(locatedCity);
                } else if (locateState == LocateState.FAILED) {
                    setLocateState(LocateState.LOCATING);
                    mLocation.start();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocation.stop();
    }
}
