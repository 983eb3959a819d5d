/*
 * Exercises the service-address screens: the list opened from the mine page, adding an address
 * with the located city and a place picked on the map, choosing a city when location fails, and
 * deleting chosen rows. For screens started for a result, opened() checks and returns the request,
 * the test builds the screen from its intent, and returnResult() hands the finished screen's
 * result back to the opener. Location comes from LocationSetting system properties, which
 * noLocation clears after each test. Addresses are seeded and checked straight against the backend
 * replacement with post().
 */
package com.belvoro.hongcheng;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.belvoro.hongcheng.activity.Add_Service_address;
import com.belvoro.hongcheng.activity.CityPickerActivity;
import com.belvoro.hongcheng.activity.Current_Location;
import com.belvoro.hongcheng.activity.Delete_service_address;
import com.belvoro.hongcheng.activity.Service_address;
import com.belvoro.hongcheng.adapter.Service_address_Adapter;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27-J29: the service addresses (issue 11). */
public class AddressTest extends ScreensTest {

    @After
    public void noLocation() {
        // Every key is cleared, including those the map test clears partway through, so no
        // location leaks into the next test.
        for (String key : new String[]{LocationSetting.LATITUDE, LocationSetting.LONGITUDE, LocationSetting.CITY, LocationSetting.ADDRESS}) {
            System.clearProperty(key);
        }
    }

