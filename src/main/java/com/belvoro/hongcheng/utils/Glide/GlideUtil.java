/*
 * Loads network images into ImageViews with Glide, either as they are or center-cropped with
 * rounded corners. The rounded path runs CenterCrop before the private GlideRoundTransform, so the
 * corners are cut on the already cropped bitmap, whose size matches the view.
 */
package com.belvoro.hongcheng.utils.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Glide 加载图片
 */
public class GlideUtil {

    public static void ShowImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆角图片, radius 单位 dp
     */
    public static void ShowRoundCornerImg(Context context, String url, ImageView imageView, int radius) {
        // Order of the two transformations matters: rounding first and cropping after would trim
        // the rounded corners away.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, radius))
                .into(imageView);
    }

    private static class GlideRoundTransform extends BitmapTransformation {
        private float radius;

        GlideRoundTransform(Context context, int dp) {
            super(context);
            // Converts dp to pixels once here; for example 10 dp on a density-3 screen gives a 30
            // px corner radius.
            radius = context.getResources().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The output keeps the input bitmap's size rather than outWidth/outHeight; a pooled
            // bitmap of that size is reused when one is free, otherwise a new one is made.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints the source pixels inside the round rectangle, and that rectangle
            // matches the bitmap exactly.
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName() + Math.round(radius);
        }
    }
}
