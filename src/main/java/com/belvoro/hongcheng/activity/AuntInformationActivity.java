/*
 * Lets a worker view and edit their own profile. On creation it requests the saved profile by the
 * stored user id to fill the form, and it loads a province, city and county picker from a bundled
 * asset. The avatar can be replaced from the camera or from a gallery picker, and the chosen image
 * is re-encoded to a local file whose path is kept in path. Save either validates and posts the
 * form at once, or first uploads that file, keeps the returned image URL, and then runs the same
 * validation and post. The fields path, type, tempFile, down_headUrl and uploadedHeadImage carry
 * state between these steps.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.addbase.AddressDtailsEntity;
import com.belvoro.hongcheng.addbase.AddressModel;
import com.belvoro.hongcheng.addbase.ChooseAddressWheel;
import com.belvoro.hongcheng.addbase.JsonUtil;
import com.belvoro.hongcheng.addbase.OnAddressChangeListener;
import com.belvoro.hongcheng.addbase.Utils;
import com.belvoro.hongcheng.bean.AuntInfoSaveBean;
import com.belvoro.hongcheng.bean.AuntInfomationBean;
import com.belvoro.hongcheng.imageSelector.ImageSelector;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.GlideLoader;
import com.belvoro.hongcheng.utils.GradeJudge;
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

//编辑师傅资料
public class AuntInformationActivity extends CustActivity implements View.OnClickListener, OnAddressChangeListener {
    /**
     * Shown while the avatar upload runs, and dismissed when the upload fails, after it succeeds,
     * or after a successful save.
     */
    ProgressDialog progressDialog;
    private static final String TAG = "AuntInformationActivity";
    private TextView tvauntservice;
    private ImageButton btnTitleBack;
    private TextView btnTitle;
    private EditText editAuntinfoName;
    private ImageView imageAuntinfoHead;
    private EditText editAuntinfoPhoneNumber;
    private EditText editAuntinfoIdCard;
    private EditText editAuntinfoAge;
    private EditText editAuntinfoSex;
    private TextView editAuntinfoMemberLevel;
    private EditText editAuntinfoDescribe;
    private Button buttonSave;
    /**
     * Request code for the camera intent, checked again in onActivityResult.
     */
    private static final int PHOTO_CARMERA = 1;
    private TextView tvMainHead;

    /**
     * Camera output file: set in startCamera and read back in onActivityResult, so it must still
     * hold the same file when the camera returns.
     */
    private File tempFile;
    /**
     * Avatar URL from the loaded profile, sent as headImage when no new image was chosen.
     */
    private String down_headUrl;
    private String upid;
    private String phonenumber;
    /**
     * Assigned by the generated binder, which also routes clicks on this layout to addressClick.
     */
    @Bind(R.id.layout_add_auntinfo)
    LinearLayout layout_add_auntinfo;
    private EditText editAuntinfoAddDetails;
    private TextView txAuntinfoProvince;
    private TextView txAuntinfoCity;
    private TextView txAuntinfoCounty;
    /**
     * Paths returned by the image selector; only the first one is used.
     */
    private List<String> pathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aunt_information);
        // Must come after setContentView so the binder can find layout_add_auntinfo in the
        // inflated layout.
        ButterKnife.bind(this);
        initView();
        try {
            // The form is filled only in the request's success callback; if building the request
            // throws, the fields keep their layout values and the asset defaults set by init.
            downShowDetails(SharepfUtils.isGetUserId(AuntInformationActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //省市区三级联动
        init();

    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("保存中...");
        txAuntinfoProvince = (TextView) findViewById(R.id.edit_auntinfo_province);
        txAuntinfoCity = (TextView) findViewById(R.id.edit_auntinfo_city);
        txAuntinfoCounty = (TextView) findViewById(R.id.edit_auntinfo_county);
        editAuntinfoAddDetails = (EditText) findViewById(R.id.edit_auntinfo_add_details);
        tvMainHead = (TextView) findViewById(R.id.tv_main_head);
        editAuntinfoName = (EditText) findViewById(R.id.edit_auntinfo_name);
        imageAuntinfoHead = (ImageView) findViewById(R.id.image_auntinfo_head);
        editAuntinfoPhoneNumber = (EditText) findViewById(R.id.edit_auntinfo_phone_number);
        editAuntinfoIdCard = (EditText) findViewById(R.id.edit_auntinfo_id_card);
        editAuntinfoAge = (EditText) findViewById(R.id.edit_auntinfo_age);
        editAuntinfoSex = (EditText) findViewById(R.id.edit_auntinfo_sex);
        editAuntinfoMemberLevel = (TextView) findViewById(R.id.edit_auntinfo_member_level);
        editAuntinfoDescribe = (EditText) findViewById(R.id.edit_auntinfo_describe);
        buttonSave = (Button) findViewById(R.id.button_save);
        btnTitleBack = (ImageButton) findViewById(R.id.btn_title_back);
        tvauntservice = (TextView) findViewById(R.id.aunt_info_service);
        // 手机号  身份证 不能编辑
        editAuntinfoPhoneNumber.setEnabled(false);
        // These two values are still read in judgeEditNull and sent back unchanged, so they must
        // be filled by downShowDetails for a save to pass validation.
        editAuntinfoIdCard.setEnabled(false);
        tvMainHead.setText("个人资料");
        btnTitleBack.setOnClickListener(this);
        buttonSave.setOnClickListener(this);
        imageAuntinfoHead.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Item 0 is the camera, 1 the gallery and 2 cancel; type records the source so
            // onActivityResult knows which result to handle.
            case R.id.image_auntinfo_head:
                String[] items = {"相机拍摄", "手机相册", "取消"};

                new AlertDialog.Builder(this)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // Clearing path drops any earlier pick, so only the newest
                                    // image is uploaded.
                                    path.clear();
                                    startCamera(dialog);
                                    type = 1;
                                } else if (which == 1) {
                                    path.clear();
                                    startPick(dialog);

                                    type = 2;
                                } else if (which == 2) {
                                    dialog.dismiss();
                                }
                            }
                        }).show();

                break;
            case R.id.button_save:
                // A new avatar exists only when path holds a file. In that case the upload runs
                // first and its success callback calls judgeEditNull; otherwise validation and
                // save run straight away with the loaded avatar URL.
                if (path.size() > 0) {
                    progressDialog.show();
                    uploadImg(path);
                } else {
                    judgeEditNull();
                }
                break;
            case R.id.btn_title_back:
                finish();
            default:
                break;
        }
    }

    /**
     * Builds the name from a quoted literal PNG prefix, the date and time to the second, and a
     * .jpg suffix, so two captures in the same second share one name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(
                "'PNG'_yyyyMMdd_HHmmss");
        return sdf.format(date) + ".jpg";
    }


    // 省市区三级联动开始

    private ChooseAddressWheel chooseAddressWheel = null;

    /**
     * The wheel must exist before initData, which feeds it the province list and the default
     * selection.
     */
    private void init() {
        initWheel();
        initData();
    }

    private void initWheel() {
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);
    }

    /**
     * Reads the bundled address.txt JSON, and sets nothing if the model or its Result is null. The
     * default province, city and area go into the text views, and into the wheel only when the
     * province list is present.
     */
    private void initData() {
        String address = Utils.readAssert(this, "address.txt");
        AddressModel model = JsonUtil.parseJson(address, AddressModel.class);
        if (model != null) {
            AddressDtailsEntity data = model.Result;
            if (data != null) {
                txAuntinfoProvince.setText(data.Province);
                txAuntinfoCity.setText(data.City);
                txAuntinfoCounty.setText(data.Area);
                if (data.ProvinceItems != null && data.ProvinceItems.Province != null) {
                    chooseAddressWheel.setProvince(data.ProvinceItems.Province);
                    // 设置默认省市区
                    chooseAddressWheel.defaultValue(data.Province, data.City, data.Area);
                }

            }
        }
    }
    /**
     * Hides the keyboard first so it does not cover the wheel popup, then shows the wheel anchored
     * to the tapped view.
     */
    @OnClick(R.id.layout_add_auntinfo)
    public void addressClick(View view) {
        Utils.hideKeyBoard(this);
        chooseAddressWheel.show(view);
    }

    /**
     * Called by the wheel on each selection; these three text views are what judgeEditNull reads
     * later.
     */
    @Override
    public void onAddressChange(String province, String city, String district) {
        txAuntinfoProvince.setText(province);
        txAuntinfoCity.setText(city);
        txAuntinfoCounty.setText(district);
    }
    private String name;
    private String age;
    private String sex;
    private String province;
    private String city;
    private String county;
    private String addressDetails;
    private String auntDescribe;
    //提交按钮，判断数据是否为空
    private void judgeEditNull() {

        // The checks run in order and only the first failure shows a toast; nothing is sent unless
        // every check passes. All values come from getText().toString(), so they can be empty but
        // not null.
        name = editAuntinfoName.getText().toString();
        age = editAuntinfoAge.getText().toString();
        phonenumber = editAuntinfoPhoneNumber.getText().toString();
        id = editAuntinfoIdCard.getText().toString();
        sex = editAuntinfoSex.getText().toString();
        province = txAuntinfoProvince.getText().toString();
        city = txAuntinfoCity.getText().toString();
        county = txAuntinfoCounty.getText().toString();
        addressDetails = editAuntinfoAddDetails.getText().toString();
        auntDescribe = editAuntinfoDescribe.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "请填写你的姓名");
        }else if (!IDCardVerify.format(name).equals(name)) {
            ToastUtil.showShort(this, "姓名不能输入特殊符号及数字");
        } else if (TextUtils.isEmpty(phonenumber)) {
            ToastUtil.showShort(this, "请填写你的手机号");
        }
        else if (TextUtils.isEmpty(id)) {
            ToastUtil.showShort(this, "请填写你的身份证号码");
        }
        else if (TextUtils.isEmpty(age)) {
            ToastUtil.showShort(this, "请填写你的年龄");
        } else if ((age.substring(0, 1).equals("0") || age.equals("00"))) {
            ToastUtil.showShort(this, "年龄输入有误");
        } else if (TextUtils.isEmpty(sex)) {
            Log.d(TAG, "sex: " + sex);
            ToastUtil.showShort(this, "请填写你的性别男或者女");
        } else if (TextUtils.isEmpty(province)) {
            ToastUtil.showShort(this, "请填写你的省份");
        } else if (TextUtils.isEmpty(city)) {
            ToastUtil.showShort(this, "请填写你的城市");
        } else if (TextUtils.isEmpty(county)) {
            ToastUtil.showShort(this, "请填写你的区县");
        } else if (TextUtils.isEmpty(addressDetails)) {
            ToastUtil.showShort(this, "请填写你的详细地址");
        } else if (TextUtils.isEmpty(auntDescribe)) {
            ToastUtil.showShort(this, "请填写服务详细信息");
        } else if ((!sex.equals("男") && !sex.equals("女"))) {
            Log.d(TAG, "sex:23 " + sex);
            ToastUtil.showShort(this, "请填写你的性别男或者女");
        } else {
            try {
                // Prefers the URL from the loaded profile and falls back to imgUrl, which mHandler
                // sets.
                if (down_headUrl != null) {
                    headUrl = down_headUrl;
                } else {
                    headUrl = imgUrl;
                }
                saveInformation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private String headUrl;
    private int sexNum;
    private String id;

    /**
     * Posts the whole form to updateAuntyInfo, keyed by the stored user id. headImage is the newly
     * uploaded URL when path holds a file and the loaded URL otherwise, and sex is sent as the
     * number GradeJudge returns for the text.
     */
    private void saveInformation() throws Exception {
        RequestParams params = new RequestParams();
        GradeJudge judgesex = new GradeJudge();
        sexNum = judgesex.sexJudge(sex);



         params.addBodyParameter("id",  SharepfUtils.isGetUserId(AuntInformationActivity.this));
        if (path.size() > 0) {
            params.addBodyParameter("headImage", uploadedHeadImage);
            Log.d(TAG, "showDetails: " + uploadedHeadImage);
        }else{
            params.addBodyParameter("headImage", down_headUrl);
        }
        params.addBodyParameter("realName", name);
        params.addBodyParameter("idCard", id);
        params.addBodyParameter("mobile", phonenumber);
        params.addBodyParameter("age", age);
        params.addBodyParameter("sex", "" + sexNum);
        // Each value is concatenated with an empty string, so a null would be sent as the text
        // null.
        params.addBodyParameter("county", "" + county);
        params.addBodyParameter("city", "" + city);
        params.addBodyParameter("province", "" + province);
        params.addBodyParameter("address", "" + addressDetails);
        params.addBodyParameter("profile", "" + auntDescribe);

        Post("https://api.server.example/housekeep/employer/updateAuntyInfo", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess: " + responseInfo.result);
                Gson gson = new Gson();
                AuntInfoSaveBean bean = gson.fromJson(responseInfo.result.toString(), AuntInfoSaveBean.class);
                // Only code 0 shows the server message, closes the dialog and finishes the screen;
                // any other code changes nothing on screen.
                if (bean .getCode()== 0) {
                    ToastUtil.showShort(AuntInformationActivity.this, bean.getMessage());
                    progressDialog.dismiss();
                    finish();
                }
            }
        });


    }

    /**
     * Requests the profile for memberId. On code 0 it copies the member fields into the form,
     * keeps the avatar URL in down_headUrl and the id in upid, and loads the avatar as a round
     * image over a frame background.
     */
    private void downShowDetails(String memberId) throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId", memberId);
        Post("https://api.server.example/housekeep/employer/selectAuntyInfo", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess:downShowDetails " + responseInfo.result);
                Gson gson = new Gson();
                AuntInfomationBean bean = gson.fromJson(responseInfo.result.toString(), AuntInfomationBean.class);
                if (bean.getCode() == 0) {
                    String sex = bean.getData().getMember().getSex();

                    editAuntinfoName.setText(bean.getData().getMember().getReal_name());
                    // Concatenating with an empty string shows a null field as the text null; only
                    // sex is mapped from null to an empty string.
                    editAuntinfoAge.setText("" + bean.getData().getMember().getAge());
                    editAuntinfoPhoneNumber.setText("" + bean.getData().getMember().getMobile());
                    editAuntinfoIdCard.setText("" + bean.getData().getMember().getId_card());
                    if (sex == null) {
                        editAuntinfoSex.setText("");
                    } else
                        editAuntinfoSex.setText(sex);
                    editAuntinfoMemberLevel.setText("" + bean.getData().getMember().getLevel());
                    txAuntinfoProvince.setText("" +bean.getData().getMember().getProvince());
                    txAuntinfoCity.setText("" + bean.getData().getMember().getCity());
                    txAuntinfoCounty.setText("" + bean.getData().getMember().getCounty());
                    editAuntinfoAddDetails.setText("" + bean.getData().getMember().getAddress());
                    editAuntinfoDescribe.setText("" + bean.getData().getMember().getProfile());
                    down_headUrl = bean.getData().getMember().getHead_image();

                    upid = bean.getData().getMember().getId() + "";

                    tvauntservice.setText(bean.getData().getMember().getName() + "");

                    // 加载头像 圆形的  通过圆形头像加载类
                    imageAuntinfoHead.setBackgroundResource(R.drawable.backgroung_head_frame);
                    ImageRoundUtils.getHead(AuntInformationActivity.this, down_headUrl, imageAuntinfoHead);

                }
            }
        });
    }

    //---------------------------------------------------图片----------------------------------------------------


    private void uploadImg(ArrayList<String> path) {
        // Sends only the first path, as a multipart file, to the upload endpoint with a User-Agent
        // of 1.
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", new File(path.get(0)));

        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");//更改客户端请求的User-Agent
        http.send(HttpRequest.HttpMethod.POST,
                "https://api.server.example/housekeep/upload/upload",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {

                        // The response body is a quoted string, and keeping characters 1 to
                        // length-1 drops the quotes, so a result of "abc" becomes abc.
                        String imgUrl = responseInfo.result.toString();
                        // 去掉返回结果首尾的引号
                        uploadedHeadImage = imgUrl.substring(1, imgUrl.length() - 1);

                        // The unstripped result also goes to mHandler, which stores it in imgUrl.
                        Message message = mHandler.obtainMessage();
                        Bundle data = new Bundle();// 存放数据
                        data.putString("imgUrl", imgUrl);
                        message.setData(data);
                        message.what = 0;
                        mHandler.sendMessage(message);
                        progressDialog.dismiss();
                        // Validation and save run only after the upload succeeds, so
                        // saveInformation can send uploadedHeadImage.
                        judgeEditNull();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure nothing is saved, and the toast shows the library's error
                        // text.
                        progressDialog.dismiss();
                        ToastUtil.showShort(AuntInformationActivity.this, s);
                    }

                }
        );
    }

    /**
     * Holds the path of the re-encoded avatar file; an empty list means the loaded avatar is kept.
     */
    private ArrayList<String> path = new ArrayList<String>();
    String imgUrl;

    /**
     * Runs on the thread that created the activity; what 0 carries the upload result under the key
     * imgUrl.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle data = msg.getData();

                    imgUrl = data.getString("imgUrl");
                    break;
            }
        }
    };

    /**
     * Closes the chooser, then asks a camera app to write the photo to tempFile on external
     * storage, with PHOTO_CARMERA as the request code.
     */
    private void startCamera(DialogInterface dialog) {
        dialog.dismiss();
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        it.putExtra("camerasensortype", 2); // 调用前置摄像头
        it.putExtra("autofocus", true); // 自动对焦
        it.putExtra("fullScreen", false); // 非全屏
        it.putExtra("showActionIcons", false);
        tempFile = new File(Environment.getExternalStorageDirectory(),
                getPhotoFileName());
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(it, PHOTO_CARMERA);
    }

    private String uploadedHeadImage;
    int type;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // type tells which source was opened, 1 for the camera and 2 for the picker; any other
        // value ignores the result.
        if (type == 1) {
            if (requestCode == PHOTO_CARMERA && resultCode == RESULT_OK) {
                switch (requestCode) {
                    case PHOTO_CARMERA:
                        // The photo is read back from tempFile and re-encoded to a new file by
                        // ImageRoundUtils, and that new file's path is the one uploaded.
                        Bitmap bitmap = (new ImageRoundUtils()).getimage(Uri.fromFile(tempFile).getPath());
                        File cropFile = (new ImageRoundUtils()).saveCropPic(bitmap);
                        path.add(cropFile.getAbsolutePath());

                        imageAuntinfoHead.setImageBitmap(bitmap);

                        break;
                }
            }
        }
        else if (type==2){
            // Needs a successful result that carries data; the first selected path is re-encoded
            // the same way as a camera photo.
            if (requestCode == ImageSelector.IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
                pathList = data.getStringArrayListExtra("select_result");
                path.clear();
                Bitmap bitmap = (new ImageRoundUtils()).getimage(pathList.get(0));
                File imgFile = (new ImageRoundUtils()).saveCropPic(bitmap);
                path.add(imgFile.getAbsolutePath());
                imageAuntinfoHead.setImageBitmap(bitmap);

            }

        }
    }


    /**
     * Opens the image selector limited to one image and seeded with path, which the chooser has
     * just cleared.
     */
    private void startPick(DialogInterface dialog) {
        dialog.dismiss();
        ImageConfig imageConfig = new ImageConfig.Builder(this, new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.color_black))
                .titleBgColor(getResources().getColor(R.color.color_black))
                .titleSubmitTextColor(getResources().getColor(R.color.color_white))
                .titleTextColor(getResources().getColor(R.color.color_white))
                .mutiSelect()
                .mutiSelectMaxSize(1)
                .pathList(path)
                .filePath("/ImageSelector/Pictures")
                .build();
        ImageSelector.open(imageConfig);
    }




}
