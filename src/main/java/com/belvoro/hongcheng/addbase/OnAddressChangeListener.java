/*
 * Callback carrying the chosen province, city and town names as strings.
 */
package com.belvoro.hongcheng.addbase;

public interface OnAddressChangeListener {
	public void onAddressChange(String province, String city, String town);
}
