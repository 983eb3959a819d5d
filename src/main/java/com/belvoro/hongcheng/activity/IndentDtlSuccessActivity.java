/*
 * Shows one order's detail screen and lets the user act on it. On every resume it posts the order
 * id from the intent to the detail endpoint, then fills the text views when the response arrives.
 * In the same pass it redraws the step indicator from the "status" and "isDelete" intent extras
 * and the stored login type ("1" takes the employer branch). The parsed response is kept in bean
 * and serviceName, which click handlers read later. Clicks, dispatched by view id in onClick,
 * cancel the order, go to payment, open the comment screen or confirm signing, renew the order, or
 * open a complaint. initView must run first, because every later method uses the view fields it
 * binds.
 */
package com.belvoro.hongcheng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.DeleteOrderBean;
import com.belvoro.hongcheng.bean.EmpWaitJobsBean;
import com.belvoro.hongcheng.bean.IndentDetailBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.GradeJudge;
import com.belvoro.hongcheng.utils.ImageRoundUtils;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own click listener for the six views registered in initView. The Post helper used by
 * deleteOrder, gainIndentDetail and signContracts comes from CustActivity.
 */
public class IndentDtlSuccessActivity extends CustActivity implements View.OnClickListener {
    private TextView tv_career, tv_workTime, tv_srvAddress, tv_dtlNeed, tv_specNeed, tv_linkMan, tv_linkNum, tv_indentNum, tv_indentTime, tv_title_right, tv_indent_detail_title;
    private TextView tv_head_state, tv_order_waitpay, tv_order_waitservice, tv_order_finish, tv_order_cancle, tv_comment_name, tv_comment_item, tv_comment_time, tv_comment_content;
    /**
     * Last parsed detail response. It is null until the first detail callback runs, and it is
     * replaced on every resume. The complaint click checks it for null before reading it.
     */
    private IndentDetailBean bean;
    private ImageButton ibtn_back;
    private LinearLayout ll_button, ll_state_title;
    private RelativeLayout rl_comment_item, rl_commtent_title, rl_bottom_another;
    private Button btn_cancle, btn_toPay, btn_comment;
    private ImageView iv_comment_head, iv_comment_skill, iv_comment_level;
    private ImageView iv_order_watipay, iv_order_waitservice, iv_order_finish, iv_order_cancle, iv_order_watipay_line, iv_order_waitservice_line, iv_order_cancle_line;
    /**
     * Order name copied in the detail callback and forwarded to the comment screen. It stays null
     * if the comment button is tapped before the first response arrives.
     */
    String serviceName;

