/*
 * Offers an app update and, if the user accepts, downloads an APK and hands it to the system
 * installer. The dialog's confirm button creates the progress dialog and then calls upVersion.
 * upVersion streams the URL on a background thread into hongcheng.apk, under external storage when
 * it is mounted and under the cache directory otherwise. The worker reports to mHandler, which
 * updates or dismisses the progress dialog on the Looper thread and calls installApk when the
 * download finishes. The fields progress, pd and file are shared between the worker and the
 * handler.
 */
package com.belvoro.hongcheng.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.belvoro.hongcheng.view.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpVersion {
    private String upUrl;
    private Context context;
    /**
     * A percentage written by the worker thread and read by the handler when a DOWNLOAD message
     * arrives.
     */
    private int progress;
    private ProgressDialog pd;
    /**
     * Message codes sent from the worker to mHandler: a progress update, a finished download and a
     * failed download.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_FAILED = 3;

    public UpVersion(Context mContext, String mUpUrl) {
        this.context = mContext;
        this.upUrl = mUpUrl;
    }

    /**
     * The "取消" button is a neutral button with no listener, so it only closes the prompt.
     */
    public void openDailog() {
        new AlertDialog.Builder(context).setMessage("检测到新版本,是否更新")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        pd = new ProgressDialog(context);
                        pd.setMessage("正在下载");
                        pd.setProgress(0);
                        pd.setMax(100);
                        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pd.show();
                        // The download starts only after pd exists and is showing, because every
                        // handler message dereferences pd.
                        upVersion();
                    }
                }).setNeutralButton("取消", null).create().show();
    }

    /**
     * If called directly instead of through openDailog, pd must already be set, or the first
     * handler message will fail.
     */
    public void upVersion() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                int length = -1;
                try {
                    URL url = new URL(upUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // The percentage is count / length * 100; for example, with length 2048 and
                    // two full 1024-byte reads, progress reaches 100.
                    length = conn.getContentLength();
                    pd.setMax(100);
                    // 获取到文件的大小
                    Log.e("shi", "" + length);
                    // 当前进度值
                    int count = 0;
                    String path;
                    InputStream is = conn.getInputStream();
                    // Chooses the parent folder once; both branches create the same hongcheng
                    // subfolder name.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        path = Environment.getExternalStorageDirectory().getAbsolutePath();
                        file = new File(path + "/hongcheng");
                    } else {
                        file = new File(context.getCacheDir() + "/hongcheng");
                    }
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // The fixed file name means each download overwrites the previous APK, because
                    // FileOutputStream truncates an existing file.
                    file = new File(file, "hongcheng.apk");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    byte buffer[] = new byte[1024];
                    int len;
                    // A progress message is sent after every read; when read returns zero or less,
                    // FINISH is sent, both streams are closed and the loop ends.
                    while (true) {
                        len = is.read(buffer);
                        count += len;
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        if (len <= 0) {
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            fos.close();
                            is.close();
                            break;
                        }
                        fos.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    // Any exception during connection, file setup or copying ends up here and
                    // closes the progress dialog with a failure toast.
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Set by the worker thread and read later by installApk once the FINISH message arrives.
     */
    private File file;

    // 处理下载进度和下载完成的消息
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    pd.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    pd.dismiss();
                    //安装应用
                    installApk();
                    break;
                case DOWNLOAD_FAILED:
                    pd.dismiss();
                    ToastUtil.showShort(context, "下载失败");
                    break;
            }
        }
    };

    public void installApk() {
        // Returns silently if the downloaded file is missing, so the user gets no install screen
        // and no message.
        File apkfile = new File(file.getAbsolutePath());
        if (!apkfile.exists()) {
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // Android 7+ refuses file:// URIs to other apps, and the installer can't read our cache: hand it a content URI
        Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkfile)
                : Uri.parse("file://" + apkfile.toString());
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // Lets the installer read the content URI for this one intent.
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(installIntent);
    }
}
