/*
 * Shows route-guide points as map markers whose icons are drawn from a layout with an upper and a
 * lower image. One shared instance is reached through b(). The array method clears the overlay,
 * then for each point packs coordinates and two resource ids into a reused Bundle and passes it to
 * the Bundle method, which renders the icon and adds a marker at that spot. The context must be an
 * Activity, and a failed render drops only that one point.
 */
package com.baidu.platform.comapi.wnplatform.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.bikenavi.model.RouteGuideKind;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.platform.comapi.walknavi.b_2;
import com.baidu.platform.comapi.walknavi.f.a.c;
import com.belvoro.hongcheng.R;

/**
 * 表示在地图上的路线引导图层
 */
public class a extends ItemizedOverlay {
    
    private Context context;
    private ImageView upIcon;
    private ImageView downIcon;
    private View markerView;
    /**
     * Created once, on the first call, when the JVM initializes Holder.
     */
    public static a b() {
        
        return Holder.INSTANCE;
    }

    private static class Holder {
        static final a INSTANCE = new a();
    }

    private a() {
        super(null, b_2.a().B().a());
    }

    /**
     * 添加item
     */
    public void a(Context context, int[] xs, int[] ys, int[] types) {
        //先更新数据
        this.context = context;
        // One Bundle serves every point; each pass overwrites the same keys, which the Bundle
        // method reads before the next pass.
        Bundle data = new Bundle();
        // Clearing first makes each call replace the whole marker set; ys and types must be at
        // least as long as xs.
        removeAll();
        for (int i = 0; i < xs.length; i++) {
            data.putDouble("x", xs[i]);
            data.putDouble("y", ys[i]);
            // Types at or past the number of RouteGuideKind values add no marker, e.g. with four
            // kinds a type of 4 is skipped.
            if (types[i] < RouteGuideKind.values().length) {
                // Element 0 of the returned pair becomes the upper image and element 1 the lower
                // one.
                int[] resId = c.a(RouteGuideKind.values()[types[i]]);
                data.putInt("upResId", resId[0]);
                data.putInt("downResId", resId[1]);
                a(context, data);
            }

        }

    }
    
    /**
     * 添加marker
     * @param data marker信息
     */
    public void a(Context context, Bundle data) {
        double x = data.getDouble("x");
        double y = data.getDouble("y");
        int upResId = data.getInt("upResId");
        int downResId = data.getInt("downResId");
        
        new GeoPoint(y, x);
        // LatLng takes latitude first, so y is latitude and x longitude.
        LatLng origPoint = new LatLng(y, x);
        
        MarkerOptions options = new MarkerOptions();
        
        BitmapDescriptor markItem = a(context,upResId,downResId);
        // Null means rendering failed, so this point gets no marker.
        if(markItem == null) {
            return;
        }
        options.icon(markItem);
        options.position(origPoint);
        
        this.addItem(options);
    }
    
    
    /**
     * 生成带上下图标的marker
     *
     * @param context Context对象
     * @return BitmapDescriptor对象
     */
    private BitmapDescriptor a(Context context,int upResId,int downResId) {
        BitmapDescriptor bd = null;
        try {
            // Needs an Activity; any other Context throws here, and the catch turns that into a
            // null result.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            markerView = inflater.inflate(R.mipmap.b, null);
            upIcon = (ImageView) markerView.findViewById(R.id.up_icon);
            upIcon.setImageResource(upResId);
            downIcon = (ImageView) markerView.findViewById(R.id.down_icon);
            downIcon.setImageResource(downResId);
            markerView.setDrawingCacheEnabled(true);
            // UNSPECIFIED lets the detached view take its natural size; without measure and layout
            // it stays at zero size and the cache has nothing to capture.
            int widthMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasure = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            markerView.measure(widthMeasure, heightMeasure);
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            markerView.buildDrawingCache();
            Bitmap bitmap = markerView.getDrawingCache();
            bd = BitmapDescriptorFactory.fromBitmap(bitmap);
        } catch (Exception e) {
            bd = null;
        }
        return bd;
    }
    

}