    /**
     * Only inflates the layout and binds views. Data loading is left to onResume, so the screen
     * refetches whenever it returns to the foreground.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_waitpay_detail);
        initView();
    }

    //初始化画面
    private void initView() {
        // Binds every view field used by showPicture, gainIndentDetail and onClick. Those methods
        // dereference these fields without null checks, so this must run before them.
        btn_comment = (Button) this.findViewById(R.id.btn_comment);//评论按钮
        ll_button = (LinearLayout) this.findViewById(R.id.ll_button);//取消-->去支付
        ll_state_title = (LinearLayout) this.findViewById(R.id.ll_state_title);//头部状态栏
        rl_bottom_another = (RelativeLayout) this.findViewById(R.id.rl_bottom_another);//底部
        tv_career = (TextView) this.findViewById(R.id.tv_indent_career);
        tv_workTime = (TextView) this.findViewById(R.id.tv_worktime);
        tv_srvAddress = (TextView) this.findViewById(R.id.tv_srvAddress);
        tv_dtlNeed = (TextView) this.findViewById(R.id.tv_detail_address);
        tv_specNeed = (TextView) this.findViewById(R.id.tv_specAddress);
        tv_linkMan = (TextView) this.findViewById(R.id.tv_linkMan);
        tv_linkNum = (TextView) this.findViewById(R.id.tv_linkTelNum);
        tv_indentNum = (TextView) this.findViewById(R.id.tv_indentNum);
        tv_indentTime = (TextView) this.findViewById(R.id.tv_indentTime);
        // The view with id btn_title is a TextView used as the right-side title action. Its
        // visibility is later set by both showPicture and the detail callback.
        tv_title_right = (TextView) this.findViewById(R.id.btn_title);
        tv_title_right.setText("投诉");
        tv_title_right.setTextColor(Color.parseColor("#333333"));
        tv_indent_detail_title = (TextView) this.findViewById(R.id.tv_main_head);
        tv_indent_detail_title.setText("预约详情");
        ibtn_back = (ImageButton) this.findViewById(R.id.btn_back);
        tv_head_state = (TextView) this.findViewById(R.id.tv_clickIndent_state);//头部预约状态
        // tv_head_state is also clickable. A tap on it goes to renewOrder, whatever text the
        // detail callback later puts in it.
        tv_head_state.setVisibility(View.VISIBLE);
        btn_cancle = (Button) this.findViewById(R.id.btn_order_cancle);
        btn_toPay = (Button) this.findViewById(R.id.btn_to_pay);
        // This second lookup replaces the ibtn_back value from the btn_back lookup above. The
        // listener registered below therefore lands on btn_title_back, which is the id that
        // onClick's back case handles.
        ibtn_back = (ImageButton) this.findViewById(R.id.btn_title_back);
        iv_order_watipay = (ImageView) this.findViewById(R.id.iv_order_waitpay);//订单状态
        iv_order_waitservice = (ImageView) this.findViewById(R.id.iv_order_wait_service);
        iv_order_watipay_line = (ImageView) this.findViewById(R.id.iv_order_waitpay_line);
        iv_order_waitservice_line = (ImageView) this.findViewById(R.id.iv_order_waitserviceline);
        iv_order_finish = (ImageView) this.findViewById(R.id.iv_order_waitfinish);
        iv_order_cancle = (ImageView) this.findViewById(R.id.iv_order_success);
        iv_order_cancle_line = (ImageView) this.findViewById(R.id.iv_order_cancle_line);
        tv_order_waitpay = (TextView) this.findViewById(R.id.tv_order_waitpay);
        tv_order_waitservice = (TextView) this.findViewById(R.id.tv_order_waitservice);
        tv_order_finish = (TextView) this.findViewById(R.id.tv_order_waitfinish);
        tv_order_cancle = (TextView) this.findViewById(R.id.tv_order_success);
        tv_comment_name = (TextView) this.findViewById(R.id.tv_comment_name);//评论人名字
        tv_comment_time = (TextView) this.findViewById(R.id.tv_comment_time);//评论时间
        tv_comment_content = (TextView) this.findViewById(R.id.tv_comment_content);//评论内容
        tv_comment_item = (TextView) this.findViewById(R.id.tv_comment_item);//评价的项目
        iv_comment_head = (ImageView) this.findViewById(R.id.iv_comment_title);//评论人头像
        iv_comment_skill = (ImageView) this.findViewById(R.id.iv_comment_skill_level);//技能熟练度等级
        iv_comment_level = (ImageView) this.findViewById(R.id.iv_comment_level);//评论等级
        rl_commtent_title = (RelativeLayout) this.findViewById(R.id.rl_comment_title);//评论Item标题
        rl_comment_item = (RelativeLayout) this.findViewById(R.id.rl_comment_content);//评论Itemview
        // Every listener routes to onClick, which switches on the view id. An id with no case does
        // nothing.
        ibtn_back.setOnClickListener(this);
        btn_toPay.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        tv_head_state.setOnClickListener(this);


    }

    //根据前一个界面的状态信息，设置带显示的相应的图片
    private void showPicture() {
        // A type of "1" selects the employer branch, and any other value selects the other branch.
        // type and status must be non-null because equals is called on them directly. isDelete is
        // only read when status is "0", because && short-circuits, so it may be null for other
        // statuses.
        String type = SharepfUtils.isGetLogin(this);//type==1为雇主
        String status = getIntent().getStringExtra("status");//订单的大状态
        String isDelete = getIntent().getStringExtra("isDelete");//雇主端显示已取消时使用
        // Each branch only turns indicators on or relabels them; nothing is reset first. A status
        // outside "0" to "6" therefore leaves the layout as inflated. So does "0" with an isDelete
        // other than "0" or "1".
        if (type.equals("1")) {//type==1为雇主
            // Highlights only the first step and its connecting line. It also hides the complaint
            // action, because an unpaid order has no worker to complain about.
            if (status.equals("0") && isDelete.equals("0")) {//待付款
                iv_order_watipay.setImageResource(R.mipmap.payment_success);
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                tv_title_right.setVisibility(View.GONE);
            } else if (status.equals("0") && isDelete.equals("1")) {//已取消
                tv_title_right.setVisibility(View.GONE);
                iv_order_cancle.setImageResource(R.mipmap.order_cancellation);
                iv_order_cancle_line.setVisibility(View.INVISIBLE);
                iv_order_watipay.setVisibility(View.INVISIBLE);
                iv_order_waitservice.setVisibility(View.INVISIBLE);
                iv_order_watipay_line.setVisibility(View.INVISIBLE);
                iv_order_waitservice_line.setVisibility(View.INVISIBLE);
                iv_order_finish.setVisibility(View.INVISIBLE);
                tv_order_waitservice.setVisibility(View.INVISIBLE);
                tv_order_finish.setVisibility(View.INVISIBLE);
                tv_order_waitpay.setVisibility(View.INVISIBLE);
                ll_button.setVisibility(View.GONE);
                tv_order_cancle.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_cancle.setText("取消订单");
            } else if (status.equals("1")) {//等待
                tv_title_right.setVisibility(View.GONE);
                ll_button.setVisibility(View.GONE);
                iv_order_watipay.setImageResource(R.mipmap.payment_success);

                tv_order_waitpay.setText("付款成功");
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_waitservice.setText("待服务");
                iv_order_watipay_line.setVisibility(View.VISIBLE);
            } else if (status.equals("2")) {//待服务
                ll_button.setVisibility(View.GONE);
                iv_order_watipay.setImageResource(R.mipmap.payment_success);
                tv_order_waitpay.setText("付款成功");
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice.setImageResource(R.mipmap.being_service);
                tv_order_waitservice.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_waitservice.setText("待服务");
                iv_order_waitservice_line.setVisibility(View.VISIBLE);
            } else if (status.equals("3")) {//正在服务
                ll_button.setVisibility(View.GONE);
                iv_order_watipay.setImageResource(R.mipmap.payment_success);
                tv_order_waitpay.setText("付款成功");
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice.setImageResource(R.mipmap.being_service);
                tv_order_waitservice.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_waitservice.setText("正在服务");
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice_line.setVisibility(View.VISIBLE);
            } else if (status.equals("4")) {//服务完成
                ll_button.setVisibility(View.GONE);
                iv_order_watipay.setImageResource(R.mipmap.payment_success);
                tv_order_waitpay.setText("付款成功");
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice.setImageResource(R.mipmap.being_service);
                tv_order_waitservice.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_waitservice.setText("服务完成");
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice_line.setVisibility(View.VISIBLE);

            } else if (status.equals("5")) {//订单完成
                ll_button.setVisibility(View.GONE);
                rl_bottom_another.setVisibility(View.VISIBLE);
                iv_order_watipay.setImageResource(R.mipmap.payment_success);

                tv_order_waitpay.setText("付款成功");
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice.setImageResource(R.mipmap.being_service);

                tv_order_waitservice.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_waitservice.setText("服务完成");
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice_line.setVisibility(View.VISIBLE);
                tv_order_finish.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_finish.setText("订单完成");
                iv_order_finish.setImageResource(R.mipmap.o_t_s);
            } else if (status.equals("6")) {//已评论
                ll_button.setVisibility(View.GONE);
                rl_bottom_another.setVisibility(View.GONE);
                iv_order_watipay.setImageResource(R.mipmap.payment_success);
                tv_order_waitpay.setText("付款成功");
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice.setImageResource(R.mipmap.being_service);
                tv_order_waitservice.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_waitservice.setText("服务完成");
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice_line.setVisibility(View.VISIBLE);
                tv_order_finish.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_finish.setText("订单完成");
                iv_order_finish.setImageResource(R.mipmap.o_t_s);
                rl_commtent_title.setVisibility(View.VISIBLE);
                rl_comment_item.setVisibility(View.VISIBLE);
                tv_head_state.setVisibility(View.VISIBLE);
            }
        } else {
            // The non-employer side hides the whole state title row, then walks the same status
            // values. It has no case for a cancelled order.
            ll_state_title.setVisibility(View.GONE);
            if (status.equals("0") && isDelete.equals("0")) {//待付款
                tv_title_right.setVisibility(View.GONE);
                ll_button.setVisibility(View.GONE);
                iv_order_watipay.setImageResource(R.mipmap.payment_success);
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_watipay_line.setVisibility(View.VISIBLE);
            } else if (status.equals("1")) {//等待
                tv_title_right.setVisibility(View.GONE);
                ll_button.setVisibility(View.GONE);
                rl_bottom_another.setVisibility(View.VISIBLE);
                btn_comment.setText("确认签约");
                iv_order_watipay.setImageResource(R.mipmap.payment_success);

                tv_order_waitpay.setText("付款成功");
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_waitservice.setImageResource(R.mipmap.being_service);
                tv_order_waitservice.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_waitservice.setText("待签约");
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice_line.setVisibility(View.VISIBLE);
            } else if (status.equals("2")) {
                ll_button.setVisibility(View.GONE);
                iv_order_watipay.setImageResource(R.mipmap.payment_success);
                tv_order_waitpay.setText("付款成功");
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice.setImageResource(R.mipmap.being_service);
                tv_order_waitservice.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_waitservice_line.setVisibility(View.VISIBLE);
            } else if (status.equals("3")) {//正在服务
                ll_button.setVisibility(View.GONE);
                iv_order_watipay.setImageResource(R.mipmap.payment_success);
                tv_order_waitpay.setText("付款成功");
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice.setImageResource(R.mipmap.being_service);
                tv_order_waitservice.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_waitservice.setText("正在服务");
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice_line.setVisibility(View.VISIBLE);
            } else if (status.equals("4")) {//服务完成
                ll_button.setVisibility(View.GONE);
                iv_order_watipay.setImageResource(R.mipmap.payment_success);
                tv_order_waitpay.setText("付款成功");
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice.setImageResource(R.mipmap.being_service);
                tv_order_waitservice.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_waitservice.setText("服务完成");
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice_line.setVisibility(View.VISIBLE);
                tv_order_finish.setText("待确认");
            } else if (status.equals("5")) {//订单完成
                ll_button.setVisibility(View.GONE);
                rl_bottom_another.setVisibility(View.GONE);
                iv_order_watipay.setImageResource(R.mipmap.payment_success);
                tv_order_waitpay.setText("付款成功");
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice.setImageResource(R.mipmap.being_service);

                tv_order_waitservice.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_waitservice.setText("服务完成");
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice_line.setVisibility(View.VISIBLE);
                tv_order_finish.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_finish.setText("订单完成");
                iv_order_finish.setImageResource(R.mipmap.o_t_s);
            } else if (status.equals("6")) {//已评论
                ll_button.setVisibility(View.GONE);
                rl_bottom_another.setVisibility(View.GONE);
                iv_order_watipay.setImageResource(R.mipmap.payment_success);
                tv_order_waitpay.setText("付款成功");
                tv_order_waitpay.setTextColor(Color.parseColor("#09A0FF"));
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice.setImageResource(R.mipmap.being_service);
                tv_order_waitservice.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_waitservice.setText("服务完成");
                iv_order_watipay_line.setVisibility(View.VISIBLE);
                iv_order_waitservice_line.setVisibility(View.VISIBLE);
                tv_order_finish.setTextColor(Color.parseColor("#09A0FF"));
                tv_order_finish.setText("订单完成");
                iv_order_finish.setImageResource(R.mipmap.o_t_s);
                rl_commtent_title.setVisibility(View.VISIBLE);
                rl_comment_item.setVisibility(View.VISIBLE);
            }


        }
    }


    /*取消该预约*/
    private void deleteOrder(String id) throws Exception {
        // Posts the order id through CustActivity's Post. Only a response code of 0 shows the
        // server's message and closes the screen; any other code leaves the screen unchanged with
        // no feedback.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        Post("https://server.example/housekeep/order/workerDelete", params,
                new CustParentRequestCallBack() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        DeleteOrderBean deleteBean = gson.fromJson(responseInfo.result, DeleteOrderBean.class);
                        if (deleteBean.getCode() == 0) {
                            ToastUtil.showShort(IndentDtlSuccessActivity.this, deleteBean.getMessage());
                            finish();
                        }
                    }

                });


    }

    //展示预约详情数据
    private void gainIndentDetail(String id) throws Exception {
        // The request is asynchronous. onResume calls showPicture right after this returns, and
        // this callback runs later, so visibility changes made here replace those made by
        // showPicture.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        Post("https://server.example/housekeep/order/selectOrderDetail", params,
                new CustParentRequestCallBack() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        // The field is replaced before the code check, so a response with a
                        // non-zero code still becomes the bean that the complaint click reads.
                        bean = gson.fromJson(responseInfo.result.toString(), IndentDetailBean.class);
                        // Text fields are filled only when the code is 0 and an order map is
                        // present. Otherwise the views keep whatever they showed before.
                        if (bean.getCode() == 0 && bean.getData().getOrderMap() != null) {
                            System.out.println("responseInfo1:" + responseInfo.result);
                            serviceName = bean.getData().getOrderMap().getName();
                            tv_career.setText(bean.getData().getOrderMap().getName());
                            tv_head_state.setVisibility(View.VISIBLE);
                            // Status 11 shows the unprocessed label and hides the complaint
                            // action, and any other status shows it. This can undo a GONE set by
                            // showPicture for the same view.
                            if (bean.getData().getOrderMap().getStatus() == 11) {
                                tv_head_state.setText("未处理");
                                tv_title_right.setVisibility(View.GONE);
                            } else {
                                tv_head_state.setText("已处理");
                                tv_title_right.setVisibility(View.VISIBLE);
                            }
                            if (bean.getData().getOrderMap().getTime() != null) {
                                if (bean.getData().getOrderMap().getServiceId() == 24) {//月薪
                                    // Keeps only the first 11 characters of the time string. A
                                    // string shorter than 11 characters makes substring throw
                                    // StringIndexOutOfBoundsException.
                                    tv_workTime.setText(bean.getData().getOrderMap().getTime().substring(0, 11));
                                } else {
                                    String serviceTime = bean.getData().getOrderMap().getServiceTime();
                                    if (serviceTime != null) {
                                        // Joins the time, a space, the duration and the unit. For
                                        // example, serviceTime "4" with unit "h" gives the time
                                        // followed by " 4h". When serviceTime is null, only the
                                        // time is shown.
                                        tv_workTime.setText(bean.getData().getOrderMap().getTime() + " " + serviceTime + bean.getData().getOrderMap().getServiceUnit());
                                    } else {
                                        tv_workTime.setText(bean.getData().getOrderMap().getTime());
                                    }

                                }
                            } else {
                                tv_workTime.setText("未知");
                            }

                            // The outline and detail parts of the address are joined with no
                            // separator.
                            tv_srvAddress.setText(bean.getData().getOrderMap().getOutline() + bean.getData().getOrderMap().getDetail());
                            tv_dtlNeed.setText(bean.getData().getOrderMap().getDemandInfo());
                            tv_specNeed.setText(bean.getData().getOrderMap().getOtherInfo());
                            tv_linkMan.setText(bean.getData().getOrderMap().getContacts());
                            tv_linkNum.setText(bean.getData().getOrderMap().getPhone());
                            tv_indentNum.setText(bean.getData().getOrderMap().getOrderNum());
                            tv_indentTime.setText(bean.getData().getOrderMap().getCreateDate());
                            // The comment block is filled only when the response itself reports
                            // status 6 and a comment object is present. The service name is read
                            // from the worker map inside this block.
                            if (bean.getData().getOrderMap().getStatus() == 6) {//已评论
                                if (bean.getData().getHkComment() != null) {
                                    tv_comment_name.setText(bean.getData().getHkComment().getReal_name());
                                    tv_comment_content.setText(bean.getData().getHkComment().getContent());
                                    tv_comment_item.setText(bean.getData().getWorkerMap().getServiceName());
                                    tv_comment_time.setText(bean.getData().getHkComment().getCreateDate());
                                    GradeJudge gradeJudge = new GradeJudge();
                                    // GradeJudge turns the comment level and the employer level
                                    // into images on the two level views.
                                    gradeJudge.auntGrade(bean.getData().getHkComment().getLevel(), iv_comment_level);//评论等级
                                    gradeJudge.persionGrade(bean.getData().getEmployerLevel(), iv_comment_skill);//阿姨熟练度
                                    // ImageRoundUtils loads the commenter's head image URL into
                                    // the round avatar view.
                                    ImageRoundUtils.getHead(IndentDtlSuccessActivity.this, bean.getData().getHkComment().getHead_image(), iv_comment_head);//评论人图像
                                }
                            }
                        }
                    }

                });


    }

    //确认签约，将订单状态加一
    private void signContracts(String id, int status) throws Exception {
        // Posts the current status plus one. For example, a status extra of "1" is parsed by the
        // caller to 1 and posted as "2". On code 0 it shows the message and closes, the same way
        // deleteOrder does.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("status", (status + 1) + "");
        Post("https://server.example/housekeep/order/updateStatusById", params,
                new CustParentRequestCallBack() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        DeleteOrderBean deleteBean = gson.fromJson(responseInfo.result, DeleteOrderBean.class);
                        if (deleteBean.getCode() == 0) {
                            ToastUtil.showShort(IndentDtlSuccessActivity.this, deleteBean.getMessage());
                            finish();
                        }
                    }

                });


    }

    /**
     * Unlike the other requests, this one builds its own HttpUtils with the user agent set to "1"
     * and has an empty onFailure. Network errors are therefore silent.
     */
    private void renewOrder(String id) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        HttpUtils http = new HttpUtils();
        // 设置请求的 User-Agent
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://server.example/housekeep/order/continueOrder", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        // This local bean is a separate variable from the field of the same name,
                        // so a renew response never replaces the detail data.
                        EmpWaitJobsBean bean = gson.fromJson(responseInfo.result, EmpWaitJobsBean.class);
                        // The server's message text is the only signal checked. An exact match of
                        // the expiry message only shows a toast; any other message goes on to the
                        // payment screen.
                        if (bean.getMessage().equals("续单时间已过期")) {
                            ToastUtil.showShort(IndentDtlSuccessActivity.this, bean.getMessage());
                        } else {
                            // Opens the payment screen with the same id and tagg "2" extras that
                            // the pay button sends, then closes this screen.
                            Intent intent = new Intent(IndentDtlSuccessActivity.this, OrderOfPaymentActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("tagg", "2");
                            startActivity(intent);
                            finish();
                        }
                    }
                }
        );
    }


    @Override
    public void onClick(View v) {
        // Each case reads the order id from the launching intent, not from bean. Cancel, pay and
        // renew therefore work before the detail response arrives.
        switch (v.getId()) {
            case R.id.tv_clickIndent_state://头部状态：续单
                renewOrder(getIntent().getStringExtra("id"));
                break;
            case R.id.btn_order_cancle://取消按钮
                // Swaps the two buttons' text and background colours to mark cancel as chosen
                // before the request is sent.
                btn_cancle.setTextColor(Color.parseColor("#ffffff"));
                btn_cancle.setBackgroundColor(Color.parseColor("#09A0FF"));
                btn_toPay.setTextColor(Color.parseColor("#09A0FF"));
                btn_toPay.setBackgroundColor(Color.parseColor("#ffffff"));
                try {
                    // The screen stays open until deleteOrder's callback sees code 0.
                    deleteOrder(getIntent().getStringExtra("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.btn_to_pay://去支付
                // The same colour swap as the cancel case, in the other direction.
                btn_toPay.setTextColor(Color.parseColor("#ffffff"));
                btn_toPay.setBackgroundColor(Color.parseColor("#09A0FF"));
                btn_cancle.setTextColor(Color.parseColor("#09A0FF"));
                btn_cancle.setBackgroundColor(Color.parseColor("#ffffff"));
                Intent intent = new Intent(this, OrderOfPaymentActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("tagg", "2");
                startActivity(intent);
                finish();
                break;
            case R.id.btn_comment://雇主去评论，否则确认签约
                // The login type is read again at click time rather than reused from showPicture.
                if (SharepfUtils.isGetLogin(IndentDtlSuccessActivity.this).equals("1")) {
                    Intent commentIntent = new Intent(IndentDtlSuccessActivity.this, OrderCommentActivity.class);
                    commentIntent.putExtra("id", getIntent().getStringExtra("id"));
                    commentIntent.putExtra("serviceName", serviceName);
                    startActivity(commentIntent);
                    finish();
                } else {
                    try {
                        // parseInt runs inside the try, so a missing or non-numeric status extra
                        // is caught and only printed. In that case no request is sent.
                        signContracts(getIntent().getStringExtra("id"), Integer.parseInt(getIntent().getStringExtra("status")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                break;
            case R.id.btn_title_back:
                finish();
                break;
            case R.id.btn_title:
                // Until a detail response has been parsed there is nothing to pass, so the tap is
                // ignored.
                if (bean == null) {//详情未加载
                    break;
                }
                Intent complaintIntent = new Intent(this, ComplaintActivity.class);
                // The complaint screen still opens when the worker map is absent, just without
                // extras. The "" + prefix turns a null value into the text "null" rather than a
                // null extra.
                if (bean.getData().getWorkerMap() != null) {
                    complaintIntent.putExtra("picUrl", "" + bean.getData().getWorkerMap().getHeadImage());
                    complaintIntent.putExtra("nickName", "" + bean.getData().getWorkerMap().getNickName());
                    complaintIntent.putExtra("xiangMu", "" + bean.getData().getOrderMap().getName());
                    complaintIntent.putExtra("workid", "" + bean.getData().getOrderMap().getWorkerId());
                }
                startActivity(complaintIntent);

                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refetches on every resume, including a return from the payment, comment or complaint
            // screens. The step indicator is redrawn right after, from the unchanged intent
            // extras.
            gainIndentDetail(getIntent().getStringExtra("id"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        showPicture();
    }


    /**
     * Formats epoch milliseconds as date plus hour and minute in the device's default time zone. A
     * null argument throws NullPointerException when it is unboxed for the Date constructor.
     */
    public String translateTime(Long time)
    {//时间转换器，将Long 数据转为标准样式
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * The same conversion as translateTime, but with the date only and no time of day.
     */
    public String getTime(Long time)
    {//时间转换器，将Long 数据转为标准样式
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(time);
        return format.format(date);
    }

}
