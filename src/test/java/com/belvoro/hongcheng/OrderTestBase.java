package com.belvoro.hongcheng;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.belvoro.hongcheng.bean.EmpWaitJobsBean;
import com.belvoro.hongcheng.view.xlistview.XListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Order jobs (issue 12): orders made through the server's endpoints, then driven through the app's screens. */
abstract class OrderTestBase extends AppTest {

    /** A new unpaid booking (status 11) of service 32 by the employer, for the worker (0: any), at a new address. */
    static int newOrder(int employerId, int workerId) {
        post("address/addAddress", "memberId", "" + employerId, "outline", "广东省广州市", "detail", "天河路1号");
        JsonArray addresses = post("address/selectAddress", "mId", "" + employerId)
                .getAsJsonObject("data").getAsJsonArray("hkMemberAddress");
        String addressId = addresses.get(addresses.size() - 1).getAsJsonObject().get("id").getAsString();
        JsonObject reply = post("order/insertOrder", "serviceid", "32", "addressid", addressId, "contacts", "张三",
                "phone", "13800000009", "employerid", "" + employerId, "time", "2027-01-05 00:00:00",
                "workerid", workerId == 0 ? "000001" : "" + workerId);
        return reply.getAsJsonObject("data").getAsJsonObject("payInfo").get("id").getAsInt();
    }

    /** Pays a booking of employer 1001 from its balance (status 1). */
    static void pay(int orderId) {
        assertEquals(0, post("order/payOrder", "id", "" + orderId, "tradeType", "0", "password", "123456")
                .get("code").getAsInt());
    }

    static JsonObject order(int orderId) {
        return post("order/selectOrderDetail", "id", "" + orderId).getAsJsonObject("data").getAsJsonObject("orderMap");
    }

    static XListView listOf(Fragment f) {
        return (XListView) f.getView().findViewById(R.id.lv_indent_fragment);
    }

    /** The order ids of the list's rows (its header and footer left out). */
    static List<Integer> rowIds(XListView list) {
        List<Integer> ids = new ArrayList<>();
        if (list.getAdapter() == null) return ids;
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            ids.add(((EmpWaitJobsBean.DataBean.OrderListBean) list.getItemAtPosition(i)).getId());
        }
        return ids;
    }

    /** Taps the row of the order and builds the detail screen it starts. */
    static <T extends Activity> T openRow(Activity host, XListView list, int orderId, Class<T> type) {
        int position = rowIds(list).indexOf(orderId) + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(host, type);
    }
}
