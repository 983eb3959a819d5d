/*
 * Wraps one TextView for a grid cell's text; the constructor sets it and the class has no setter.
 */
package com.belvoro.hongcheng.bean;

import android.widget.TextView;

public class AuntInfoGridItem {
    private TextView te_auntinfo_griditem; //设置网格中的文字属性
    public TextView getTe_auntinfo_griditem() {
        return te_auntinfo_griditem;
    }
    public AuntInfoGridItem(TextView te_auntinfo_griditem){
        this.te_auntinfo_griditem=te_auntinfo_griditem;
    }
}
