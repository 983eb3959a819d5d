/*
 * Fetches the list of common questions from the server and shows it in a list. onCreate loads the
 * layout, binds the title bar and list view in intView, then sends a POST through the inherited
 * Post helper. The callback parses the JSON reply with Gson and, when the code is 0, gives the
 * question list to a FaqAdapter that fills the ListView. The only click handled is the title back
 * button, which closes the screen.
 */
package com.belvoro.hongcheng.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.FaqAdapter;
import com.belvoro.hongcheng.bean.FaqBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;

import java.util.ArrayList;

//常见问题
public class FAQActivity extends CustActivity implements View.OnClickListener {
    private static final String TAG = "FAQActivity";
    private FaqAdapter madapter;
    private ArrayList<FaqBean.DataBean.QuestionBean> mlistdata;
    private Context mContext;
    private TextView tvMainHead;
    private ImageButton btnTitleBack;
    private ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Kept so the anonymous request callback can build the adapter with this activity as its
        // context.
        mContext = this;
        intView();
        try {
            // Any exception thrown while building or sending the request is printed and dropped,
            // so the screen still opens, with an empty list.
            showDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void intView() {
        tvMainHead = (TextView) findViewById(R.id.tv_main_head);
        tvMainHead.setText("常见问题");
        btnTitleBack = (ImageButton) findViewById(R.id.btn_title_back);
        listview = (ListView) findViewById(R.id.listView_faq);
        btnTitleBack.setOnClickListener(this);
    }


    private void showDetails() throws Exception {
        RequestParams params = new RequestParams();
        // The request has no body parameters, but an empty RequestParams object is still passed.
        Post("https://api.homeservice.example/housekeep/common/question", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess: " + responseInfo.result);
                Gson gson = new Gson();
                FaqBean bean = gson.fromJson(responseInfo.result.toString(), FaqBean.class);
                // Only a code of 0 fills the list; any other code leaves the list view with no
                // adapter.
                if (bean.getCode() == 0) {
                    // The cast to ArrayList holds when the list comes straight from Gson, which
                    // fills List fields with ArrayList instances.
                    mlistdata = (ArrayList<FaqBean.DataBean.QuestionBean>) bean.getData().getQuestion();
                    // A new adapter is built on each successful reply rather than updating an
                    // existing one.
                    madapter = new FaqAdapter(mContext, mlistdata);
                    listview.setAdapter(madapter);
                    madapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The parent callback handles the failure first; then the message is printed to
                // standard output.
                super.onFailure(error, msg);
                System.out.println("错误:" + msg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back button has a case; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.btn_title_back:
                finish();
                break;
        }
    }
}
