/*
 * Lets a housekeeper register an account through a form. On creation it binds views, loads the
 * service list into a grid and builds an address wheel from a bundled asset. Tapping the portrait
 * chooses a camera or gallery photo, recorded in path and type. Requesting a code stores the
 * sessionId that submission later requires. Submitting validates the fields in a fixed order, then
 * either uploads the photo first and registers from the upload callback, or registers straight
 * away. The fields are shared state written by these callbacks and read by register, so a request
 * sends whatever they hold at that moment.
 */
package com.belvoro.hongcheng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.belvoro.hongcheng.adapter.RegistergridAdapter;
import com.belvoro.hongcheng.addbase.AddressDtailsEntity;
import com.belvoro.hongcheng.addbase.AddressModel;
import com.belvoro.hongcheng.addbase.ChooseAddressWheel;
import com.belvoro.hongcheng.addbase.JsonUtil;
import com.belvoro.hongcheng.addbase.OnAddressChangeListener;
import com.belvoro.hongcheng.addbase.Utils;
import com.belvoro.hongcheng.bean.BaseBean;
import com.belvoro.hongcheng.bean.ServiceItemBean;
import com.belvoro.hongcheng.imageSelector.ImageSelector;
import com.belvoro.hongcheng.utils.CountDownUtil;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.GlideLoader;
import com.belvoro.hongcheng.utils.ImageConfig;
import com.belvoro.hongcheng.utils.ImageRoundUtils;
import com.belvoro.hongcheng.view.IDCardVerify;
import com.belvoro.hongcheng.view.MyGridView;
import com.belvoro.hongcheng.view.MyImageView;
import com.belvoro.hongcheng.view.ToastUtil;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:  阿姨注册界面
 */
public class AuntRegistActivity extends CustActivity implements View.OnClickListener, OnAddressChangeListener {
    @Bind(R.id.layout_regist)
    LinearLayout layoutRegist;
    @Bind(R.id.head_portrait)
    MyImageView head_portrait;
    @Bind(R.id.et_ayiRegister_name)
    EditText et_ayiRegister_name;
    @Bind(R.id.et_ayiRegister_age)
    EditText et_ayiRegister_age;
    @Bind(R.id.et_ayiRegister_phone)
    EditText et_ayiRegister_phone;
    @Bind(R.id.aunt_et_empRegister_pw)
    EditText aunt_et_empRegister_pw;
    @Bind(R.id.et_ayiRegister_province)
    TextView tx_ayiRegister_province;
    @Bind(R.id.et_ayiRegister_detailsAddress)
    EditText et_ayiRegister_detailsAddress;
    @Bind(R.id.et_ayiRegister_idcard)
    EditText et_ayiRegister_idcard;
    @Bind(R.id.Hope_Work)
    EditText Hope_Work;
    @Bind(R.id.Personal_introduction)
    EditText Personal_introduction;
    @Bind(R.id.aunt_tv_empRegister_verification)
    TextView aunt_tv_empRegister_verification;
    @Bind(R.id.ayiRegister_btn)
    Button ayiRegister_btn;
    @Bind(R.id.gv_register)
    MyGridView gridView;

