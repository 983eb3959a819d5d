/*
 * Handles avatar pictures: loads a server image as a circle with Glide, decodes local files at a
 * reduced size, and writes bitmaps as JPEG files to external storage. getHead is static while the
 * other two are instance methods, and the methods share no state.
 */
package com.belvoro.hongcheng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.utils.Glide.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像图片: 圆形加载, 本地图片压缩读取和保存
 */
public class ImageRoundUtils {

    /**
     * 读取图片时最长边的上限(像素)
     */
    private static final int MAX_SIDE = 800;

    /**
     * 加载圆形头像, name 为服务器上的图片名
     */
    public static void getHead(Context context, String name, ImageView imageView) {
        // The full URL is the PICURL prefix plus name; the same frame image shows while loading
        // and on failure.
        Glide.with(context).load(HttpsAddressUtils.PICURL + name).placeholder(R.mipmap.head_frame_u)
                .error(R.mipmap.head_frame_u).transform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * 按比例缩小读取本地图片, 最长边不超过 MAX_SIDE
     */
    public Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longest side fits: a 3000x2000 file gives 3000, then 1500,
        // then 750 at sample 4, and is decoded at about 750x500.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片存成jpg文件, 返回该文件
     */
    public File saveCropPic(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "hongcheng");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 80 of 100; IOExceptions are only printed, and the File is returned in
            // every case.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
