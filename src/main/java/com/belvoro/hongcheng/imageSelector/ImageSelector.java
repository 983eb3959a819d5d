/*
 * Starts ImageSelectorActivity for a result from the Activity held in the config, passing the
 * whole config as an extra. The config's Context must be an Activity, or the cast fails.
 */
package com.belvoro.hongcheng.imageSelector;

import android.app.Activity;
import android.content.Intent;

import com.belvoro.hongcheng.utils.ImageConfig;

/**
 * 打开图片选择; 结果回到调用者的 onActivityResult: requestCode 1002, extra "select_result" (图片路径列表)
 */
public class ImageSelector {

    /**
     * The caller's onActivityResult should match this code and read EXTRA_RESULT.
     */
    public static final int IMAGE_REQUEST_CODE = 1002;
    public static final String EXTRA_RESULT = "select_result";

    public static void open(ImageConfig config) {
        Activity activity = (Activity) config.getContext();
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }
}
