/*
 * Base for list-backed wheel adapters: it keeps the list and turns an index into an item, and the
 * list size into the item count.
 */
package com.belvoro.hongcheng.addbase;

import android.content.Context;

import java.util.List;

public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {
	public static final int DEFAULT_LENGTH =-1;
	protected List<T> mList=null;
	public BaseWheelAdapter(Context context,List<T> datas,int textViewResourceId){
		super(context);
		mList=datas;
	}
	public BaseWheelAdapter(Context context,List<T> datas){
		this(context, datas, DEFAULT_LENGTH);
	}


	/**
	 * Returns null for any index outside 0 to size-1 (index 3 in a 3-item list, for example), so
	 * subclasses can show null text instead of failing.
	 */
	public T getItemData(int index){
		if(index>=0&&index<mList.size()){
			return mList.get(index);
		}
		return null;
	}
	@Override
	public int getItemsCount() {
		return mList.size();
	}


}
