/*
 * Collects a helper's registration form and posts it to the housekeeping API. On creation it finds
 * the form views, fetches the service list that fills the grid, loads the address wheel from an
 * asset and binds the address row. The code button asks the server for a verification code and
 * keeps the returned sessionId. Submit checks the fields in order; if an avatar was prepared it
 * uploads it first and registers from the upload callback, otherwise it registers at once. The
 * avatar dialog sets type and clears path, onActivityResult adds a compressed copy of the chosen
 * image to path, and the grid and address wheel callbacks set serviceId and the address text
 * views.
 */
package com.belvoro.hongcheng.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.belvoro.hongcheng.utils.GlideLoader;
import com.belvoro.hongcheng.utils.ImageConfig;
import com.belvoro.hongcheng.utils.ImageRoundUtils;
import com.belvoro.hongcheng.utils.UtilBox;
import com.belvoro.hongcheng.view.IDCardVerify;
import com.belvoro.hongcheng.view.MyGridView;
import com.belvoro.hongcheng.view.MyImageView;
import com.belvoro.hongcheng.view.ToastUtil;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AyiRegisterFragment extends Fragment implements View.OnClickListener, OnAddressChangeListener {
    /**
     * Filled only by a successful verification-code reply and sent as token on registration;
     * submit stops while it is still null.
     */
    String sessionId;

    private EditText et_ayiRegister_name, et_ayiRegister_age, et_ayiRegister_phone, et_ayiRegister_detailsAddress, et_ayiRegister_idcard, Hope_Work, Personal_introduction, aunt_et_empRegister_pw;
    private TextView tx_ayiRegister_province, tx_ayiRegister_city, tx_ayiRegister_county, aunt_tv_empRegister_verification;
    private Context mContext;
    private Button ayiRegister_btn;
    private MyImageView head_portrait;
    private View view;
    private File tempFile;
    /**
     * Request code passed with the camera intent and checked again in onActivityResult.
     */
    private static final int PHOTO_CARMERA = 1;
    private MyGridView gridView;
    private RegistergridAdapter adapter;
    private ChooseAddressWheel chooseAddressWheel = null;
    /**
     * Uploaded avatar URL, set in the upload callback before register reads it; stays null when no
     * avatar is uploaded.
     */
    String imgUrl;
    ProgressDialog progressDialog;
    /**
     * Service list from the server; grid positions index straight into it, so it must be the list
     * the adapter was built from.
     */
    ArrayList<ServiceItemBean.DataBean.ServiceListBean> data;
    /**
     * Avatar file paths, recreated on each avatar tap, cleared when a source is chosen and filled
     * by onActivityResult; submit uploads its first entry.
     */
    private ArrayList<String> path;
    /**
     * Avatar source: 0 until a choice is made, 1 camera, 2 gallery; onActivityResult uses it to
     * read the result, and submit uploads only when it is not 0.
     */
    int type;
    private String aunt_Age, idcard, aunt_name, province, city, county, detailsAddress, vcodeEdi, Work, introduction;
    private List<String> pathList;
    private String phoneStr;
    /**
     * 0 means no service picked; submit refuses to continue until a grid tap sets a real id.
     */
    int serviceId = 0;
    //接收上传后的头像地址
    Handler mHandler = new Handler() {
        // Message what 0 carries the uploaded URL under the key imgUrl; uploadImg has already set
        // the field before posting it, so this writes the same value again.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 头像上传成功
                case 0:
                    Bundle bu = msg.getData();
                    imgUrl = bu.getString("imgUrl");
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept because initView and the setup methods look children up from it.
        view = inflater.inflate(R.layout.fragment_ayi_register, null, false);
        mContext = getActivity();
        // initView must come first: the service-list callback sets the grid's adapter and initData
        // writes the address text views, both found there.
        initView();
        getServiceList();
        init();
        // Binding last attaches layoutRegist and routes its click to addressClick through the
        // generated binder.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        // Shown only while the avatar uploads and dismissed in both upload callbacks.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("注册中...");

        head_portrait = (MyImageView) view.findViewById(R.id.head_portrait);
        et_ayiRegister_name = (EditText) view.findViewById(R.id.et_ayiRegister_name);
        et_ayiRegister_age = (EditText) view.findViewById(R.id.et_ayiRegister_age);
        et_ayiRegister_phone = (EditText) view.findViewById(R.id.et_ayiRegister_phone);
        tx_ayiRegister_province = (TextView) view.findViewById(R.id.et_ayiRegister_province);
        tx_ayiRegister_city = (TextView) view.findViewById(R.id.et_ayiRegister_city);
        tx_ayiRegister_county = (TextView) view.findViewById(R.id.et_ayiRegister_county);
        et_ayiRegister_detailsAddress = (EditText) view.findViewById(R.id.et_ayiRegister_detailsAddress);
        et_ayiRegister_idcard = (EditText) view.findViewById(R.id.et_ayiRegister_idcard);
        Hope_Work = (EditText) view.findViewById(R.id.Hope_Work);
        Personal_introduction = (EditText) view.findViewById(R.id.Personal_introduction);
        aunt_et_empRegister_pw = (EditText) view.findViewById(R.id.aunt_et_empRegister_pw);
        gridView = (MyGridView) view.findViewById(R.id.gv_register);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped position in the adapter and redraws, then takes the service id
                // from the same position in data; items exist only after the service list has
                // loaded.
                adapter.setItemNum(position);
                adapter.notifyDataSetChanged();
                serviceId = data.get(position).getId();
            }
        });

        aunt_tv_empRegister_verification = (TextView) view.findViewById(R.id.aunt_tv_empRegister_verification);
        aunt_tv_empRegister_verification.setOnClickListener(this);
        ayiRegister_btn = (Button) view.findViewById(R.id.ayiRegister_btn);
        ayiRegister_btn.setOnClickListener(this);

        head_portrait.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the avatar, the code button and the submit button, told apart by
        // view id.
        switch (v.getId()) {
            //头像
            case R.id.head_portrait:
                String[] items = {"相机拍摄", "手机相册", "取消"};
                // A fresh list on each tap; startPick passes it to the selector as the preselected
                // paths.
                path = new ArrayList<>();
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            path.clear();
                            startCamera(dialog);
                            // type is set right after the launch, but the result comes back later,
                            // so onActivityResult already sees the new value.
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
            //获取验证码
            case R.id.aunt_tv_empRegister_verification:
                Obtain_verification();
                break;
           //提交按键
            case R.id.ayiRegister_btn:
                submit();
                break;
        }
    }

    //获取验证码
    private void Obtain_verification() {
        phoneStr = et_ayiRegister_phone.getText().toString();
        // Both checks must pass before a request goes out; an empty or malformed number only shows
        // a toast.
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.showShort(mContext, "请输入手机号");
        } else if (!IDCardVerify.isPhoneNumber(phoneStr)) {
            ToastUtil.showShort(mContext, "请输入正确手机格式");
        } else {
            CountDownUtil countDownUtil = new CountDownUtil(mContext, mHandler, aunt_tv_empRegister_verification);
            final Gson gson = new Gson();
            RequestParams params = new RequestParams();
            params.addBodyParameter("telephone", phoneStr);
            params.addBodyParameter("codeType", "1");
            HttpUtils http = new HttpUtils();
            http.configUserAgent("1");
            http.send(HttpRequest.HttpMethod.POST, "https://api.housekeeping.example/housekeep/user/getVercode", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    BaseBean bean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                    // Only code 0 stores sessionId and shows the server message; other codes and
                    // network failures leave sessionId unchanged and show nothing.
                    if (bean.getCode() == 0) {
                        sessionId = bean.getData().getSessionId();
                        ToastUtil.showShort(mContext, bean.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        }
    }

    //注册接口
    private void register() {
        // Sends the snapshot taken by the last submit, plus imgUrl and sessionId as token, so it
        // must run only after submit has filled those fields.
        RequestParams params = new RequestParams();
        params.addBodyParameter("realName",aunt_name);
        params.addBodyParameter("age",aunt_Age);
        params.addBodyParameter("mobile",phoneStr);
        params.addBodyParameter("idCard",idcard);
        params.addBodyParameter("province",province);
        params.addBodyParameter("city",city);
        params.addBodyParameter("county",county);
        params.addBodyParameter("address",detailsAddress);
        params.addBodyParameter("profile",introduction);
        params.addBodyParameter("remark",Work);
        params.addBodyParameter("security",vcodeEdi);
        params.addBodyParameter("headImage",imgUrl);
        params.addBodyParameter("userType","0");
        // Sent as text, e.g. 3 becomes "3".
        params.addBodyParameter("serviceId",serviceId+"");
        params.addBodyParameter("token", sessionId);
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://api.housekeeping.example/housekeep/user/register", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                // Code 0 shows the message and closes the host activity if the fragment is still
                // attached; -1 shows the message; any other code or a network failure does
                // nothing.
                if(bean.getCode() == 0){
                    ToastUtil.showShort(mContext, bean.getMessage());
                    // the form may have been left (detached) before the reply came
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }else if (bean.getCode() == -1){
                    ToastUtil.showShort(mContext, bean.getMessage());

                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    //提交按键判断
    private void submit() {
        // All fields are read first so that the checks and register use the same snapshot.
        phoneStr = et_ayiRegister_phone.getText().toString();
        vcodeEdi = aunt_et_empRegister_pw.getText().toString();
        aunt_name = et_ayiRegister_name.getText().toString();
        aunt_Age = et_ayiRegister_age.getText().toString();
        province = tx_ayiRegister_province.getText().toString();
        city = tx_ayiRegister_city.getText().toString();
        county = tx_ayiRegister_county.getText().toString();
        detailsAddress = et_ayiRegister_detailsAddress.getText().toString();
        Work = Hope_Work.getText().toString();
        introduction = Personal_introduction.getText().toString();
        idcard = et_ayiRegister_idcard.getText().toString();
        // The checks stop at the first failing rule and show one toast, so this order decides
        // which message the user sees when several fields are wrong.
        if (TextUtils.isEmpty(aunt_name)){
            ToastUtil.showShort(mContext, "请输入真实姓名");
           }else if (!IDCardVerify.format(aunt_name).equals(aunt_name)) {
            ToastUtil.showShort(mContext, "姓名不能输入特殊符号及数字");
        } else if (!TextUtils.isEmpty(aunt_Age) && (aunt_Age.substring(0, 1).equals("0") || aunt_Age.equals("00"))) {
            ToastUtil.showShort(mContext, "年龄输入有误");
        } else if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.showShort(mContext, "请输入手机号");
        } else if (!IDCardVerify.isPhoneNumber(phoneStr)) {
            ToastUtil.showShort(mContext, "请输入正确手机格式");
        } else if (TextUtils.isEmpty(vcodeEdi)) {
            ToastUtil.showShort(mContext, "请输入验证码");
        } else if (vcodeEdi.length() < 6) {
            ToastUtil.showShort(mContext, "请输入正确的验证码");
        } else if (sessionId == null) {
            ToastUtil.showShort(mContext, "请输入正确的验证码");
        } else if (TextUtils.isEmpty(idcard)) {
            ToastUtil.showShort(mContext, "请输入您本人身份证号");
        } else if (TextUtils.isEmpty(province)) {
            ToastUtil.showShort(mContext, "请输入您的所在省");
        } else if (TextUtils.isEmpty(city)) {
            ToastUtil.showShort(mContext, "请输入您的所在城市");
        } else if (TextUtils.isEmpty(county)) {
            ToastUtil.showShort(mContext, "请输入您的所在区");
        } else if (TextUtils.isEmpty(detailsAddress)) {
            ToastUtil.showShort(mContext, "请输入详细地址");
        } else if (serviceId == 0) {
            ToastUtil.showShort(mContext, "请输选择服务项目");
        } else {
            // 选过头像图片才先上传
            if (type != 0 && path != null && !path.isEmpty()) {
                uploadImg(path);
            } else {
                register();
            }
        }
    }

    //上传图片
    private void uploadImg(final ArrayList<String> path) {
        // Uploads the first path as the multipart field "file"; on success it chains into
        // register, and on failure it shows a network error and does not register.
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", new File(path.get(0)));
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://api.housekeeping.example/housekeep/upload/upload", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                progressDialog.dismiss();
                String imgUrl = responseInfo.result.toString();
                // The body comes back wrapped in one character on each side, which is removed;
                // e.g. "img/a.jpg" in quotes is 11 characters and keeps the 9 inside.
                imgUrl = imgUrl.substring(1, imgUrl.length() - 1);
                // Must be set before register(), which reads the field when it builds its request.
                AyiRegisterFragment.this.imgUrl = imgUrl;
                register();
                Message message = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putString("imgUrl", imgUrl);
                message.setData(b);
                message.what = 0;
                mHandler.sendMessage(message);
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                progressDialog.dismiss();
                UtilBox.showNetworkError(mContext);
            }
        });
    }

    private void startCamera(DialogInterface dialog) {
        // The chooser dialog is closed before the camera starts.
        dialog.dismiss();
        final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("camerasensortype", 2);// 调用前置摄像头
        intent.putExtra("autofocus", true);// 自动对焦
        intent.putExtra("fullScreen", false);// 非全屏
        intent.putExtra("showActionIcons", false);
        // EXTRA_OUTPUT tells the camera to write the full image to this file in external storage;
        // onActivityResult later reads it back from tempFile.
        tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(tempFile));
        // Started through the host activity with PHOTO_CARMERA as the request code.
        getActivity().startActivityForResult(intent, PHOTO_CARMERA);
    }

    private void getServiceList() {
        // Fetches the services with no parameters; the grid gets an adapter only for code 0 with a
        // non-null list, and a failure leaves it empty, so serviceId cannot be chosen.
        final Gson gson = new Gson();
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://api.housekeeping.example/housekeep/employer/getServiceList", new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                ServiceItemBean bean = gson.fromJson(responseInfo.result.toString(), ServiceItemBean.class);
                if (bean.getCode() == 0) {
                    data = bean.getData().getServiceList();
                    if (data != null) {
                        adapter = new RegistergridAdapter(getActivity(), data);
                        gridView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return sdf.format(date) + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (type == 1) {
            if (requestCode == PHOTO_CARMERA && resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case PHOTO_CARMERA:
                        // The captured file is decoded, re-saved through saveCropPic, and that new
                        // file's path is what the upload sends; the bitmap also becomes the
                        // preview.
                        Bitmap bitmap = new ImageRoundUtils().getimage(Uri.fromFile(tempFile).getPath());
                        File files = new ImageRoundUtils().saveCropPic(bitmap);
                        path.add(files.getAbsolutePath());
                        head_portrait.setImageBitmap(bitmap);
                        break;
                }
            }
        } else if (type == 2 && requestCode == ImageSelector.IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Uses only the first selected path and clears path first, so only this image remains
            // for upload.
            if (data != null) {
                pathList = data.getStringArrayListExtra("select_result");
                path.clear();
                Bitmap bitmap = new ImageRoundUtils().getimage(pathList.get(0));
                File files = new ImageRoundUtils().saveCropPic(bitmap);
                path.add(files.getAbsolutePath());
                head_portrait.setImageBitmap(bitmap);
            }
        }
    }

    private void startPick(DialogInterface dialog) {
        // Opens the image selector in multi-select mode capped at one image; it returns with
        // ImageSelector.IMAGE_REQUEST_CODE and the "select_result" extra read in onActivityResult.
        dialog.dismiss();
        ImageConfig imageConfig
                = new ImageConfig.Builder(
                getActivity(),
                new GlideLoader())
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding, which sets layoutRegist back to null.
        ButterKnife.unbind(this);
    }

    /**
     * Injected by the generated binder, which also wires its click to addressClick.
     */
    @Bind(R.id.layout_regist)
    LinearLayout layoutRegist;

    @Override
    public void onAddressChange(String province, String city, String district) {
        tx_ayiRegister_province.setText(province);
        tx_ayiRegister_city.setText(city);
        tx_ayiRegister_county.setText(district);
    }

    private void init() {
        // The wheel must exist before initData fills it with provinces and default values.
        initWheel();
        initData();
    }

    private void initWheel() {
        chooseAddressWheel = new ChooseAddressWheel(getActivity());
        chooseAddressWheel.setOnAddressChangeListener(this);
    }

    private void initData() {
        // Loads the region list from the asset address.txt; if parsing yields no model or no
        // result, the labels keep their layout text and the wheel gets no provinces.
        String address = Utils.readAssert(getActivity(), "address.txt");
        AddressModel model = JsonUtil.parseJson(address, AddressModel.class);
        if (model != null) {
            AddressDtailsEntity data = model.Result;
            if (data != null) {
                // Placeholder text shown in each address label until the wheel reports a choice.
                tx_ayiRegister_province.setText("请选择");
                tx_ayiRegister_city.setText("请选择");
                tx_ayiRegister_county.setText("请选择");
                if (data.ProvinceItems != null) {
                    if (data.ProvinceItems.Province != null) {
                        chooseAddressWheel.setProvince(data.ProvinceItems.Province);
                        // The wheel opens on the parsed default province, city and area.
                        chooseAddressWheel.defaultValue(data.Province,
                                data.City,
                                data.Area);//设置默认值，页面初始化的时候调用此方法
                    }
                }
            }
        }
    }

    @OnClick(R.id.layout_regist)
    public void addressClick(View view) {
        // The keyboard is hidden first, then the wheel is shown anchored to the tapped row.
        Utils.hideKeyBoard(getActivity());
        chooseAddressWheel.show(view);
    }
}
