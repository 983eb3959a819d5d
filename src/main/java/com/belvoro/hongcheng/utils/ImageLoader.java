/*
 * Declares a single hook that loads an image from a path into an ImageView; because it extends
 * Serializable, implementations can be passed where Java serialization is needed.
 */
package com.belvoro.hongcheng.utils;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片加载接口，需可序列化
 */
public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
