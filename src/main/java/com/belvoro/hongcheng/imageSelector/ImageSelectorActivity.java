/*
 * Has no layout of its own: on first creation it asks the system picker for images, and on return
 * it turns each picked URI into a local file path and finishes with the paths as its result. The
 * config arrives as a serializable extra; its existing path list stays ahead of new picks, and its
 * max size caps the total. A cancelled pick, or a reply without data, finishes with
 * RESULT_CANCELED.
 */
package com.belvoro.hongcheng.imageSelector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belvoro.hongcheng.utils.ImageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 没有界面: 打开系统相册 (ACTION_GET_CONTENT), 把选中的图片复制到 filePath 目录,
 * 以 "select_result" 返回 (已选的 pathList 在前, 总数不超过 mutiSelectMaxSize)
 */
public class ImageSelectorActivity extends Activity {

    public static final String EXTRA_CONFIG = "config";
    private static final int REQUEST_PICK = 1;
    private ImageConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every creation, including recreation, because onActivityResult needs it.
        config = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        // Only on first creation: after recreation the picker is already open and its result will
        // still arrive.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is asked for only when more than one image is allowed; the picker
            // may still ignore the flag.
            if (config.isMutiSelect() && config.getMaxSize() > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            // Multi-select replies come as ClipData, while a single pick may come only through
            // getData(), so both are read.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // Starts with the paths chosen earlier so they count toward the limit and stay first.
            ArrayList<String> result = new ArrayList<>(config.getPathList());
            // A max size of 0 or less counts as 1. Example: max 9 with 7 existing paths keeps at
            // most 2 new picks.
            int max = Math.max(config.getMaxSize(), 1);
            for (Uri uri : uris) {
                if (result.size() >= max) {
                    break;
                }
                String path = toFile(uri);
                // A failed copy is dropped and does not take a slot.
                if (path != null) {
                    result.add(path);
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra(ImageSelector.EXTRA_RESULT, result);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * file:// 直接用其路径, 其它 (content://) 复制成 filePath 目录下的文件
     */
    private String toFile(Uri uri) {
        // A file URI already names a readable path, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Falls back to internal storage when external app storage is unavailable.
        File root = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        File dir = new File(root, config.getFilePath());
        dir.mkdirs();
        // The time and the URI hash make the name distinct for each pick; the .jpg suffix is used
        // whatever the image type is.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Returns only after the whole stream has been copied.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed here after success and after failure.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
