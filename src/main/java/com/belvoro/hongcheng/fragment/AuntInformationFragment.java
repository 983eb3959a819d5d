/*
 * Shows the logged-in worker's own profile, balance and, when one is assigned, a panel for their
 * manager. onCreateView inflates the layout and initView binds every view and sends its clicks to
 * onClick. Each onResume posts the stored member id to the workerAndCustomer endpoint and fills
 * the worker fields; a non-empty customerMap in that reply also fills and shows the manager panel.
 * That reply sets the manager id that the manager panel and complaint clicks later pass on, so
 * those extras stay null until a reply has been parsed. The withdraw button asks the withDrawPage
 * endpoint whether to open the add-card or draw-money screen.
 */
package com.belvoro.hongcheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.MainActivity;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.activity.AddBankCardActivity;
import com.belvoro.hongcheng.activity.AuntInformationActivity;
import com.belvoro.hongcheng.activity.ChangePwdActivity;
import com.belvoro.hongcheng.activity.ComplaintActivity;
import com.belvoro.hongcheng.activity.DrawMoneyActivity;
import com.belvoro.hongcheng.activity.MineBankCardActivity;
import com.belvoro.hongcheng.activity.MoneyDetailActivity;
import com.belvoro.hongcheng.activity.MyInformationActivity;
import com.belvoro.hongcheng.activity.ServicerDetailActivity;
import com.belvoro.hongcheng.activity.SettingActivity;
import com.belvoro.hongcheng.activity.SuggestionFeedbackActivity;
import com.belvoro.hongcheng.bean.AuntInforFragmentBean;
import com.belvoro.hongcheng.bean.MineBankCardBean;
import com.belvoro.hongcheng.utils.GradeJudge;
import com.belvoro.hongcheng.utils.ImageRoundUtils;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.MyImageView;

import org.json.JSONObject;

public class AuntInformationFragment extends Fragment implements View.OnClickListener {

    private LinearLayout layout_message, layout_bank_card, layout_money_detail, layout_suggestion, layout_change_password, layout_setting, layout_service;
    private Button persion_withdraw;
    private TextView persion_name, persion_service, persion_money, persion_number;
    private MyImageView persion_head;
    private ImageView persion_grade;
    /**
     * Root view inflated in onCreateView; initView looks up all child views through it, so it must
     * be assigned first.
     */
    private View view;
    /**
     * Manager id taken from the last reply with a non-empty customerMap and sent as the
     * "service_id" extra to ComplaintActivity; null until then.
     */
    private String service_id;
    private ImageView iv_ayi_back;

    private TextView servicePersion_name, servicePersion_grade, servicePersion_number, servicePersion_address, servicePersion_qq, servicePersion_service;

    private ImageView servicePersion_head;
    private TextView servicePersion_complaint;

