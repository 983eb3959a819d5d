/*
 * Android profile-editing screen that loads the signed-in user's profile from the server into
 * editable fields, lets the user replace the head image from the camera or the gallery, and posts
 * the edited profile back. On creation, downShowDetails fills the fields and remembers the current
 * head image URL. Choosing an image sets type and, through onActivityResult, leaves one compressed
 * local file path in path. On save, a non-empty path is uploaded first by uploadImg, whose success
 * runs judgeEditNull. Without a new image, save calls judgeEditNull directly. Once every check
 * passes, showDetails sends the update using either the uploaded image (sn) or the original one.
 */
package com.belvoro.hongcheng.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.PersonInfoBean;
import com.belvoro.hongcheng.bean.PersonInfoShowBean;
import com.belvoro.hongcheng.imageSelector.ImageSelector;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.GlideLoader;
import com.belvoro.hongcheng.utils.GradeJudge;
import com.belvoro.hongcheng.utils.IDCardUtil;
import com.belvoro.hongcheng.utils.IDCardValidate;
import com.belvoro.hongcheng.utils.ImageConfig;
import com.belvoro.hongcheng.utils.ImageRoundUtils;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.utils.UserinfoSexView;
import com.belvoro.hongcheng.view.IDCardVerify;
import com.belvoro.hongcheng.view.MyImageView;
import com.belvoro.hongcheng.view.ToastUtil;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料修改
 */
