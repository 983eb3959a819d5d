/*
 * Shows the signed-in member's profile tab. ButterKnife binds the views, then a POST carrying the
 * stored member id fetches the member record. The real name, or the mobile when the name is null,
 * fills the id text, and the head image is loaded as a circle into the avatar and its URL saved to
 * preferences. The request runs in onCreateView and again in every onResume, so coming back from
 * the linked screens refreshes the data. Taps on the avatar or the four rows open the profile,
 * order, address and settings screens.
 */
package com.belvoro.hongcheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.activity.PersonalLnformationActivity;
import com.belvoro.hongcheng.activity.ReservationRecordActivity;
import com.belvoro.hongcheng.activity.Service_address;
import com.belvoro.hongcheng.activity.SettingActivity;
import com.belvoro.hongcheng.bean.MinefragmentBean;
import com.belvoro.hongcheng.utils.Glide.GlideCircleTransform;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.MyImageView;
import com.belvoro.hongcheng.view.ToastUtil;

public class MineFragment extends Fragment {


    @Bind(R.id.mine_bg_1)
    ImageView mineBg1;
    @Bind(R.id.mine_bg_2)
    ImageView mineBg2;
    @Bind(R.id.imageView_head)
    MyImageView imageViewHead;
    @Bind(R.id.textView_id_mine)
    TextView textViewIdMine;
    @Bind(R.id.mine_Personal_Information)
    LinearLayout minePersonalInformation;
    @Bind(R.id.mine_Personal_order)
    LinearLayout minePersonalOrder;
    @Bind(R.id.layout_mine_service_add)
    LinearLayout layoutMineServiceAdd;
    @Bind(R.id.mine_ll_1)
    LinearLayout mineLl1;
    @Bind(R.id.layout_mine_setting)
    LinearLayout layoutMineSetting;

    private View view;
    private static final String TAG = "MineFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_mine,null,false);
        // Binding must come before httpPost, because its callback writes into the bound fields.
        ButterKnife.bind(this,view);
        httpPost();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreateView on first show, so the first display sends this
        // request twice.
        httpPost();
    }

    private void httpPost() {
        RequestParams params=new RequestParams();
        // The member id comes from preferences through SharepfUtils and is posted as the form
        // field memberId.
        params.addBodyParameter("memberId",SharepfUtils.isGetUserId(getActivity()));
        HttpUtils http = new HttpUtils();
        //发送请求，传递参数
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/employer/selectEmployerInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess:" + responseInfo.result);
                // the tab's view was destroyed (and unbound) before the reply came
                if (textViewIdMine == null) {
                    return;
                }
                Gson gson = new Gson();
                MinefragmentBean bean = gson.fromJson(responseInfo.result, MinefragmentBean.class);
                int code = bean.getCode();
                // Non-zero codes leave the current text and avatar unchanged.
                if (code == 0) {
                    String real_name = bean.getData().getMember().getReal_name();
                    // A member with no real name shows the mobile instead. The "" + concatenation
                    // turns a null mobile into the text "null" rather than throwing.
                    if(real_name == null){
                        textViewIdMine.setText(""+bean.getData().getMember().getMobile());
                    }else {
                        textViewIdMine.setText(""+real_name);
                    }
                    BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

                    System.out.println("tupian:"+bean.getData().getMember().getHead_image());
                    // The placeholder and the error image are the same default frame, and the
                    // loaded picture passes through GlideCircleTransform before it is drawn into
                    // the avatar.
                    Glide.with(getActivity()).load("https://service.example/housekeep/upload/" + bean.getData().getMember().getHead_image())
                            .placeholder(R.mipmap.head_frame_u).error(R.mipmap.head_frame_u).transform(new GlideCircleTransform(getActivity()))
                            .into(imageViewHead);
                    // The same full URL built for Glide is stored, so other screens can read it
                    // from preferences.
                    SharepfUtils.isSetImage(getActivity(),"https://service.example/housekeep/upload/" + bean.getData().getMember().getHead_image());

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showShort(getActivity(), "网络链接失败");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound field is null until the next onCreateView binds again, which is
        // what the early return in the reply callback relies on.
        ButterKnife.unbind(this);
    }
    @OnClick({R.id.imageView_head, R.id.mine_Personal_Information, R.id.mine_Personal_order, R.id.layout_mine_service_add, R.id.layout_mine_setting})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
          // The avatar and the personal information row open the same screen.
          case R.id.imageView_head:
                intent = new Intent(getActivity(), PersonalLnformationActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_Personal_Information:
                intent = new Intent(getActivity(), PersonalLnformationActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_Personal_order:
                intent = new Intent(getActivity(), ReservationRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_mine_service_add:
                intent = new Intent(getActivity(), Service_address.class);
                intent.putExtra("add","2");
                startActivity(intent);
                break;
            case R.id.layout_mine_setting:
                intent=new Intent(getActivity(),SettingActivity.class);
                startActivity(intent);
                break;

        }
    }

}
