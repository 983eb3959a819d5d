/*
 * Collects a feedback text, an optional phone number and any number of images, then posts them to
 * the server. Images come either from the camera, written to a timestamped file on external
 * storage, or from the image selector. Both routes end in onActivityResult, which fills the shared
 * path list that the grid adapter renders. Submitting first checks the text and opens a progress
 * dialog. When images exist it uploads them and only then sends the feedback with the returned
 * image reference, and each network or validation exit dismisses that dialog.
 */
package com.belvoro.hongcheng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.MyGridViewAdapter;
import com.belvoro.hongcheng.bean.BaseBean;
import com.belvoro.hongcheng.imageSelector.ImageSelector;
import com.belvoro.hongcheng.utils.GlideLoader;
import com.belvoro.hongcheng.utils.ImageConfig;
import com.belvoro.hongcheng.utils.ImageRoundUtils;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.IDCardVerify;
import com.belvoro.hongcheng.view.ToastUtil;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

//意见反馈
public class SuggestionFeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private TextView tv_main_head;
    private EditText editText_number;
    private EditText editText_sugg;
    private CheckBox checkBox_sugg;
    private LinearLayout line_sugg;
    private Button btn_suggestion_commit;
    private ImageButton btn_title_back;
    private static final String TAG="SuggFeedbackActivity";
    private GridView gv_suggestion_image;
    private MyGridViewAdapter adapter;
    // 拍照后保存图片的文件
    private File tempFile;
    /**
     * Absolute paths of the images to attach. The grid adapter is built on this same list object,
     * so each change here needs notifyDataSetChanged to show, and uploadImg sends one file part
     * per entry.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * Selection returned by the image selector; its contents replace path after a gallery pick.
     */
    private List<String> pathList;
    /**
     * Server reference for the uploaded images, set by the upload success callback; it stays null
     * when feedback is sent without images.
     */
    private String imgUrl;
    /**
     * Created by showProgress just before any upload or feedback request starts, so the callbacks
     * that dismiss it find it set.
     */
    ProgressDialog progressDialog;
    /**
     * Request code passed with the camera intent and matched again in onActivityResult.
     */
    private static final int PHOTO_CARMERA = 1;// 拍照

    //返回指定格式
    private String getPhotoFileName() {
        // Builds a name from a literal PNG prefix, the date as yyyyMMdd, an underscore and the
        // time as HHmmss, ending in .jpg. Two shots taken within the same second get the same
        // name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return sdf.format(date) + ".jpg";
    }

    /**
     * Tracks the phone row toggle. True means the number field is hidden, so the first tap on the
     * row shows it and swaps the check icon.
     */
    boolean isSelected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_feedback);
        mContext = this;
        initView();
    }

    /**
     * Binds the views and wires the listeners; it must run after setContentView because every
     * lookup is by id in that layout.
     */
    private void initView() {
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText("意见反馈");
        editText_number = (EditText) findViewById(R.id.edit_number_sugg);
        editText_sugg = (EditText) findViewById(R.id.edit_question_suggest);
        checkBox_sugg = (CheckBox) findViewById(R.id.checkBox_sugg);
        line_sugg = (LinearLayout) findViewById(R.id.line_sugg);
        btn_suggestion_commit = (Button) findViewById(R.id.btn_suggestion_commit);
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        btn_suggestion_commit.setOnClickListener(this);
        btn_title_back.setOnClickListener(this);
        line_sugg.setOnClickListener(this);
        // Ticking the box itself also shows or hides the phone field, independent of isSelected,
        // which only the row click updates.
        checkBox_sugg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked==true) {
                    editText_number.setVisibility(View.VISIBLE);
                } else {
                    editText_number.setVisibility(View.GONE);
                }
            }
        });

        gv_suggestion_image = (GridView) findViewById(R.id.gv_suggestion_image);
        adapter=new MyGridViewAdapter(mContext,path);
        gv_suggestion_image.setAdapter(adapter);
        gv_suggestion_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String[] items = new String[]{"相机拍摄", "手机相册", "取消"};
                // Only the cell one past the last image opens the chooser. For example, with two
                // images only position 2 reacts, and clicks on image cells do nothing.
                if (position == path.size()){
                    new AlertDialog.Builder(mContext)
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        // type records which source was started so
                                        // onActivityResult knows how to read the result. Setting
                                        // it after the launch is enough because the result arrives
                                        // later on the main thread.
                                        startCamera(dialog);
                                        type = 1;
                                    } else if (which == 1) {
                                        startPick(dialog);
                                        type = 2;
                                    } else if (which == 2) {
                                        dialog.dismiss();
                                    }
                                }
                            }).show();
                }

            }
        });
    }

    /**
     * Launches the system camera with EXTRA_OUTPUT pointing at a new file, so the photo is written
     * there rather than returned in the result intent.
     */
    private void startCamera(DialogInterface dialog) {
        dialog.dismiss();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra("camerasensortype", 2);// 调用前置摄像头

        intent.putExtra("autofocus", true);// 自动对焦

        intent.putExtra("fullScreen", false);

        intent.putExtra("showActionIcons", false);

        // tempFile must still be set when onActivityResult runs, because that method rebuilds the
        // photo path from it.
        tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, PHOTO_CARMERA);

    }

    /**
     * 拍完照返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the source recorded in type, not only on requestCode. While type is still
        // 0, before any choice, no branch runs and only the grid is refreshed.
        if (type == 1){
            if (requestCode == PHOTO_CARMERA) {
                if (resultCode == RESULT_OK) {
                    switch (requestCode) {
                        case PHOTO_CARMERA:// 拍照
                            Bitmap bitmap = null;

                            Uri originalUri = Uri.fromFile(tempFile);// 获取原始图片的路径
                            // This local path shadows the field, which is why the add below goes
                            // through this.path.
                            String path = originalUri.getPath();
                            bitmap = new ImageRoundUtils().getimage(path);

                            // The photo is reprocessed through ImageRoundUtils, and the saved
                            // copy, not the camera file, is what gets listed and later uploaded.
                            File file = new ImageRoundUtils().saveCropPic(bitmap);

                            this.path.add(file.getAbsolutePath());

                            break;
                    }
                }
            }

        }else if (type == 2){
            // Gallery results arrive under the selector's own request code and carry the chosen
            // paths in the select_result extra.
            if(requestCode == ImageSelector.IMAGE_REQUEST_CODE){
                if (resultCode == RESULT_OK && data != null) {
                    pathList = data.getStringArrayListExtra("select_result");
                    for (int i = 0; i < pathList.size(); i++) {
                        Bitmap bitmap = null;

                        ImageRoundUtils round = new ImageRoundUtils();
                        bitmap = round.getimage(pathList.get(i));
                    }
                    // The list is replaced rather than appended, so images added earlier from the
                    // camera drop out after a gallery pick.
                    path.clear();
                    path.addAll(pathList);
                }

            }
        }
        // Runs on every result, including cancelled ones, so the grid is redrawn from path each
        // time.
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the multi-select picker capped at eight images. It passes the current path list and
     * stores its files under /ImageSelector/Pictures.
     */
    private void startPick(DialogInterface dialog) {
        dialog.dismiss();
        // 修改状态栏颜色 和 标题栏颜色
        // Note: steepToolBarColor是用于修改状态栏颜色(5.0以上)
        // titleBgColor是用于修改状态栏颜色(5.0以下)和标题栏颜色
        String filePath = "/ImageSelector/Pictures";
        ImageConfig imageConfig
                = new ImageConfig.Builder(this,new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.color_black))
                .titleBgColor(getResources().getColor(R.color.color_black))
                .titleSubmitTextColor(getResources().getColor(R.color.color_white))
                .titleTextColor(getResources().getColor(R.color.color_white))
                .mutiSelect()
                .mutiSelectMaxSize(8)
                .pathList(path)
                .filePath(filePath)
                .build();
        ImageSelector.open(imageConfig);          // 开启图片选择器

    }
    /**
     * Image source of the pending request: 1 for camera, 2 for gallery, 0 until one is chosen.
     */
    int type;
    // 弹出progressdialog
    private void showProgress() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("提交中...");
        progressDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //电话号码隐藏/显示
            case R.id.line_sugg:
                if (isSelected == true) {
                    isSelected = false;
                    checkBox_sugg.setButtonDrawable(R.mipmap.gouxuan2);
                    editText_number.setVisibility(View.VISIBLE);
                } else {
                    isSelected = true;
                    checkBox_sugg.setButtonDrawable(R.mipmap.gouxuan1);
                    editText_number.setVisibility(View.GONE);
                }
            break;

            //提交反馈信息
            case R.id.btn_suggestion_commit:
                // Submission needs non-empty text of at least ten characters. For example, nine
                // characters stop here with a toast and no request.
                if (TextUtils.isEmpty(editText_sugg.getText())){
                    ToastUtil.showShort(mContext, "请输入反馈内容");
                } else if (editText_sugg.getText().length() < 10){
                    ToastUtil.showShort(mContext, "反馈内容不少于十个字");
                } else {
                    showProgress();
                    // With images, the upload runs first and its success callback calls
                    // feedbackSugges; without images, the feedback is sent directly with imgUrl
                    // null.
                    if (path.size()>0){
                        uploadImg();
                    } else {
                        feedbackSugges();
                    }
                }
            break;

            //返回
            case R.id.btn_title_back:
                finish();
            break;
        }
    }

    //上传图片
    private void uploadImg() {
        RequestParams params = new RequestParams();
        // Each image becomes its own multipart part named file0, file1 and so on, in list order.
        for (int i = 0; i<path.size(); i ++){
            params.addBodyParameter("file" + i, new File(path.get(i)));
        }

        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://app.server.example/housekeep/upload/uploadFiles",
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {

                        // The result is read as a string and its first and last characters are
                        // dropped, so a quoted "a.jpg" becomes a.jpg. The feedback request is
                        // chained only after this value is set.
                        imgUrl = responseInfo.result.toString();
                        imgUrl = imgUrl.substring(1, imgUrl.length()-1);
                        feedbackSugges();
                        Log.d(TAG, "uploadImg()+imgUrl: "+imgUrl);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure the chain stops here, so no feedback is sent and the dialog
                        // has to be closed.
                        progressDialog.dismiss();
                        ToastUtil.showShort(mContext, s);
                    }
                });
    }

    //提交反馈信息数据
    private void feedbackSugges() {
        // Builds the feedback form from the stored user id, the image reference and the text, then
        // validates the optional phone number before sending.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();

        params.addBodyParameter("memberid", SharepfUtils.isGetUserId(SuggestionFeedbackActivity.this));
        params.addBodyParameter("image", imgUrl);
        Log.d("SuggFeedbackActivity", "image112 "+imgUrl);
        params.addBodyParameter("content", editText_sugg.getText().toString());
        // A phone number is only checked and sent when the field has text. An invalid one aborts
        // before any request and closes the dialog that onClick opened.
        if (!TextUtils.isEmpty(editText_number.getText())){
            if (!IDCardVerify.isPhoneNumber(editText_number.getText().toString())){
                ToastUtil.showShort(mContext,"请输入正确手机格式");
                progressDialog.dismiss();
                return;
            }
            // Numbers that pass isPhoneNumber but are shorter than 11 characters are still
            // rejected, for example a 10-digit entry.
            if (editText_number.getText().length() < 11){
                ToastUtil.showShort(mContext,"请输入正确手机格式");
                progressDialog.dismiss();
                return;
            }
            params.addBodyParameter("phone",editText_number.getText().toString());
        }
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://app.server.example/housekeep/common/addFeedback",
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {

                        Gson gson = new Gson();
                        // The reply is parsed into BaseBean only for its message, which is shown
                        // before the dialog closes and the activity finishes.
                        BaseBean baseBean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                        ToastUtil.showShort(mContext,baseBean.getMessage());
                        progressDialog.dismiss();
                        finish();
                    }
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        progressDialog.dismiss();
                        ToastUtil.showShort(mContext, arg1);
                    }
                });
    }
}
