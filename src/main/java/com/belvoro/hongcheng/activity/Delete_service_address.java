/*
 * Lists the member's saved service addresses with a checkbox per row and deletes the checked ones
 * on the server. onResume fetches the addresses, builds an unselected row model per address and
 * installs a fresh adapter. Row taps and the select-all box keep three things in step: each row's
 * selected flag, its checkbox, and deleteList, the ids to delete. The delete button opens a
 * confirmation dialog only when deleteList is not empty; confirming posts every id and, on
 * success, reloads the list.
 */
package com.belvoro.hongcheng.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.Delete_service_address_Adpter;
import com.belvoro.hongcheng.bean.BaseBean;
import com.belvoro.hongcheng.bean.Delete_Service_Address;
import com.belvoro.hongcheng.bean.Service_Address;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.DelteAddesDialog;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Delete_service_address extends CustActivity implements View.OnClickListener {

    private ListView mListView;
    private ImageView btn_title_back;
    private LinearLayout ll_delete_all;
    /**
     * Address beans from the last successful load; entry i belongs to row i and to list entry i,
     * so ids are looked up by row position.
     */
    private List<Service_Address.DataBean.HkMemberAddressBean> mlist;
    private ImageView btn_delete;
    /**
     * One model per row carrying the selected flag the adapter draws; rebuilt from scratch on
     * every load.
     */
    private List<Delete_Service_Address> list;
    private Delete_service_address_Adpter mService_address_Adapter;
    private TextView tv_main_head;
    private Context mConText;
    private CheckBox select_CheckBox;
    private TextView butten;
    /**
     * True means the next tap on the select-all box selects every row; each tap flips it. A reload
     * does not reset it.
     */
    private boolean nextSelectsAll = true;
    private DelteAddesDialog dialog;
    /**
     * Ids of the checked rows, kept as strings and sent as repeated "id" parameters; emptied on
     * every reload and after a successful delete.
     */
    private List<String> deleteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConText = this;
        setContentView(R.layout.delete_service_address);
        initView();
    }

    private void initView() {
        deleteList = new ArrayList<>();
        ll_delete_all = (LinearLayout)findViewById(R.id.ll_delete_all);
        ll_delete_all.setVisibility(View.GONE);
        select_CheckBox = (CheckBox)findViewById(R.id.select);
        select_CheckBox.setOnClickListener(this);
        mListView = (ListView)findViewById(R.id.Delete_service_address);
        btn_title_back = (ImageView)findViewById(R.id.btn_bankdelete_back);
        btn_title_back.setOnClickListener(this);
        btn_delete = (ImageView)findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);
        tv_main_head = (TextView)findViewById(R.id.tv_main_head);
        tv_main_head.setText("服务地址");
        butten = (TextView)findViewById(R.id.butten);
        initText();
    }

    //添加点击事件
    private void initText() {
        // Row taps drive the selection, so the whole row, not just the checkbox, toggles the
        // address.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag is the adapter's view holder. The checkbox is toggled first, then
                // its state is copied into the model, so the row keeps that state when
                // notifyDataSetChanged binds the views again.
                Delete_service_address_Adpter.ViewHouder viewHolder = (Delete_service_address_Adpter.ViewHouder)view.getTag();
                viewHolder.selected_CheckBox.toggle();
                list.get(position).setFlase(viewHolder.selected_CheckBox.isChecked());
                if(viewHolder.selected_CheckBox.isChecked()){
                    // The id gets +"" so it matches the String entries already in deleteList.
                    deleteList.add(mlist.get(position).getId()+"");
                    mService_address_Adapter.notifyDataSetChanged();
                }else{
                    // The argument is a String, so List.remove(Object) runs and drops the first
                    // equal entry instead of removing by index.
                    deleteList.remove(mlist.get(position).getId()+"");
                    mService_address_Adapter.notifyDataSetChanged();
                }
            }
        });
    }

    //删除接口
    private void showDelete_Interface(){
        RequestParams params = new RequestParams();
        // Every id goes in under the same key, so a delete of ids 3 and 7 sends id=3 and id=7 in
        // one request.
        for(int i=0;i<deleteList.size();i++){
            params.addBodyParameter("id",deleteList.get(i));
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configUserAgent("1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/housekeep/address/deleteAddress",
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        Gson gson = new Gson();
                        // BaseBean is only read for its code and message.
                        BaseBean bean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                        // Code 0 is success: the selection is cleared and the list is fetched
                        // again, so rows and positions match the server. Any other code only shows
                        // the "choose an address to delete" prompt.
                        if(bean.getCode()==0){
                            ToastUtil.showShort(mConText,bean.getMessage());
                            mService_address_Adapter.notifyDataSetChanged();
                            deleteList.clear();
                            try {
                                show_Address();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            ToastUtil.showShort(mConText,"请选择要删除的地址");
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }
    //显示数据
    private void show_Address() throws Exception{
        RequestParams params = new RequestParams();
        // The member id comes from the saved user data and picks whose addresses are returned.
        params.addQueryStringParameter("mId", SharepfUtils.isGetUserId(mConText));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configUserAgent("1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/housekeep/address/selectAddress",
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            JSONObject jasonObject = new JSONObject(responseInfo.result.toString());
                            int code = jasonObject.getInt("code");
                            //新建对象
                            list = new ArrayList<Delete_Service_Address>();
                            deleteList.clear();
                            if(code==0){
                                //解析json数据
                                Gson gson = new Gson();
                                Service_Address bean = gson.fromJson(responseInfo.result.toString(), Service_Address.class);
                                mlist= bean.getData().getHkMemberAddress();
                                for (int i = 0; i < mlist.size(); i++) {
                                    // Each address becomes an unselected row model carrying its
                                    // id, detail, name, phone and outline.
                                    list.add(new Delete_Service_Address(false,mlist.get(i).getId(),mlist.get(i).getDetail(),mlist.get(i).getUname(),mlist.get(i).getU_cellphone(),mlist.get(i).getOutline()));
                                }
                            }else if(code==-1){
                                list.clear();
                            }
                            if(list!=null){
                                // A new adapter is built for every load rather than refreshing the
                                // old one, which replaces the adapter that the click handlers use.
                                mService_address_Adapter = new Delete_service_address_Adpter(mConText, list);
                                mService_address_Adapter.notifyDataSetChanged();
                                mListView.setAdapter(mService_address_Adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bankdelete_back:
                finish();
                break;
            case R.id.btn_delete:
                // With nothing selected only a prompt appears; the confirmation dialog opens only
                // when at least one id is selected.
                if(deleteList.size()==0){
                    ToastUtil.showShort(mConText,"请先选择要删除的地址");
                }else{
                    delAddersDialog();
                }
                break;
            case R.id.select:
                showSelect();
                break;
            default:
                break;
        }
    }
    //删除提示框
    private void delAddersDialog() {
        // This first dialog is replaced by the one the builder creates below. The button listeners
        // read the field when clicked, so they dismiss the dialog that is actually shown.
        dialog = new DelteAddesDialog(mConText);
        DelteAddesDialog.Builder builder = new DelteAddesDialog.Builder(mConText);
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                dialog.dismiss();
            }
        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                try {
                    // The dialog is dismissed right after the request is sent, without waiting for
                    // the server reply.
                    showDelete_Interface();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog gets 90% of the screen width, e.g. 1080 px gives 972 px; it is set on the
        // window that is already shown.
        lp.width = (int) (display.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(lp);
    }
    //点击全选或者重选
    private void showSelect() {
        // Select-all: every row is marked and deleteList is rebuilt from mlist by position.
        // Clearing first stops duplicates, e.g. 2 of 3 rows checked then select-all gives 3 ids,
        // not 5.
        if(nextSelectsAll){
            nextSelectsAll = false;
            butten.setText("重选");
            deleteList.clear();
            for(int i=0;i<list.size();i++){
                list.get(i).setFlase(true);
                deleteList.add(mlist.get(i).getId()+"");
            }
            mService_address_Adapter.notifyDataSetChanged();
        }else{
            // Reset: every flag goes back to false and no ids remain selected.
            nextSelectsAll = true;
            butten.setText("全选");
            deleteList.clear();
            for(int i=0;i<list.size();i++){
                list.get(i).setFlase(false);
            }
            mService_address_Adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Loading happens here rather than in onCreate, so the list is fetched on first start
            // and again each time the screen comes back to the foreground.
            show_Address();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