    private View view;
    private ChooseAddressWheel chooseAddressWheel = null;
    private List<String> pathList;
    private Context mContext;
    /**
     * Form values are copied into these fields by submitRegistration and read by register.
     * provinceTag, cityTag and countyTag come only from the address wheel callback.
     */
    private String aunt_name, aunt_Age, phoneStr, vcodeEdi, idcard, province, detailsAddress, hopeWork, introduction, provinceTag, cityTag, countyTag;
    private RegistergridAdapter adapter;
    /**
     * Zero means no service chosen and blocks submission. Grid clicks replace it with the id of
     * the tapped item.
     */
    int serviceId = 0;
    ArrayList<ServiceItemBean.DataBean.ServiceListBean> data;
    private File tempFile;
    private ArrayList<String> path;
    private static final int PHOTO_CARMERA = 1;
    /**
     * Holds the session id returned by the verification-code request. It stays null until that
     * request succeeds and is sent as the token field at registration.
     */
    String sessionId;
    /**
     * Stays null unless a photo upload succeeds, in which case register sends null as headImage.
     */
    String imgUrl;
    @Bind(R.id.tv_main_head)
    TextView tv_main_head;
    @Bind(R.id.btn_title_back)
    ImageButton btn_title_back;
    ProgressDialog progressDialog;
    /**
     * Created during activity construction, so it is tied to the main thread's looper. Message 0
     * carries the uploaded image URL in its bundle under imgUrl and copies it into the field.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle bundle = msg.getData();
                    imgUrl = bundle.getString("imgUrl");
                    break;
            }
        }

        ;
    };

    /**
     * Builds a camera file name from the quoted literal prefix PNG, the current date and time to
     * the second, and a .jpg suffix. Two shots within the same second therefore get the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return sdf.format(date) + ".jpg";
    }

    /**
     * ButterKnife.bind must run after setContentView, because the views it looks up only exist
     * once the layout is inflated. initView then dereferences those bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aunt_regist);
        ButterKnife.bind(this);
        initView();
        getServiceList();
        init();
    }

    private void initView() {
        // The dialog is created once here and only shown and dismissed around the photo upload.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("注册中...");
        tv_main_head.setText("阿姨申请");
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The grid's adapter is set later by the service-list callback. A click can only arrive
        // once the grid has items, so adapter and data are set by then.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setItemNum(position);
                adapter.notifyDataSetChanged();
                // Maps the tapped position to a service id. For example, tapping position 2 stores
                // the id of the third entry of data.
                serviceId = data.get(position).getId();
            }
        });
        aunt_tv_empRegister_verification.setOnClickListener(this);
        ayiRegister_btn.setOnClickListener(this);
        head_portrait.setOnClickListener(this);
        btn_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Posts with no parameters and fills the grid only when the response code is 0 and the service
     * list is non-null. Failures are silently ignored, so the grid stays empty and serviceId stays
     * 0.
     */
    private void getServiceList() {
        final Gson gson = new Gson();
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/employer/getServiceList", new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The response body is converted to text and parsed with Gson into
                // ServiceItemBean.
                ServiceItemBean bean = gson.fromJson(responseInfo.result.toString(), ServiceItemBean.class);
                if (bean.getCode() == 0) {
                    data = bean.getData().getServiceList();
                    if (data != null) {
                        adapter = new RegistergridAdapter(AuntRegistActivity.this, data);
                        gridView.setAdapter(adapter);
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }


        });
    }


    /**
     * initWheel must run before initData, because initData hands the province data to the wheel it
     * creates.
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
     * Reads address.txt from assets and parses it into an AddressModel. A null model or null
     * Result stops setup before the prompt text is set, and missing province items stop it before
     * the wheel gets any data.
     */
    private void initData() {
        String address = Utils.readAssert(this, "address.txt");
        AddressModel model = JsonUtil.parseJson(address, AddressModel.class);
        if (model == null)
            return;
        AddressDtailsEntity data = model.Result;
        if (data == null) {
            return;
        }
        // This prompt text means the displayed province is never empty once set. That is why
        // submission checks provinceTag instead.
        tx_ayiRegister_province.setText("请选择省 市 区");

        if (data.ProvinceItems == null || data.ProvinceItems.Province == null) {
            return;
        }
        chooseAddressWheel.setProvince(data.ProvinceItems.Province);
        // Seeds the wheel's starting selection with the province, city and area values from the
        // asset.
        chooseAddressWheel.defaultValue(data.Province, data.City, data.Area);
    }

    /**
     * Hides the keyboard first so it does not cover the wheel, then shows the wheel anchored to
     * the tapped view.
     */
    @OnClick(R.id.layout_regist)
    public void addressClick(View view) {
        Utils.hideKeyBoard(this);
        chooseAddressWheel.show(view);
    }

    @Override
    public void onAddressChange(String province, String city, String district) {
        // Displays the three parts joined with no separator. The parts themselves are kept
        // separately, for the city and county fields of the registration request.
        tx_ayiRegister_province.setText(province + city + district);
        provinceTag = province;
        cityTag = city;
        countyTag = district;
    }

    /**
     * Handles three views: the portrait opens a photo-source dialog, the verification text
     * requests a code, and the button submits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_portrait:
                String[] items = {"相机拍摄", "手机相册", "取消"};
                // A fresh list is made each time the dialog opens. Its entries are what uploadImg
                // later sends.
                path = new ArrayList<>();
                new AlertDialog.Builder(AuntRegistActivity.this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //相机拍摄
                        if (which == 0) {
                            path.clear();
                            startCamera(dialog);
                            // type records which source was chosen: 1 camera, 2 gallery, 0 none
                            // yet. onActivityResult and submitRegistration branch on it.
                            type = 1;
                            //手机相册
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
            case R.id.aunt_tv_empRegister_verification://验证码
                Obtain_verification();
                break;
            case R.id.ayiRegister_btn://申请注册
                submitRegistration();
                break;
        }
    }

    private void startPick(DialogInterface dialog) {
        dialog.dismiss();
        // Configures the selector for a single image and passes path as the pathList, with black
        // bars and white title text.
        ImageConfig imageConfig = new ImageConfig.Builder(AuntRegistActivity.this, new GlideLoader())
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

    /**
     * Writes the shot to a timestamped file in external storage through EXTRA_OUTPUT.
     * onActivityResult later reads that same tempFile.
     */
    private void startCamera(DialogInterface dialog) {
        dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype", 2);
        intent.putExtra("autofocus", true); // 自动对焦
        intent.putExtra("fullScreen", false);
        intent.putExtra("showActionIcons", false);
        //指定调用相机拍照后照片的储存路径
        tempFile = new File(Environment.getExternalStorageDirectory(),
                getPhotoFileName());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        // The request code PHOTO_CARMERA is checked in onActivityResult to recognise this result.
        startActivityForResult(intent, PHOTO_CARMERA);
    }

    /**
     * Set only by the portrait dialog, so it stays 0 until the user picks a photo source.
     */
    int type;

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Dispatches on the last chosen source rather than the request code alone.
        if (type == 1) {
            if (requestCode == PHOTO_CARMERA && resultCode == AuntRegistActivity.RESULT_OK) {
                switch (requestCode) {

                    case PHOTO_CARMERA:
                        // Loads the shot from tempFile's path, saves a processed copy through
                        // ImageRoundUtils, queues that copy's path for upload and shows the bitmap
                        // in the portrait view.
                        String path = Uri.fromFile(tempFile).getPath();
                        Bitmap bitmap = new ImageRoundUtils().getimage(path);
                        File file = new ImageRoundUtils().saveCropPic(bitmap);
                        this.path.add(file.getAbsolutePath());
                        head_portrait.setImageBitmap(bitmap);
                        break;
                }
            }
        } else if (type == 2) {
            // image selector result
            if (requestCode == ImageSelector.IMAGE_REQUEST_CODE) {
                if (resultCode == RESULT_OK && data != null) {
                    // The selector returns its picks under select_result. Only the first entry is
                    // used, matching the single-selection limit set in startPick.
                    pathList = data.getStringArrayListExtra("select_result");
                    // Clearing first keeps at most one pending file, so uploadImg's path.get(0) is
                    // the latest pick.
                    path.clear();
                    Bitmap bitmap = new ImageRoundUtils().getimage(pathList.get(0));
                    File file = new ImageRoundUtils().saveCropPic(bitmap);
                    this.path.add(file.getAbsolutePath());
                    head_portrait.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * 获取验证码
     */
    private void Obtain_verification() {
        // Validates the phone number before any network work. An empty or badly formatted number
        // only shows a toast and sends nothing.
        phoneStr = et_ayiRegister_phone.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.showShort(AuntRegistActivity.this, "请输入手机号");
            return;
        }
        if (!IDCardVerify.isPhoneNumber(phoneStr)) {
            ToastUtil.showShort(AuntRegistActivity.this, "请输入正确手机格式");
            return;
        }
        // Built with the handler and the verification text view before the code request is sent.
        new CountDownUtil(AuntRegistActivity.this, mHandler, aunt_tv_empRegister_verification);
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        params.addBodyParameter("telephone", phoneStr);
        // codeType 1 is sent as a fixed value with the telephone number.
        params.addBodyParameter("codeType", "1");
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/user/getVercode", params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                BaseBean bean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                if (bean.getCode() == 0) {
                    // Only a response code of 0 stores sessionId and shows the server message.
                    // Other codes and transport failures leave sessionId as it was.
                    sessionId = bean.getData().getSessionId();
                    ToastUtil.showShort(AuntRegistActivity.this, bean.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 提交注册
     */
    private void submitRegistration() {
        // Copies all form text into fields first, so register, which may run later from the upload
        // callback, sends these exact values.
        phoneStr = et_ayiRegister_phone.getText().toString();
        vcodeEdi = aunt_et_empRegister_pw.getText().toString();
        aunt_name = et_ayiRegister_name.getText().toString();
        aunt_Age = et_ayiRegister_age.getText().toString();
        province = tx_ayiRegister_province.getText().toString();
        detailsAddress = et_ayiRegister_detailsAddress.getText().toString();
        hopeWork = Hope_Work.getText().toString();
        introduction = Personal_introduction.getText().toString();
        idcard = et_ayiRegister_idcard.getText().toString();
        if (TextUtils.isEmpty(aunt_name)) {
            ToastUtil.showShort(AuntRegistActivity.this, "请输入真实姓名");
            return;
        }
        // The name is accepted only if IDCardVerify.format returns it unchanged.
        if (!IDCardVerify.format(aunt_name).equals(aunt_name)) {
            ToastUtil.showShort(AuntRegistActivity.this, "姓名不能输入特殊符号及数字");
            return;
        }
        // Age is optional: the check runs only when the field is non-empty. It rejects any value
        // starting with 0, so "05" fails while "35" passes.
        if (!TextUtils.isEmpty(aunt_Age))

            if (aunt_Age.substring(0, 1).equals("0") || aunt_Age.equals("00")) {
                ToastUtil.showShort(AuntRegistActivity.this, "年龄输入有误");
                return;
            }
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.showShort(AuntRegistActivity.this, "请输入手机号");
            return;
        }
        if (!IDCardVerify.isPhoneNumber(phoneStr)) {
            ToastUtil.showShort(AuntRegistActivity.this, "请输入正确手机格式");
            return;
        }

        if (TextUtils.isEmpty(vcodeEdi)) {
            ToastUtil.showShort(AuntRegistActivity.this, "请输入验证码");
            return;
        }
        // A code shorter than six characters is rejected locally, e.g. "12345".
        if (vcodeEdi.length() < 6) {
            ToastUtil.showShort(AuntRegistActivity.this, "请输入正确的验证码");
            return;
        }
        // Submission also needs a successful code request in this activity, because only that sets
        // sessionId.
        if (sessionId == null) {
            ToastUtil.showShort(AuntRegistActivity.this, "请输入正确的验证码");
            return;
        }

        if (TextUtils.isEmpty(idcard)) {
            ToastUtil.showShort(AuntRegistActivity.this, "请输入您本人身份证号");
            return;
        }
        // Tests the wheel's province, not the displayed text, which always holds at least the
        // prompt.
        if (TextUtils.isEmpty(provinceTag)) {
            ToastUtil.showShort(AuntRegistActivity.this, "请输入您的所在省 市 区");
            return;
        }
        if (TextUtils.isEmpty(detailsAddress)) {
            ToastUtil.showShort(AuntRegistActivity.this, "请输入详细地址");
            return;
        }
        // serviceId 0 means no grid item was tapped.
        if (serviceId == 0) {
            ToastUtil.showShort(AuntRegistActivity.this, "请输选择服务项目");
            return;
        }
        // type is tested first, so path, which is only created when the photo dialog opens, is
        // never read while unset. With a photo, register runs from the upload callback; without
        // one it runs now.
        if (type != 0 && !path.isEmpty()) {
            uploadImg(path);
        } else {
            register();
        }
    }

    private void uploadImg(ArrayList<String> path) {
        // The dialog stays up until the upload callback dismisses it on success or failure.
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", new File(path.get(0)));
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/upload/upload", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                progressDialog.dismiss();
                // Drops the first and last characters of the response body. For example, the
                // five-character body "a/b" with its surrounding quote marks becomes a/b.
                String imgUrl = responseInfo.result.toString().substring(1, responseInfo.result.toString().length() - 1);
                // the registration request reads the field, so set it before sending
                AuntRegistActivity.this.imgUrl = imgUrl;
                register();
                // Sends the same URL to the handler, which sets the field again on the main thread
                // after register has already read it.
                Message message = mHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("imgUrl", imgUrl);
                message.setData(bundle);//把bundle设置到msg中 传递
                message.what = 0;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure register is never called, so nothing is submitted and the user sees
                // the failure message.
                progressDialog.dismiss();
                ToastUtil.showShort(AuntRegistActivity.this, s);
            }
        });
    }

    /**
     * 提交注册
     */
    private void register() {
        // Every value comes from fields set by submitRegistration and the callbacks. headImage is
        // imgUrl, set only after a successful upload, and token is the session id from the code
        // request.
        RequestParams params = new RequestParams();
        params.addBodyParameter("realName", aunt_name);
        params.addBodyParameter("age", aunt_Age);
        params.addBodyParameter("mobile", phoneStr);
        params.addBodyParameter("idCard", idcard);
        params.addBodyParameter("province", provinceTag);
        params.addBodyParameter("city", cityTag);
        params.addBodyParameter("county", countyTag);
        params.addBodyParameter("address", detailsAddress);
        params.addBodyParameter("profile", introduction);
        params.addBodyParameter("remark", hopeWork);
        params.addBodyParameter("security", vcodeEdi);
        params.addBodyParameter("headImage", imgUrl);
        // userType is always sent as 0 and serviceId as its decimal text.
        params.addBodyParameter("userType", "0");
        params.addBodyParameter("serviceId", serviceId + "");
        params.addBodyParameter("token", sessionId);
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/user/register", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                // Code 0 shows the message and closes the screen. Code -1 only shows the message,
                // and any other code gives no feedback.
                if (bean.getCode() == 0) {
                    ToastUtil.showShort(AuntRegistActivity.this, bean.getMessage());
                    finish();
                } else if (bean.getCode() == -1) {
                    ToastUtil.showShort(AuntRegistActivity.this, bean.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showShort(AuntRegistActivity.this, s);
            }
        });
    }
}