public class PersonalLnformationActivity extends CustActivity implements View.OnClickListener {
    /**
     * Request code for the camera intent; onActivityResult compares it against requestCode before
     * reading tempFile.
     */
    private static final int PHOTO_CARMERA = 1;
    private ImageButton btnTitleBack;
    private TextView tvMainHead;
    private EditText ex_name;
    private EditText ex_age;
    private EditText ex_id;
    private TextView ex_sex;
    private EditText ex_phonenumber;
    private UserinfoSexView sexview;
    private MyImageView img_head;
    /**
     * Raw upload result as received by mHandler; it is only logged there and never sent to the
     * server.
     */
    String imgUrl;
    private String sex;
    private Button btn_save;
    private String headUrl;
    private String name;
    private String phonenumber;
    private String id;
    private String imaguplode;
    private String grade;
    private int sexNum;
    private String age;
    private static final String TAG = "PersonalLnfoActivity";
    /**
     * Head image value from the profile load, sent back unchanged when no new image was chosen.
     */
    private String down_headUrl;
    /**
     * Uploaded image reference with its first and last characters removed; showDetails sends it
     * whenever path is non-empty.
     */
    private String sn;
    ProgressDialog progressDialog;
    private List<String> pathList;
    private File tempFile;
    /**
     * Local paths of compressed head images awaiting upload; only element 0 is ever uploaded, and
     * a non-empty list is what routes save through uploadImg.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * Builds a camera output name from a literal PNG prefix, the current time to the second and a
     * .jpg suffix, so two shots in the same second get the same name and the later one overwrites
     * the file.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_lnformation);
        initView();
        // A failure while building or sending the profile request is only printed, so the screen
        // still opens with empty fields.
        try {
            downShowDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Binds the views and click listeners; the progress dialog is created once here and reused by
     * uploadImg and showDetails.
     */
    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("保存中...");
        tvMainHead = (TextView) findViewById(R.id.tv_main_head);
        btnTitleBack = (ImageButton) findViewById(R.id.btn_title_back);
        btn_save = (Button) findViewById(R.id.button_per_save);
        ex_age = (EditText) findViewById(R.id.edittext_age);
        ex_id = (EditText) findViewById(R.id.edittext_id_card);
        ex_sex = (TextView) findViewById(R.id.edittext_sex);
        ex_sex.setOnClickListener(this);
        ex_phonenumber = (EditText) findViewById(R.id.edittext_phone_number);
        ex_name = (EditText) findViewById(R.id.edittext_name);
        img_head = (MyImageView) findViewById(R.id.imageView_head);
        // The phone number is read-only, so it can only hold the value loaded by downShowDetails.
        ex_phonenumber.setEnabled(false);
        btn_save.setOnClickListener(this);
        tvMainHead.setText("个人资料");
        btnTitleBack.setOnClickListener(this);
        img_head.setOnClickListener(this);
    }

    /**
     * Image source chosen in the head dialog: 1 camera, 2 gallery. It starts at 0, so
     * onActivityResult ignores results until a choice is made.
     */
    int type;

    /**
     * Dispatches taps on the head image, sex field, save button and back button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_head:
                String []items= {"相机拍摄","手机相册","取消"};
                new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //0 相机拍摄，1 手机相册，2 取消
                        if(which == 0) {
                            // Dropping any earlier image first means that cancelling the camera or
                            // picker leaves path empty, and save then skips the upload.
                            path.clear();
                            startCamera(dialog);
                            // type is assigned after the launch call, but results arrive
                            // asynchronously in onActivityResult, so it is already set by then.
                            type = 1;
                        } else if(which == 1) {
                            path.clear();
                            startPick(dialog);
                            type = 2;
                        } else if (which == 2){
                            dialog.dismiss();
                        }
                    }
                }).show();
                break;
            case R.id.edittext_sex:
                sexview = new UserinfoSexView(PersonalLnformationActivity.this, listener);
                sexview.show();
                break;
            case R.id.button_per_save:
                // With a pending image, validation and the profile post are deferred until the
                // upload succeeds (see uploadImg); otherwise validation runs immediately.
                if(path.size() > 0){
                    progressDialog.show();
                    uploadImg(path);
                } else{
                    judgeEditNull();
                }
                break;
            case R.id.btn_title_back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Main-thread receiver for the upload result. For what == 0 it stores the raw string and logs
     * it without the first and last characters, so a quoted value such as "a.jpg" is logged as
     * a.jpg.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle bu = msg.getData();
                    imgUrl = bu.getString("imgUrl");
                    //去掉首尾字符
                    String s = imgUrl.substring(1, imgUrl.length()-1);
                    Log.d(TAG, "imgUrl: "+s);
                    break;
                default:
                    break;
            }
        };
    };
    /**
     * Callback for the sex popup: stores 男 (male) or 女 (female), shows it in the field, then
     * closes the popup.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sex_man:
                    sex = "男";
                    ex_sex.setText("男");
                    sexview.cancel();
                    break;
                case R.id.sex_woman:
                    sex = "女";
                    ex_sex.setText("女");
                    sexview.cancel();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Re-reads every field and runs an ordered chain of checks where the first failure shows a
     * toast and stops. The name must come back unchanged from IDCardVerify.format. The phone needs
     * at least 11 characters. The ID card must be non-empty and returned unchanged by
     * IDCardValidate.validate_effective. The age must be non-empty and must not start with 0. The
     * sex must be exactly 男 or 女. Only then does IDCardUtil run a final ID check before
     * showDetails.
     */
    private void judgeEditNull(){
        name = ex_name.getText().toString();
        age = ex_age.getText().toString();
        phonenumber = ex_phonenumber.getText().toString();
        id = ex_id.getText().toString();
        sex = ex_sex.getText().toString();
        age = ex_age.getText().toString();
        // TextUtils.isEmpty already covers the empty-string case, so the equals check adds
        // nothing.
        if (TextUtils.isEmpty(name)|| name.equals("")) {
            Log.d(TAG, "name: "+name);
            ToastUtil.showShort(PersonalLnformationActivity.this, "请填写你的姓名");
        }else if(!IDCardVerify.format(name).equals(name)){

            ToastUtil.showShort(PersonalLnformationActivity.this, "姓名不能输入特殊符号及数字");
        }else if(TextUtils.isEmpty(phonenumber)|| phonenumber.length()<11){
            ToastUtil.showShort(PersonalLnformationActivity.this, "请填写你的手机号");
        }else if(TextUtils.isEmpty(id)){
            ToastUtil.showShort(PersonalLnformationActivity.this,"请填写你的身份证号码");
        }else if(!IDCardValidate.validate_effective(id).equals(id)){
            ToastUtil.showShort(PersonalLnformationActivity.this,"请填写你的正确身份证号码");
        }else if(age.length()<=0|| age.equals("")){
            ToastUtil.showShort(PersonalLnformationActivity.this, "请填写你的年龄");
        }else if (age.substring(0,1).equals("0")|| age.equals("00")){
            // Any age whose first digit is 0 ends here, e.g. "0" or "05"; "10" passes because only
            // the first character is checked.
            ToastUtil.showShort(PersonalLnformationActivity.this, "年龄输入有误");
        }else if(TextUtils.isEmpty(sex)||sex.equals("null")){
            ToastUtil.showShort(this,"请填写你的性别男或者女");
        }else if(sex.equals("男")|| sex.equals("女")){
            // An exception from the ID check or from sending the request is only printed, so the
            // user sees no message and the save does not happen.
            try {
                if (new IDCardUtil().isValidatedIdcard(ex_id.getText().toString())) {
                    // The ID field is locked before the request goes out, so a failed save still
                    // leaves it non-editable on this screen.
                    ex_id.setEnabled(false);
                    showDetails();
                } else {
                    ToastUtil.showShort(PersonalLnformationActivity.this, "请输入正确身份证号");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            ToastUtil.showShort(this, "请填写你的性别男或者女");
        }
    }

    /**
     * 个人资料修改接口
     * @throws Exception
     */
    private void showDetails() throws Exception {
        // Converts the validated sex text to the number sent as the sex parameter.
        GradeJudge judgesex=new GradeJudge();
        sexNum = judgesex.sexJudge(sex);
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", SharepfUtils.isGetUserId(this));
        // path still holds the uploaded file at this point, so a non-empty path means sn is the
        // new image reference; otherwise the loaded image is kept.
        if(path.size() > 0){
            params.addBodyParameter("headImage",sn);
        }else{
            params.addBodyParameter("headImage",down_headUrl);
        }
        params.addBodyParameter("realName",name);
        params.addBodyParameter("idCard",id);
        params.addBodyParameter("mobile",phonenumber);
        params.addBodyParameter("age",age);
        params.addBodyParameter("sex",sexNum+"");
        // Post comes from CustActivity. On code 0 the server message is shown and the screen
        // closes; any other code produces no feedback.
        Post("https://api.example/housekeep/employer/updateEmployerInfo",params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess: "+responseInfo.result);
                Gson gson = new Gson();
                PersonInfoBean personInfoBean = gson.fromJson(responseInfo.result.toString(), PersonInfoBean.class);
                if (personInfoBean.getCode() == 0) {
                    ToastUtil.showShort(PersonalLnformationActivity.this, personInfoBean.getMessage());
                    finish();
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 个人资料展示接口
     * @throws Exception
     */
    private void downShowDetails() throws Exception {
        // Requests the profile by user id and copies the member record into the fields.
        // Concatenating with "" turns a null ID card or sex into the text "null", which the null
        // checks below replace with an empty string so that judgeEditNull sees the field as
        // unfilled.
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId",SharepfUtils.isGetUserId(this));
        Post("https://api.example/housekeep/employer/selectEmployerInfo",params,new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess:downShowDetails "+ responseInfo.result);
                Gson gson = new Gson();
                PersonInfoShowBean personInfoShowBean = gson.fromJson(responseInfo.result.toString(), PersonInfoShowBean.class);
                if(personInfoShowBean.getCode()==0){
                    // A code of 0 is the only case that fills the form; any other response leaves
                    // every field empty.
                    ex_name.setText(personInfoShowBean.getData().getMember().getReal_name());
                    ex_age.setText(personInfoShowBean.getData().getMember().getAge()+"");
                    ex_phonenumber.setText(personInfoShowBean.getData().getMember().getMobile()+"");
                    ex_id.setText(personInfoShowBean.getData().getMember().getId_card() + "");
                    ex_sex.setText(personInfoShowBean.getData().getMember().getSex()+"");
                    down_headUrl = personInfoShowBean.getData().getMember().getHead_image();
                    img_head.setBackgroundResource(R.drawable.backgroung_head_frame);
                    ImageRoundUtils.getHead(PersonalLnformationActivity.this,down_headUrl,img_head);
                    // An ID of 18 or more characters is treated as complete and locked. A null ID
                    // becomes "null" (4 characters), so it stays editable.
                    if (ex_id.getText().length() >= 18) {
                        ex_id.setEnabled(false);
                    }
                    //网络请求完成进行判断是否为空，为空为空字符串，方便判断输入验证
                    if(personInfoShowBean.getData().getMember().getId_card() == null){
                        // Clears the "null" text produced by the concatenation above.
                        ex_id.setText("");
                    }
                    if(personInfoShowBean.getData().getMember().getSex() == null){
                        ex_sex.setText("");
                    }

                    // An age of 0 is treated as not set, so the field is shown empty and the age
                    // check in judgeEditNull asks for it.
                    if(personInfoShowBean.getData().getMember().getAge() == 0){
                        ex_age.setText("");
                    }
                }
            }
        });

    }
    /**
     * 照片上传功能每次只能传一张
     */
    private void uploadImg(ArrayList<String> path) {
        // Uploads path.get(0) as multipart field "file", with user agent "1", to the upload
        // endpoint.
        RequestParams params = new RequestParams();
        final File imgFile = new File(path.get(0));
        params.addBodyParameter("file",imgFile);
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://api.example/housekeep/upload/upload", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Strips the first and last characters of the response into sn, e.g. a quoted
                // "x.jpg" becomes x.jpg; the handler receives the unstripped text.
                String imgUrl = responseInfo.result.toString();
                //去掉首尾字符
                sn = imgUrl.substring(1, imgUrl.length()-1);
                Message m = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putString("imgUrl", imgUrl);
                m.setData(b);
                m.what = 0;
                mHandler.sendMessage(m);
                progressDialog.dismiss();
                // Validation runs only after a successful upload. If a check fails, path is still
                // non-empty, so the next save uploads the same file again.
                judgeEditNull();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the dialog closes and the library's message is shown; sn keeps any
                // earlier value and the profile is not posted.
                progressDialog.dismiss();
                ToastUtil.showShort(PersonalLnformationActivity.this, msg);
            }
        });
    }
    /**
     * Launches the system camera with extras requesting the front camera, autofocus and no full
     * screen, and tells it to write the photo to tempFile.
     */
    private void startCamera(DialogInterface dialog){
        dialog.dismiss();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("camerasensortype", 2);// 调用前置摄像头
        intent.putExtra("autofocus", true);// 自动对焦
        intent.putExtra("fullScreen", false);// 非全屏
        intent.putExtra("showActionIcons", false);
        // tempFile is kept in a field because the camera returns no path; onActivityResult reads
        // the photo back from this file.
        tempFile = new File(Environment.getExternalStorageDirectory(),getPhotoFileName());
        //启动相机程序
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, PHOTO_CARMERA);
    }

    /**
     * Handles only the flow chosen in the head dialog. Each branch loads the image through
     * ImageRoundUtils.getimage and saves it with saveCropPic. The saved file's path goes into the
     * path field and the bitmap is shown in the head view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A local variable named path shadows the field in this branch, so the field is reached
        // through PersonalLnformationActivity.this.path.
        if(type == 1){
            if (requestCode == PHOTO_CARMERA && resultCode == RESULT_OK) {
                switch (requestCode) {
                    case PHOTO_CARMERA:
                        Uri uri = Uri.fromFile(tempFile);
                        String path = uri.getPath();
                        Bitmap image = new ImageRoundUtils().getimage(path);
                        File file = new ImageRoundUtils().saveCropPic(image);
                        PersonalLnformationActivity.this.path.add(file.getAbsolutePath());
                        img_head.setImageBitmap(image);
                        break;
                    default:

                        break;
                }
            }
        }
        if(type == 2){
            // 选择结果回调
            if (requestCode == ImageSelector.IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null){
                // The selector returns its picks under select_result. Only entry 0 is used, and
                // the picker is limited to one image.
                pathList = data.getStringArrayListExtra("select_result");
                path.clear();
                Bitmap image = new ImageRoundUtils().getimage(pathList.get(0));
                File file = new ImageRoundUtils().saveCropPic(image);
                PersonalLnformationActivity.this.path.add(file.getAbsolutePath());
                img_head.setImageBitmap(image);

            }

        }
    }
    /**
     * Opens the image selector in multi-select mode capped at one image, with Glide loading
     * previews and black/white title colours. It passes the just-cleared path list as the
     * preselected images and /ImageSelector/Pictures as the folder for photos taken inside the
     * selector.
     */
    private void startPick(DialogInterface dialog){
        dialog.dismiss();
        // 自由配置选项
        ImageConfig imageConfig
                = new ImageConfig.Builder(
                // GlideLoader 加载图片
                this, new GlideLoader())
                // 状态栏的颜色
                .steepToolBarColor(getResources().getColor(R.color.color_black))
                // 标题的背景颜色
                .titleBgColor(getResources().getColor(R.color.color_black))
                // 提交按钮字体的颜色
                .titleSubmitTextColor(getResources().getColor(R.color.color_white))
                // 标题颜色
                .titleTextColor(getResources().getColor(R.color.color_white))
                // 开启多选
                .mutiSelect()
                // 多选时的最大数量
                .mutiSelectMaxSize(1)
                // 已选择的图片路径
                .pathList(path)
                // 拍照后存放的图片路径
                .filePath("/ImageSelector/Pictures")
                .build();
        // 打开选择器
        ImageSelector.open(imageConfig);
    }

}
