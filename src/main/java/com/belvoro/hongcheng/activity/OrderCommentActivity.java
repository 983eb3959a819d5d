/*
 * Lets a user rate and review a service order. The screen shows the service name from the
 * launching intent and the stored user image. On submit it checks that review text and a star
 * rating are present, then posts them with the stored user id and the intent's "id" extra to the
 * comment endpoint. A successful reply's message is shown as a toast and the screen closes, while
 * back closes it without sending.
 */
package com.belvoro.hongcheng.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.DeleteOrderBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;

public class OrderCommentActivity extends CustActivity implements View.OnClickListener {
    private static final String TAG = "OrderCommentActivity";
    private ImageButton ibtn_back;
    private TextView tv_title;
    private Button btn_comment;
    private EditText et_comment;
    private RatingBar rb_level;
    private TextView tv_service_name;
    private ImageView iv_commen_head;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_comment);
        ibtn_back = (ImageButton) findViewById(R.id.btn_title_back);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("发表评论");
        btn_comment  = (Button) findViewById(R.id.btn_comments);
        et_comment = (EditText) findViewById(R.id.et_comment);
        rb_level = (RatingBar) findViewById(R.id.ratingBar_service_score);
        tv_service_name =(TextView) findViewById(R.id.tv_comment_service_content);
        // If the launching intent has no "serviceName" extra, getStringExtra yields null and the
        // label shows nothing.
        tv_service_name.setText(getIntent().getStringExtra("serviceName"));
        iv_commen_head =(ImageView) findViewById(R.id.iv_commen_head);
        BitmapUtils bitmapUtils =new BitmapUtils(this);
        bitmapUtils.display(iv_commen_head,SharepfUtils.isGetImage(this));
        ibtn_back.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
    }
    /**
     * Builds a four-field form body and posts it through the inherited Post helper; only onSuccess
     * is overridden, so any other outcome is left to the base callback.
     */
    private void addComment(String mId, String indentId, String level, String content) throws Exception {
        RequestParams params = new RequestParams();
        // Concatenating with "" turns a null id into the text "null" rather than dropping the
        // field.
        params.addBodyParameter("mId", ""+mId);
        params.addBodyParameter("indentId", ""+indentId);
        params.addBodyParameter("level", ""+level);
        params.addBodyParameter("content", content);
        Post("https://api.example/housekeep/order/insertComment", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess: "+ responseInfo.result);
                Gson gson = new Gson();
                // The reply is read with the DeleteOrderBean shape, and only its message is used
                // before finish() closes the screen.
                DeleteOrderBean deleteOrderBean = gson.fromJson(responseInfo.result, DeleteOrderBean.class);
                ToastUtil.showShort(OrderCommentActivity.this, deleteOrderBean.getMessage());
                    finish();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_title_back:
                finish();
                break;
            case R.id.btn_comments:
                // The bar's progress is sent as the level; zero means no star was chosen, which
                // the check below rejects.
                int level = rb_level.getProgress();
                String comment = et_comment.getText().toString();
                // Content is checked before the rating, so with both missing the user sees the
                // content prompt first; whitespace-only text is not empty and passes.
                if(TextUtils.isEmpty(comment)){
                    ToastUtil.showShort(this,"请输入评价内容");
                    return;
                }
                if(!(level>0)){
                    ToastUtil.showShort(this,"请评分");
                    return;
                }
                String mid = SharepfUtils.isGetUserId(this);
                String indentid = getIntent().getStringExtra("id");
                // Any exception thrown while building or sending the request is only printed, so
                // the user gets no message and the screen stays open.
                try {
                    addComment(mid,indentid,""+level,comment);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
}
