/*
 * Adapter for the image picker's ImageLoader interface that loads a local path or URL with Glide,
 * center-cropped into the given view.
 */
package com.belvoro.hongcheng.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片选择器用的 Glide 图片加载
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
