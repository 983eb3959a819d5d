/*
 * Drives a three-wheel province, city and district picker inside a popup shown at the bottom of
 * the screen. setProvince fills the province wheel and starts a cascade: rebuilding the city wheel
 * resets it to its first entry, which rebuilds the district wheel. This object listens to the
 * province and city wheels so every change repeats the cascade. cities and districts always hold
 * what the city and district wheels show, so the confirm button can read names back by wheel
 * index. Confirm reports the chosen names to the listener, and both buttons dismiss the popup.
 */
package com.belvoro.hongcheng.addbase;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belvoro.hongcheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省 市 区 三级滚轮选择, 底部弹出; 确定后回调 OnAddressChangeListener
 */
public class ChooseAddressWheel implements MyOnWheelChangedListener, View.OnClickListener {

	private Activity context;
	private PopupWindow popupWindow;
	private MyWheelView provinceWheel;
	private MyWheelView cityWheel;
	private MyWheelView districtWheel;
	private List<AddressDtailsEntity.ProvinceEntity> province = new ArrayList<AddressDtailsEntity.ProvinceEntity>();
	private List<AddressDtailsEntity.ProvinceEntity.CityEntity> cities = new ArrayList<AddressDtailsEntity.ProvinceEntity.CityEntity>();
	private String[] districts = new String[0];
	private OnAddressChangeListener onAddressChangeListener;

	public ChooseAddressWheel(Activity context) {
		this.context = context;
		View parentView = LayoutInflater.from(context).inflate(R.layout.pop_choose_address_wheel, null);
		provinceWheel = (MyWheelView) parentView.findViewById(R.id.choose_address_province_wheel);
		cityWheel = (MyWheelView) parentView.findViewById(R.id.choose_address_city_wheel);
		districtWheel = (MyWheelView) parentView.findViewById(R.id.choose_address_district_wheel);
		// Only these two wheels are watched, because their changes cascade to the wheels below.
		// The district index is just read when confirm is pressed.
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		parentView.findViewById(R.id.choose_address_confirm).setOnClickListener(this);
		parentView.findViewById(R.id.choose_address_cancel).setOnClickListener(this);
		popupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setFocusable(true);
		// Being focusable and outside-touchable lets a tap outside the popup dismiss it.
		popupWindow.setOutsideTouchable(true);
	}

	public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
		this.onAddressChangeListener = onAddressChangeListener;
	}

	public void setProvince(List<AddressDtailsEntity.ProvinceEntity> province) {
		this.province = province;
		String[] names = new String[province.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = province.get(i).Name;
		}
		provinceWheel.setViewAdapter(new MyArrayWheelAdapter<String>(context, names));
		// If the wheel was already at 0, no change event fires, so updateCities is also called
		// directly. If the wheel did move, the listener has already run it once and this call runs
		// it again.
		provinceWheel.setCurrentItem(0);
		updateCities();
	}

	/**
	 * 默认选中的省 市 区 (按名字), 找不到的保持第一项
	 */
	public void defaultValue(String provinceName, String cityName, String districtName) {
		for (int i = 0; i < province.size(); i++) {
			if (province.get(i).Name.equals(provinceName)) {
				provinceWheel.setCurrentItem(i);
				break;
			}
		}
		// This relies on the province match above having already rebuilt cities through onChanged.
		// A city name is therefore searched only within the province now shown.
		for (int i = 0; i < cities.size(); i++) {
			if (cities.get(i).Name.equals(cityName)) {
				cityWheel.setCurrentItem(i);
				break;
			}
		}
		// Likewise, districts was rebuilt by the city match. If no city matched, this searches the
		// districts of whichever city the wheel currently shows.
		for (int i = 0; i < districts.length; i++) {
			if (districts[i].equals(districtName)) {
				districtWheel.setCurrentItem(i);
				break;
			}
		}
	}

	public void show(View anchor) {
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCities();
		} else if (wheel == cityWheel) {
			updateDistricts();
		}
	}

	private void updateCities() {
		// An empty list is assigned first, so an index past the list or a province with a null
		// City leaves the city wheel empty instead of showing the previous province's cities.
		cities = new ArrayList<AddressDtailsEntity.ProvinceEntity.CityEntity>();
		int index = provinceWheel.getCurrentItem();
		if (index < province.size() && province.get(index).City != null) {
			cities = province.get(index).City;
		}
		cityWheel.setViewAdapter(new CityWheelAdapter(context, cities));
		// Resetting to 0 fires no event when the wheel is already at 0 or has no data, so
		// updateDistricts is called directly.
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}

	private void updateDistricts() {
		districts = new String[0];
		int index = cityWheel.getCurrentItem();
		if (index < cities.size() && cities.get(index).Area != null) {
			List<AddressDtailsEntity.ProvinceEntity.CityEntity.AreaEntity> areas = cities.get(index).Area;
			districts = new String[areas.size()];
			for (int i = 0; i < districts.length; i++) {
				districts[i] = areas.get(i).Name;
			}
		}
		districtWheel.setViewAdapter(new MyArrayWheelAdapter<String>(context, districts));
		districtWheel.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		// The bound check covers an empty province list, where index 0 has no entry. City and
		// district fall back to empty strings when their wheels have nothing at the current index.
		if (v.getId() == R.id.choose_address_confirm && onAddressChangeListener != null
				&& provinceWheel.getCurrentItem() < province.size()) {
			String provinceName = province.get(provinceWheel.getCurrentItem()).Name;
			String cityName = cityWheel.getCurrentItem() < cities.size() ? cities.get(cityWheel.getCurrentItem()).Name : "";
			String districtName = districtWheel.getCurrentItem() < districts.length ? districts[districtWheel.getCurrentItem()] : "";
			onAddressChangeListener.onAddressChange(provinceName, cityName, districtName);
		}
		// This runs for both confirm and cancel, and for confirm even when no listener is set.
		popupWindow.dismiss();
	}
}