    private static final String TAG = "AuntInformationFragment";
    /**
     * Raw text of data.customerMap from the last reply, kept only to decide whether a manager is
     * assigned.
     */
    private String customerMap;
    /**
     * Same id as service_id, but sent as the "id" extra to ServicerDetailActivity.
     */
    String CustomerMapId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the container's layout params are not applied to the root; the
        // fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_aunt_information, null, false);
        // initView calls view.findViewById, so it has to run after view is set above.
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from editing info, drawing money or changing the
        // bank card shows fresh name and balance.
        httpPost();
    }

    //初始化控件
    private void initView() {
        layout_message = (LinearLayout) view.findViewById(R.id.layout_auntinfo_mine_message);
        layout_bank_card = (LinearLayout) view.findViewById(R.id.layout_auntinfo_mine_bank_card);
        layout_money_detail = (LinearLayout) view.findViewById(R.id.layout_auntinfo_mine_money_detail);
        layout_suggestion = (LinearLayout) view.findViewById(R.id.layout_auntinfo_mine_suggestion);
        layout_change_password = (LinearLayout) view.findViewById(R.id.layout_auntinfo_mine_change_password);
        layout_setting = (LinearLayout) view.findViewById(R.id.layout_auntinfo_mine_setting);
        layout_service = (LinearLayout) view.findViewById(R.id.layout_service);
        persion_withdraw = (Button) view.findViewById(R.id.but_aunt_info_recharge);//提现
        persion_name = (TextView) view.findViewById(R.id.text_aunt_info_name);
        persion_money = (TextView) view.findViewById(R.id.text_aunt_info_money);
        persion_grade = (ImageView) view.findViewById(R.id.image_aunt_info_grade);
        persion_service = (TextView) view.findViewById(R.id.text_aunt_info_context);
        persion_number = (TextView) view.findViewById(R.id.text_aunt_info_phone);
        persion_head = (MyImageView) view.findViewById(R.id.image_aunt_info_head);
        iv_ayi_back = (ImageView) view.findViewById(R.id.iv_ayi_back);

        servicePersion_name = (TextView) view.findViewById(R.id.text_servicepersion_name);
        servicePersion_head = (ImageView) view.findViewById(R.id.image_servicepersion_head);
        servicePersion_grade = (TextView) view.findViewById(R.id.text_servicepersion_grade);
        servicePersion_address = (TextView) view.findViewById(R.id.text_servicepersion_add);
        servicePersion_number = (TextView) view.findViewById(R.id.text_servicepersion_number);
        servicePersion_service = (TextView) view.findViewById(R.id.text_servicepersion_context);
        servicePersion_qq = (TextView) view.findViewById(R.id.text_servicepersion_qq);
        servicePersion_complaint = (TextView) view.findViewById(R.id.but_servicepersion_complaint);

        //点击事件监听
        layout_message.setOnClickListener(this);
        layout_bank_card.setOnClickListener(this);
        layout_money_detail.setOnClickListener(this);
        layout_suggestion.setOnClickListener(this);
        layout_change_password.setOnClickListener(this);
        layout_setting.setOnClickListener(this);
        persion_withdraw.setOnClickListener(this);
        persion_head.setOnClickListener(this);
        servicePersion_complaint.setOnClickListener(this);
        layout_service.setOnClickListener(this);
        iv_ayi_back.setOnClickListener(this);

    }

    //页面跳转
    @Override
    public void onClick(View v) {
        // Only the ids registered in initView reach here; any other id matches no case and does
        // nothing.
        switch (v.getId()) {

            case R.id.layout_auntinfo_mine_message://我的资料
                Intent intent = new Intent(getActivity(), MyInformationActivity.class);
                startActivity(intent);

                break;
            case R.id.layout_auntinfo_mine_bank_card://我的银行卡
                Intent intentBank = new Intent(getActivity(), MineBankCardActivity.class);
                startActivity(intentBank);
                break;
            case R.id.layout_auntinfo_mine_money_detail://明细
                Intent intentDetail = new Intent(getActivity(), MoneyDetailActivity.class);
                startActivity(intentDetail);
                break;
            case R.id.layout_auntinfo_mine_suggestion://意见反馈
                Intent intent_suggestion = new Intent(getActivity(), SuggestionFeedbackActivity.class);
                startActivity(intent_suggestion);
                break;
            case R.id.layout_auntinfo_mine_change_password://修改密码
                Intent intent_change_pwd = new Intent(getActivity(), ChangePwdActivity.class);
                startActivity(intent_change_pwd);
                break;
            case R.id.layout_auntinfo_mine_setting://设置
                Intent intent_setting = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent_setting);
                break;
            // CustomerMapId is set only once a reply with a non-empty customerMap has been parsed;
            // before that this extra is null.
            case R.id.layout_service:
                Intent serviceIntent = new Intent(getActivity(), ServicerDetailActivity.class);
                serviceIntent.putExtra("id", CustomerMapId);
                startActivity(serviceIntent);


                break;

            case R.id.but_servicepersion_complaint:
                Intent complaintIntent = new Intent(getActivity(), ComplaintActivity.class);
                complaintIntent.putExtra("service_id", service_id);
                startActivity(complaintIntent);

                break;

            // Withdrawing does not open DrawMoneyActivity directly; the server is asked first
            // whether a bank card is bound.
            case R.id.but_aunt_info_recharge:
                showBank_card();

                break;
            case R.id.image_aunt_info_head:
                Intent intentHead = new Intent(getActivity(), AuntInformationActivity.class);
                startActivity(intentHead);

                break;
            case R.id.iv_ayi_back:
                // MainActivity is started and the host activity finished, so pressing back later
                // does not return to this screen.
                Intent intentback = new Intent(getActivity(), MainActivity.class);
                startActivity(intentback);
                getActivity().finish();

                break;
        }
    }

    /**
     * Posts the member id to withDrawPage and picks the next screen from the reply code alone.
     */
    private void showBank_card() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId", SharepfUtils.isGetUserId(getActivity()));
        HttpUtils http = new HttpUtils();
        // Same user agent string as httpPost uses for its request.
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://server.example/housekeep/money/withDrawPage", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // the screen was left (the fragment detached) before the reply came
                if (getActivity() == null) {
                    return;
                }
                Gson gson = new Gson();
                MineBankCardBean bean = gson.fromJson(responseInfo.result.toString(), MineBankCardBean.class);
                // A reply like {"code":-1,...} opens AddBankCardActivity with type "2"; code 0 or
                // any other value opens DrawMoneyActivity.
                if (bean.getCode() == -1) {
                    Intent it = new Intent(getContext(), AddBankCardActivity.class);
                    it.putExtra("type", "2");
                    startActivity(it);
                } else {
                    Intent intent = new Intent(getActivity(), DrawMoneyActivity.class);
                    startActivity(intent);
                }

            }

            // Failures are ignored, so on a network error the withdraw tap has no visible result.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * Loads worker and manager data for the member id saved in shared preferences and writes it
     * into the views.
     */
    private void httpPost() {
        //获取用户信息的参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId", SharepfUtils.isGetUserId(getActivity()));
        Log.d(TAG, "httpPost: " + SharepfUtils.isGetUserId(getActivity()));
        HttpUtils utils = new HttpUtils();
        utils.configUserAgent("1");
        utils.send(HttpRequest.HttpMethod.POST, "https://server.example/housekeep/worker/workerAndCustomer", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Log.d(TAG, "onSuccess:" + responseInfo.result);
                // the screen was left (the fragment detached) before the reply came
                if (getActivity() == null) {
                    return;
                }
                //获取到网络的数据，进行解析
                Gson gson = new Gson();
                // The same reply text is parsed twice: into the bean for field values, and below
                // as a JSONObject for the raw customerMap text.
                AuntInforFragmentBean bean = gson.fromJson(responseInfo.result.toString(), AuntInforFragmentBean.class);

                try {
                    JSONObject object = new JSONObject(responseInfo.result);

                    //取出data中的customerMap原始文本，用于判断是否指定了经理人
                    JSONObject data = object.getJSONObject("data");
                    // optString gives "" when the key is missing and the object's JSON text when
                    // it holds an object, so an empty object yields "{}"; if "data" is missing,
                    // getJSONObject throws, the catch logs it, and customerMap keeps its previous
                    // value.
                    customerMap = data.optString("customerMap");
                    Log.d(TAG, "onSuccess: 1111111" + customerMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only code 0 updates the screen; any other code leaves every view as it was.
                if (bean.getCode() == 0) {
                    persion_name.setText(bean.getData().getWorkerMap().getNickName());
                    persion_service.setText(bean.getData().getWorkerMap().getServiceName());
                    persion_number.setText(bean.getData().getWorkerMap().getMobile());
                    // Appending "" turns the numeric balance into text for setText.
                    persion_money.setText(bean.getData().getWorkerMap().getBalance() + "");
                    GradeJudge gradejudge = new GradeJudge();
                    int workerLevel = bean.getData().getWorkerMap().getWorkerLevel();
                    // GradeJudge sets the grade picture on persion_grade from the numeric worker
                    // level.
                    gradejudge.auntGrade(workerLevel, persion_grade);
                    // Created here but used only for the manager's head image in the else branch.
                    BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
                    // The frame background is set before the round head image is loaded into the
                    // same view.
                    persion_head.setBackgroundResource(R.drawable.backgroung_head_frame);//给圆形头像加上边框
                    ImageRoundUtils.getHead(getActivity(), bean.getData().getWorkerMap().getHeadImage(), persion_head);
                    // Exact text comparison: "{}" hides the manager panel, while something like
                    // {"id":5,"name":...} shows and fills it; whitespace inside the braces would
                    // not count as empty.
                    if (customerMap.equals("{}")) {
                        //未指定经理人人员
                        Log.d(TAG, "onSuccess:未指定经理人人员");
                        layout_service.setVisibility(View.GONE);
                    } else {
                        //如果有就读取下面；
                        Log.d(TAG, "onSuccess:指定经理人人员");
                        layout_service.setVisibility(View.VISIBLE);
                        // The full image URL is the upload base path followed by headImg from the
                        // reply.
                        bitmapUtils.display(servicePersion_head, "https://server.example/housekeep/upload/" + bean.getData().getCustomerMap().getHeadImg());
                        String service_name = bean.getData().getCustomerMap().getName();
                        String service_addrsee = bean.getData().getCustomerMap().getProvince();
                        // Appending "" makes text of qq and phone, so the length checks below show
                        // 未知 only when that text is empty.
                        String service_qq = bean.getData().getCustomerMap().getQq() + "";
                        String service_phone = bean.getData().getCustomerMap().getPhone() + "";
                        String service_service = bean.getData().getCustomerMap().getScopeService();
                        String service_grade = bean.getData().getCustomerMap().getLevelname();
                        // Also saved as service_id below; detail and complaint screens each read
                        // their own copy.
                        CustomerMapId = bean.getData().getCustomerMap().getId() + "";
                        // Name and province fall back to 未知 only on null; an empty string is shown
                        // as is.
                        if (service_name == null) {
                            servicePersion_name.setText("未知");
                        } else {
                            servicePersion_name.setText(bean.getData().getCustomerMap().getName());
                        }
                        if (service_addrsee == null) {
                            servicePersion_address.setText("未知");
                        } else {
                            servicePersion_address.setText(bean.getData().getCustomerMap().getProvince());
                        }
                        if (service_qq.length() < 1) {
                            servicePersion_qq.setText("未知");
                        } else {
                            servicePersion_qq.setText(service_qq);
                        }
                        if (service_phone.length() < 1) {
                            servicePersion_number.setText("未知");
                        } else {
                            servicePersion_number.setText(service_phone);
                        }
                        // Service scope and grade name fall back to 未知 on null or empty text.
                        if (service_service == null || service_service.length() < 1) {
                            servicePersion_service.setText("未知");
                        } else {
                            servicePersion_service.setText(service_service);
                        }
                        if (service_grade == null || service_grade.length() < 1) {
                            servicePersion_grade.setText("未知");
                        } else {
                            servicePersion_grade.setText(service_grade);
                        }
                        service_id = bean.getData().getCustomerMap().getId() + "";
                        Log.d(TAG, "onSuccess: " + service_id);

                    }

                }

            }

            // Failures are ignored; views keep whatever the last successful reply or the layout
            // put there.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });


    }

}
