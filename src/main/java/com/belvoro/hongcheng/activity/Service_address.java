/*
 * Lists the signed-in member's service addresses. Depending on how the screen was opened, the user
 * either picks one to return to the caller or only highlights the tapped row. onResume reloads the
 * list and rebuilds the row-click behavior, so returning from the add or manage screens refreshes
 * it. Each reply replaces the shared list field, and the click handlers read that same field by
 * position, so taps use whatever the latest reply held. Confirming a row in pick mode sends its id
 * and text back through the starting intent as the result.
 */
package com.belvoro.hongcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.belvoro.hongcheng.adapter.Service_address_Adapter;
import com.belvoro.hongcheng.bean.Service_Address;
import com.belvoro.hongcheng.utils.CustomDialog;
import com.belvoro.hongcheng.utils.SharepfUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Service_address extends Activity implements View.OnClickListener {

    private TextView add_Service_address;
    private ImageView imageClose;
    private TextView mAdministration;
    private ListView listview;
    /**
     * Rows shown by the adapter. The list is created empty in initView and replaced by the list in
     * each successful reply.
     */
    private List<Service_Address.DataBean.HkMemberAddressBean> list;
    private Service_address_Adapter mService_address_Adapter;
    private Context mConText;

    private CustomDialog dialog;
    private TextView select_service_address;
    private TextView add_add;
    private ImageView delete_service_address;
    /**
     * Id and joined text of the row last tapped in pick mode, held here until the dialog's confirm
     * button returns them.
     */
    private int addressid;
    private String address;
    private TextView add_line;
    private TextView add_line1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConText = this;
        setContentView(R.layout.service_address);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initText both loads the addresses and sets up visibility and row clicks for the entry
        // mode.
        initText();
        try {
            show_Address();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        list = new ArrayList<Service_Address.DataBean.HkMemberAddressBean>();
        listview = (ListView) findViewById(R.id.service_address);
        add_Service_address = (TextView) findViewById(R.id.Add_Service_address);
        add_Service_address.setOnClickListener(this);
        select_service_address = (TextView) findViewById(R.id.select_service_address);
        add_add = (TextView) findViewById(R.id.add);
        imageClose = (ImageView) findViewById(R.id.fanhui01);
        imageClose.setOnClickListener(this);
        delete_service_address = (ImageView) findViewById(R.id.delete_service_address);
        delete_service_address.setOnClickListener(this);
        mAdministration = (TextView) findViewById(R.id.Administration);
        mAdministration.setOnClickListener(this);
        // Both included layouts contain a view with the id include_shu, so each one is looked up
        // inside its own include to get two separate lines.
        add_line = (TextView) findViewById(R.id.include_2).findViewById(R.id.include_shu);
        add_line1 = (TextView) findViewById(R.id.include_1).findViewById(R.id.include_shu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui01:
                finish();
                break;

            case R.id.Administration:
                Manage_service_address();

                break;
            case R.id.Add_Service_address:
                Intent intent = new Intent(mConText, Add_Service_address.class);
                // CLEAR_TOP removes any activities above an existing Add_Service_address instance
                // in the task. Request code 0 is the one onActivityResult checks for.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {

            // The list is refreshed only after a successful add.
            if (resultCode == Activity.RESULT_OK) {
                initText();
            }
        }
    }

    /**
     * 根据入口设置显示和列表点击
     */
    private void initText() {
        try {
            show_Address();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The launching intent needs an "add" string extra. A value of "1" makes the screen a
        // picker that returns the chosen address; any other value makes it a plain list where a
        // tap only marks the row. If the extra is absent, getStringExtra returns null and the
        // equals call throws.
        if (getIntent().getStringExtra("add").equals("1")) {
            add_add.setVisibility(View.VISIBLE);
            select_service_address.setVisibility(View.VISIBLE);
            add_line.setVisibility(View.VISIBLE);
            add_line1.setVisibility(View.VISIBLE);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    addressid = list.get(position).getId();
                    // The returned text joins outline and detail with no separator, e.g. outline
                    // "Chaoyang" and detail "Room 3" give "ChaoyangRoom 3".
                    address = list.get(position).getOutline() + list.get(position).getDetail();
                    showAddersDialog();


                }
            });
        } else {
            add_add.setVisibility(View.GONE);
            select_service_address.setVisibility(View.GONE);
            add_line.setVisibility(View.GONE);
            add_line1.setVisibility(View.GONE);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter keeps the selected index and redraws its rows to show the mark;
                    // this selection is not passed back to any caller.
                    mService_address_Adapter.setSelectedPosition(position);
                    mService_address_Adapter.notifyDataSetChanged();


                }
            });
        }
    }

    /**
     * 显示地址
     *
     * @throws Exception
     */
    private void show_Address() throws Exception {


        RequestParams params = new RequestParams();
        // The member id is sent as query parameter mId, although the method is POST.
        params.addQueryStringParameter("mId", SharepfUtils.isGetUserId(mConText));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configUserAgent("1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://server.example/housekeep/address/selectAddress", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    // getInt throws JSONException when code is missing or not a number; the catch
                    // only prints it and leaves the list view unchanged.
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        //地址查询成功
                        Gson gson = new Gson();
                        Service_Address bean = gson.fromJson(responseInfo.result.toString(), Service_Address.class);
                        // Replaces the list field with the reply's own list, so the item click
                        // handlers, which read the field, index into the new rows.
                        list = bean.getData().getHkMemberAddress();

                    } else if (code == -1) {
                        // Code -1 empties the list so the view shows no rows. Other nonzero codes
                        // keep the previous rows but still rebuild the adapter.
                        list.clear();
                    }

                    // A new adapter is built on every response, so any row marked with
                    // setSelectedPosition is reset.
                    mService_address_Adapter = new Service_address_Adapter(mConText, list);
                    listview.setAdapter(mService_address_Adapter);
                    mService_address_Adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });


    }

    /**
     * 打开管理服务地址页面
     */
    private void Manage_service_address() {
        // Opens the address management screen without waiting for a result; the list reloads
        // through onResume when the user comes back.
        Intent intent = new Intent(mConText, Delete_service_address.class);
        startActivity(intent);


    }


    /**
     * 显示确认使用该地址的Dialog
     */
    private void showAddersDialog() {
        // This first dialog is replaced by builder.create() below. The button handlers read the
        // field only when tapped, so they dismiss the dialog that was created and shown.
        dialog = new CustomDialog(mConText);
        CustomDialog.Builder builder = new CustomDialog.Builder(mConText);
        builder.setTitle("提示").setMessage("确定使用该地址?").setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The starting intent is reused as the result, so it still carries its own extras,
                // such as add, alongside addid (the id as a string) and detail.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("addid", addressid + "");
                bundle.putString("detail", address);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);

                finish();
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
        // After the dialog is shown, its window width is set to 90 percent of the display width,
        // e.g. a 1080-pixel-wide display gives a 972-pixel dialog.
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(params);
    }

}
