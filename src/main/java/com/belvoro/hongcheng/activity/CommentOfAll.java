/*
 * Shows all comments for one worker: onCreate binds the list, the back button and the title, then
 * reads the "memberId" intent extra and passes it to gainCommentDetail. That method POSTs it as
 * workerId. On success, Gson parses the JSON into CommentAllBean and the hkComment list under its
 * data is wrapped in CommentAllAdapter and set on the list view. The back button closes the
 * activity.
 */
package com.belvoro.hongcheng.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.CommentAllAdapter;
import com.belvoro.hongcheng.bean.CommentAllBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;

public class CommentOfAll extends CustActivity implements View.OnClickListener {
    private ListView listView;
    private CommentAllAdapter auntCommentAdapter;
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_all);
        listView = (ListView) findViewById(R.id.all_comment_list);
        iv_back = (ImageView) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("全部评论");
        iv_back.setOnClickListener(this);

        try {
            // A missing extra passes null on as the workerId. Exceptions from building or posting
            // the request are only printed, so the list stays empty.
            gainCommentDetail(getIntent().getStringExtra("memberId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void gainCommentDetail(String workerId) throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("workerId",workerId);
        Post("https://api.service.example/housekeep/worker/selectByWorkerId",params,new CustParentRequestCallBack(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommentAllBean bean = gson.fromJson(responseInfo.result.toString(), CommentAllBean.class);
                // The adapter is created only when a response arrives, so listView has no adapter
                // and shows nothing until then.
                auntCommentAdapter = new CommentAllAdapter(bean.getData().getHkComment(),CommentOfAll.this);
                listView.setAdapter(auntCommentAdapter);

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Only the back view is handled; any other clicked id does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