    private static ListView loaded(Activity screen, int id, int rows) {
        ListView list = screen.findViewById(id);
        // Waits until the adapter exists and holds exactly the expected count, since rows arrive
        // with a server answer.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** The screen the activity has just started for a result, checked to be the expected one. */
    private static ShadowActivity.IntentForResult opened(Activity from, Class<? extends Activity> screen) {
        // Consumes the recorded request, so each started-for-result screen can be taken only once.
        ShadowActivity.IntentForResult open = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), open.intent.getComponent().getClassName());
        return open;
    }

    /** Hands the finished screen's result back to the screen that opened it. */
    private static void returnResult(Activity from, Activity to, ShadowActivity.IntentForResult open) {
        // The returning screen must have finished; its result code and data are then delivered to
        // the opener under the original request intent.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(open.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static Service_address addressList() {
        return Robolectric.buildActivity(Service_address.class,
                new Intent(context(), Service_address.class).putExtra("add", "2")).setup().get();
    }

    @Test
    public void minePageShowsTheAddressesAndATapOnlyMarksARow() {
        loginAs("1001", "1");
        // One address is seeded for member 1001 before the list loads.
        post("address/addAddress", "memberId", "1001", "outline", "广州市天河区天河路", "detail", "1号");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_mine).performClick();
        // The mine page's address row exists only once that page is shown, hence the wait for a
        // non-null view.
        await(() -> main.findViewById(R.id.layout_mine_service_add) != null);
        main.findViewById(R.id.layout_mine_service_add).performClick();
        Service_address list = next(main, Service_address.class);
        // Exactly one row is expected; outline and detail are shown joined.
        ListView rows = loaded(list, R.id.service_address, 1);
        assertTrue(shows(list, "广州市天河区天河路1号"));
        // Opened from the mine page, the list has no "选择服务地址" title, and a tap only marks the row
        // without finishing the screen.
        assertFalse(shows(list, "选择服务地址"));
        rows.performItemClick(null, 0, 0);
        assertEquals(0, ((Service_address_Adapter) rows.getAdapter()).getSelectedPosition());
        assertFalse(list.isFinishing());
    }

    @Test
    public void addAddressWithTheLocatedCityAndAPlaceFromTheMap() {
        // All four location keys are set, so the add screen gets a city and the map gets a current
        // address.
        System.setProperty(LocationSetting.LATITUDE, "23.13");
        System.setProperty(LocationSetting.LONGITUDE, "113.32");
        System.setProperty(LocationSetting.CITY, "广州市");
        System.setProperty(LocationSetting.ADDRESS, "广州市天河区天河路385号");
        loginAs("1001", "1");
        Service_address list = addressList();
        list.findViewById(R.id.Add_Service_address).performClick();
        ShadowActivity.IntentForResult toAdd = opened(list, Add_Service_address.class);
        Add_Service_address add = Robolectric.buildActivity(Add_Service_address.class, toAdd.intent).setup().get();
        await(() -> text(add, R.id.address).equals("广州市"));
        add.findViewById(R.id.Add_address).performClick();
        // Submitting before a place is chosen is refused.
        assertEquals("当前位置不能为空", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.Detailed_address).performClick();
        ShadowActivity.IntentForResult toMap = opened(add, Current_Location.class);
        // The located city goes to the map screen in the "address" extra.
        assertEquals("广州市", toMap.intent.getStringExtra("address"));
        Current_Location map = Robolectric.buildActivity(Current_Location.class, toMap.intent).setup().get();
        await(() -> text(map, R.id.Current_address).equals("广州市天河区天河路385号"));
        AutoCompleteTextView search = map.findViewById(R.id.searchkey);
        search.setText("天河城");
        // Typing fills the suggestions; the wait is for five entries with the keyword itself
        // first.
        await(() -> search.getAdapter().getCount() == 5 && "天河城".equals(search.getAdapter().getItem(0)));
        await(() -> ((MapView) map.findViewById(R.id.bmapView)).getMap().getMarkers().size() == 5);
        // The nearby list must also hold five rows before the map is moved.
        ListView nearby = loaded(map, R.id.main_pois, 5);
        // the map moved where nothing is found nearby: the rows shown can still be picked
        System.clearProperty(LocationSetting.ADDRESS);
        System.clearProperty(LocationSetting.CITY);
        ((MapView) map.findViewById(R.id.bmapView)).getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(23.2, 113.4)));
        // Runs whatever the map move posted, before the row tap below.
        ShadowLooper.idleMainLooper();
        // Row 1 from the earlier results can still be chosen, and the toast is the hint shown
        // after a choice.
        nearby.performItemClick(null, 1, 1);
        assertEquals("长按取消已选择地址", ShadowToast.getTextOfLatestToast());
        map.findViewById(R.id.btn_title).performClick();
        returnResult(map, add, toMap);
        // The chosen place fills the detailed address.
        assertEquals("广州市天河区天河路385号东侧", text(add, R.id.Detailed_address));

        add.findViewById(R.id.Add_address).performClick();
        assertEquals("请输入门牌号", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.address_Number)).setText("3栋201");
        add.findViewById(R.id.Add_address).performClick();
        awaitToast("添加成功");
        returnResult(add, list, toAdd);
        // The list refreshes after the result, showing the outline joined with the house number.
        await(() -> shows(list, "广州市天河区天河路385号东侧3栋201"));
        JsonArray stored = post("address/selectAddress", "mId", "1001").getAsJsonObject("data").getAsJsonArray("hkMemberAddress");
        // On the server, the newest row's outline is the map pick without the house number.
        assertEquals("广州市天河区天河路385号东侧", stored.get(stored.size() - 1).getAsJsonObject().get("outline").getAsString());
    }

    @Test
    public void withoutALocationTheCityIsPickedFromTheList() {
        loginAs("1001", "1");
        // No location properties are set, so locating fails.
        Add_Service_address add = Robolectric.buildActivity(Add_Service_address.class).setup().get();
        await(() -> text(add, R.id.address).equals("定位失败,请选择城市"));
        add.findViewById(R.id.Add_address).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.address).performClick();
        ShadowActivity.IntentForResult toCities = opened(add, CityPickerActivity.class);
        CityPickerActivity cities = Robolectric.buildActivity(CityPickerActivity.class, toCities.intent).setup().get();
        ListView rows = cities.findViewById(R.id.lv_city);
        int hangzhou = -1;
        // The city's row is found by its text rather than by a fixed position.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("杭州市".equals(rows.getAdapter().getItem(i))) hangzhou = i;
        }
        rows.performItemClick(null, hangzhou, hangzhou);
        returnResult(cities, add, toCities);
        assertEquals("杭州市", text(add, R.id.address));
    }

    @Test
    public void deleteTheChosenAddresses() {
        // A different member from 1001, whose list must then hold exactly the two rows seeded
        // below.
        loginAs("1002", "1");
        post("address/addAddress", "memberId", "1002", "outline", "北京市朝阳区建国路", "detail", "8号");
        post("address/addAddress", "memberId", "1002", "outline", "北京市海淀区中关村", "detail", "5号");
        Service_address list = addressList();
        list.findViewById(R.id.Administration).performClick();
        // Administration uses a plain startActivity, not one for a result.
        Intent toDelete = shadowOf(list).getNextStartedActivity();
        assertEquals(Delete_service_address.class.getName(), toDelete.getComponent().getClassName());
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<Delete_service_address> screen = Robolectric.buildActivity(Delete_service_address.class, toDelete).setup();
        Delete_service_address delete = screen.get();
        assertEquals("服务地址", text(delete, R.id.tv_main_head));
        ListView rows = loaded(delete, R.id.Delete_service_address, 2);
        delete.findViewById(R.id.btn_delete).performClick();
        assertEquals("请先选择要删除的地址", ShadowToast.getTextOfLatestToast());

        // a row chosen before leaving the screen is no longer chosen when it comes back
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        ListAdapter before = rows.getAdapter();
        // Resuming reloads the rows into a new adapter, and the wait is for that replacement.
        screen.pause().resume();
        await(() -> rows.getAdapter() != before);
        // Row 0 of the new adapter is chosen, then the confirmation dialog's positive button
        // deletes it.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        delete.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        awaitToast("删除成功");
        loaded(delete, R.id.Delete_service_address, 1);
        JsonArray left = post("address/selectAddress", "mId", "1002").getAsJsonObject("data").getAsJsonArray("hkMemberAddress");
        assertEquals(1, left.size());
        // Only "5号" remains, so the deleted row 0 was the first address added.
        assertEquals("5号", left.get(0).getAsJsonObject().get("detail").getAsString());
    }
}
