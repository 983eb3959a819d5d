/*
 * Shows numbered waypoint markers on a single shared map overlay. The array method clears the
 * overlay, then for each point packs longitude, latitude and index into a reused Bundle; the
 * private method logs the point, renders a labelled icon and adds a marker at latitude y,
 * longitude x. Rendering needs an Activity context, and a failed render drops only that point.
 */
package com.baidu.platform.comapi.wnplatform.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.platform.comapi.walknavi.b_2;
import com.baidu.platform.comapi.wnplatform.a_2;
import com.belvoro.hongcheng.R;

/**
 * 引导线途径点的标号图层
 */
public class b extends ItemizedOverlay {
    
    private Context context;
    private TextView indexText;
    private ImageView icon;
    private View markerView;
    public static b b() {
        
        return Holder.INSTANCE;
    }
    

    private static class Holder {
        static final b INSTANCE = new b();
    }

    private b() {
        super(null,  b_2.a().B().a());
    }
    
    /**
     * Every point is added without filtering; ys and indexs must be at least as long as xs.
     */
    public void a(Context context, int[] xs, int[] ys, int[] indexs) {
        //先更新数据
        this.context = context;
        Bundle data = new Bundle();
        // Clearing first makes each call replace the previous set of markers.
        removeAll();
        for (int i = 0; i < xs.length; i++) {
            data.putDouble("x", xs[i]);
            data.putDouble("y", ys[i]);
            data.putInt("index", indexs[i]);
            a(context, data);
        }
    }
    
    private void a(Context context, Bundle data) {
        double x = data.getDouble("x");
        double y = data.getDouble("y");
        int index = data.getInt("index");
        // Traces each point's values before its marker is built.
        com.baidu.platform.comapi.wnplatform.c.a.a("tag", "addItem:lng:"+x+"lat:"+y+"index:"+index);
        new GeoPoint(y, x);
        LatLng origPoint = new LatLng(y, x);
        
        MarkerOptions options = new MarkerOptions();
        
        // A null icon means rendering failed, and the point is skipped.
        BitmapDescriptor markItem = a(context,index);
        if(markItem == null) {
            return;
        }
        options.icon(markItem);
        options.position(origPoint);
        
        this.addItem(options);
    }
    
    
    /**
     * 生成有标号的marker
     *
     * @param context Context对象
     * @return BitmapDescriptor对象
     */
    private BitmapDescriptor a(Context context,int index) {
        BitmapDescriptor bd = null;
        try {
            // The cast needs an Activity; other contexts throw, which the catch below turns into
            // null.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            markerView = inflater.inflate(R.mipmap.ayitouxiang, null);
            indexText = (TextView) markerView.findViewById(R.id.index);
            icon = (ImageView) markerView.findViewById(R.id.icon);
            // The index is shown only when this value is 2, e.g. index 3 reads "3"; any other
            // value gives every marker the same fixed character and ignores the index.
            if (a_2.a().c() == 2) {
                indexText.setText("" + index);
            } else {
                indexText.setText("途");
            }
            
            
            markerView.setDrawingCacheEnabled(true);
            // Measuring with UNSPECIFIED and laying out at that size gives the detached view a
            // real size, so the drawing cache holds the rendered label.
            int widthMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasure = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            markerView.measure(widthMeasure, heightMeasure);
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            markerView.buildDrawingCache();
            final Bitmap roleBitmap = markerView.getDrawingCache();
            bd = BitmapDescriptorFactory.fromBitmap(roleBitmap);
        } catch (Exception e) {
            bd = null;
        }
        return bd;
    }
    
}
