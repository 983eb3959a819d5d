/*
 * Puts each CityEntity of a list on a wheel by its Name.
 */
package com.belvoro.hongcheng.addbase;

import android.content.Context;

import java.util.List;

public class CityWheelAdapter extends BaseWheelAdapter<AddressDtailsEntity.ProvinceEntity.CityEntity> {

	public CityWheelAdapter(Context context,List<AddressDtailsEntity.ProvinceEntity.CityEntity> cities) {
		super(context, cities);
	}

	@Override
	protected CharSequence getItemText(int index) {
		// getItemData gives null for an out-of-range index, and that null becomes null text rather
		// than an exception.
		AddressDtailsEntity.ProvinceEntity.CityEntity data= getItemData(index);
		return data!=null?data.Name:null;
	}

}
