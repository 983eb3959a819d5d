/*
 * Robolectric tests for the money screens: the bank card list, adding a card with a bank lookup
 * and an SMS code, deleting cards, money details with paging, withdrawal and recharge. Each test
 * sets up server state with post calls, drives the screens by clicks and typed text, then checks
 * toasts, started screens and, through the balance and cards helpers, what the server now holds.
 * Members 2000 to 2007 log in as workers (type 0) and 1001 as an employer (type 1). Each test that
 * adds cards uses a member and phone of its own, so the card lists it reads back hold only its own
 * cards.
 */
package com.belvoro.hongcheng;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvoro.hongcheng.activity.AddBankCardActivity;
import com.belvoro.hongcheng.activity.BankCardDeleteActivity;
import com.belvoro.hongcheng.activity.DrawMoneyActivity;
import com.belvoro.hongcheng.activity.MineBankCardActivity;
import com.belvoro.hongcheng.activity.MoneyDetailActivity;
import com.belvoro.hongcheng.activity.ReChargeActivity;
import com.belvoro.hongcheng.utils.PaymentCodeDiaLog;
import com.belvoro.hongcheng.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43-J48: bank cards, money details, withdraw, recharge. */
public class MoneyTest extends ScreensTest {

    /**
     * Reads data.balance from the withdraw page's reply. The withdraw and recharge tests compare
     * it before and after, with a 0.001 tolerance because it is a double.
     */
    private static double balance(String memberId) {
        return post("money/withDrawPage", "memberId", memberId).getAsJsonObject("data").get("balance").getAsDouble();
    }

    /**
     * The member's cards as the server lists them, each an object whose cardNo the tests compare
     * with the number that was added.
     */
    private static JsonArray cards(String memberId) {
        return post("money/bankCardList", "memberId", memberId).getAsJsonObject("data").getAsJsonArray("bankCardList");
    }

    /**
     * Adds a card without the screens. It first asks for an SMS code of type 5 for the phone, then
     * sends that code with the sessionId from the same reply, so the server can match the code to
     * its session.
     */
    private static void addCardOnServer(String memberId, String phone, String cardNo) {
        String session = post("user/getVercode", "telephone", phone, "codeType", "5").getAsJsonObject("data")
                .get("sessionId").getAsString();
        post("money/addBankCard", "bankType", "中国建设银行·借记卡", "cardno", cardNo, "name", "测试", "phone", phone,
                "validateNum", server.lastSmsCode(phone), "memberId", memberId, "sessionId", session);
    }

    /** The worker finishes an order of employer 1001 and is paid for it. */
    private static void earn(String workerId) {
        // A fresh address for employer 1001; the first address in 1001's list then serves the
        // order.
        post("address/addAddress", "memberId", "1001", "outline", "天河路", "detail", "1号");
        JsonArray addresses = post("address/selectAddress", "mId", "1001").getAsJsonObject("data").getAsJsonArray("hkMemberAddress");
        String orderId = post("order/insertOrder", "employerid", "1001", "serviceid", "24", "workerid", workerId,
                "addressid", addresses.get(0).getAsJsonObject().get("id").getAsString(), "contacts", "张先生",
                "phone", "13800000001", "time", "2027-01-05 09:00:00").getAsJsonObject("data")
                .getAsJsonObject("payInfo").get("id").getAsString();
        // The order is paid from 1001's balance (tradeType 0) with its pay password. Then statuses
        // 2, 3 and 4 and the completion confirm take it to finished, which gives
        // withdrawSetsThePayPasswordFirst a balance to draw 10 from.
        post("order/payOrder", "id", orderId, "tradeType", "0", "password", "123456");
        for (int status = 2; status <= 4; status++) post("order/updateStatusById", "id", orderId, "status", "" + status);
        post("order/beSureComplate", "id", orderId);
    }

    /** Fills AddBankCardActivity (from the 16th digit on it looks the bank up), gets the SMS code and confirms. */
    private static void fillCard(AddBankCardActivity add, String cardNo, String phone) {
        EditText number = add.findViewById(R.id.edit_add_banke_nunber);
        EditText bank = add.findViewById(R.id.edit_add_banke_bank);
        // The 19-digit number goes in as 18 digits plus one appended digit, so the field gets a
        // second change at full length, as typing would. The await then waits for the lookup to
        // fill the bank field.
        number.setText(cardNo.substring(0, 18));
        number.append(cardNo.substring(18));
        await(() -> bank.getText().toString().startsWith("中国农业银行"));
        ((EditText) add.findViewById(R.id.edit_add_banke_name)).setText("李四");
        ((EditText) add.findViewById(R.id.edit_add_banke_phone)).setText(phone);
        // The code request is answered later, so the test waits until the server has recorded a
        // code for this phone before typing it.
        add.findViewById(R.id.bt_add_banke_acquire).performClick();
        await(() -> server.lastSmsCode(phone) != null);
        ((EditText) add.findViewById(R.id.edit_add_banke_code)).setText(server.lastSmsCode(phone));
        add.findViewById(R.id.but_add_banke_affirm).performClick();
        // Callers check afterwards that the screen finished, or they take the screen it started.
        awaitToast("银行卡添加成功");
    }

    @Test
    public void bankCardsListShowsTheWorkersCard() {
        MainActivity main = workerMine("2001");
        main.findViewById(R.id.layout_auntinfo_mine_bank_card).performClick();
        MineBankCardActivity cards = next(main, MineBankCardActivity.class);
        // Finding the masked number of 2001's card means the list has loaded. The bank and card
        // type are checked only after that.
        await(() -> shows(cards, "6222**** ****344"));
        assertTrue(shows(cards, "中国工商银行") && shows(cards, "借记卡"));
    }

    @Test
    public void addBankCardLooksUpTheBankAndNeedsTheSmsCode() {
        MainActivity main = workerMine("2002");
        main.findViewById(R.id.layout_auntinfo_mine_bank_card).performClick();
        MineBankCardActivity cards = next(main, MineBankCardActivity.class);
        cards.findViewById(R.id.layout_add_bank_manger).performClick();
        AddBankCardActivity add = next(cards, AddBankCardActivity.class);
        ((EditText) add.findViewById(R.id.edit_add_banke_nunber)).setText("62284800112233");
        add.findViewById(R.id.but_add_banke_affirm).performClick();
        assertEquals("请填写正确银行卡号", ShadowToast.getTextOfLatestToast());
        // The 19-digit card goes through the whole flow and must then be the first card in 2002's
        // server list.
        fillCard(add, "6228480011223344556", "13900000002");
        assertTrue(add.isFinishing());
        assertEquals("6228480011223344556", cards("2002").get(0).getAsJsonObject().get("cardNo").getAsString());
    }

    @Test
    public void unknownCardNumberLeavesNoBankAndIsRefused() {
        loginAs("2007", "0");
        // Built directly after loginAs as a worker, without going through the mine screen.
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        EditText number = add.findViewById(R.id.edit_add_banke_nunber);
        // An 18-digit prefix plus one appended digit, as in fillCard, but with a number the lookup
        // cannot match. The await waits for the lookup's answer to land in the bank field before
        // confirming.
        number.setText("999999001122334455");
        number.append("6");
        EditText bank = add.findViewById(R.id.edit_add_banke_bank);
        await(() -> bank.getText().length() > 0);
        ((EditText) add.findViewById(R.id.edit_add_banke_name)).setText("李四");
        add.findViewById(R.id.but_add_banke_affirm).performClick();
        // Phone and code are still empty, yet the refusal names the bank.
        assertEquals("请填写银行名字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastedSixteenDigitCardIsLookedUpRetriedAfterAWrongCodeAndListedInFull() {
        loginAs("2005", "0");
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        EditText bank = add.findViewById(R.id.edit_add_banke_bank);
        ((EditText) add.findViewById(R.id.edit_add_banke_nunber)).setText("6228480011223344");
        await(() -> bank.getText().toString().startsWith("中国农业银行"));
        ((EditText) add.findViewById(R.id.edit_add_banke_name)).setText("李四");
        ((EditText) add.findViewById(R.id.edit_add_banke_phone)).setText("13900000005");
        add.findViewById(R.id.bt_add_banke_acquire).performClick();
        await(() -> server.lastSmsCode("13900000005") != null);
        EditText code = add.findViewById(R.id.edit_add_banke_code);
        // A code other than the one sent is refused with a toast and the screen stays open. The
        // same screen then accepts the real code without asking for a new one.
        code.setText(AccountTest.wrong(server.lastSmsCode("13900000005")));
        add.findViewById(R.id.but_add_banke_affirm).performClick();
        awaitToast("验证码错误或已过期");
        assertFalse(add.isFinishing());
        code.setText(server.lastSmsCode("13900000005"));
        add.findViewById(R.id.but_add_banke_affirm).performClick();
        awaitToast("银行卡添加成功");
        assertTrue(add.isFinishing());

        // A new card list, built after the add, is expected to show the 16-digit number in full.
        MineBankCardActivity cards = Robolectric.buildActivity(MineBankCardActivity.class).setup().get();
        await(() -> shows(cards, "6228480011223344"));
    }

    @Test
    public void deleteBankCards() {
        // 2003 gets exactly one card on the server, so the delete list has a row to pick and
        // 2003's list is empty after the delete.
        addCardOnServer("2003", "13900000003", "6217000011223344556");
        MainActivity main = workerMine("2003");
        main.findViewById(R.id.layout_auntinfo_mine_bank_card).performClick();
        MineBankCardActivity cards = next(main, MineBankCardActivity.class);
        // The title button of the card list opens the delete screen.
        cards.findViewById(R.id.btn_title).performClick();
        BankCardDeleteActivity delete = next(cards, BankCardDeleteActivity.class);
        ListView list = delete.findViewById(R.id.listView_delete);
        await(() -> list.getChildCount() > 0);
        // The first row is picked before deleting. After the success toast, the delete screen
        // starts the card list screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        delete.findViewById(R.id.btn_delete).performClick();
        awaitToast("删除成功");
        assertEquals(MineBankCardActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, cards("2003").size());
    }

    @Test
    public void selectAllAndSingleCardsDeleteJustThePickedOnes() {
        addCardOnServer("2000", "13900000000", "6217000011223344556");
        addCardOnServer("2000", "13900000000", "6222020011223344556");
        loginAs("2000", "0");
        disconnect(); // select-all before the list has come
        // Select-all on a screen whose list never loaded must not throw. The test passes this step
        // only if the click raises nothing.
        BankCardDeleteActivity offline = Robolectric.buildActivity(BankCardDeleteActivity.class).setup().get();
        offline.findViewById(R.id.checkBox_allchouse_delete).performClick();
        reconnect();

        BankCardDeleteActivity delete = Robolectric.buildActivity(BankCardDeleteActivity.class).setup().get();
        ListView list = delete.findViewById(R.id.listView_delete);
        await(() -> list.getChildCount() == 2);
        // one card, select-all on and off (none left), on again, then that one card off alone
        pick(list, "6217**** ****455");
        delete.findViewById(R.id.checkBox_allchouse_delete).performClick();
        delete.findViewById(R.id.checkBox_allchouse_delete).performClick();
        delete.findViewById(R.id.checkBox_allchouse_delete).performClick();
        pick(list, "6217**** ****455");
        // After the clicks above only the 6222 card is picked: picking 6217 gives one, select-all
        // on gives both, off gives none, on gives both, and picking 6217 again drops it. So the
        // server keeps just 6217.
        click(delete, R.id.btn_delete);
        awaitToast("删除成功");
        JsonArray left = cards("2000");
        assertEquals(1, left.size());
        assertEquals("6217000011223344556", left.get(0).getAsJsonObject().get("cardNo").getAsString());
    }

    /** Taps the row that shows the text. */
    private static void pick(ListView list, String text) {
        // rowWithText finds the row's view. Its position in the list is passed to
        // performItemClick, so the click lands on the item that shows the text.
        View row = rowWithText(list, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    @Test
    public void moneyDetailsTabsPerUserTypeAndLoadMore() {
        // Eleven withdrawals of 1 from card 2008 with 2001's pay password make the outgoing list
        // longer than the first page of ten.
        for (int i = 0; i < 11; i++) {
            post("money/withDraw", "memberId", "2001", "bankCardId", "2008", "balance", "1", "password", "654321");
        }
        // what the second page holds: these, and 2001's withdrawal of another test if that one ran first
        int secondPage = post("money/selectMemberAccountDetail", "memberId", "2001", "type", "1", "page", "2")
                .getAsJsonObject("data").getAsJsonArray("list").size();
        MainActivity main = workerMine("2001");
        main.findViewById(R.id.layout_auntinfo_mine_money_detail).performClick();
        MoneyDetailActivity details = next(main, MoneyDetailActivity.class);
        assertTrue(shows(details, "收入") && shows(details, "支出"));
        ListView spent = details.findViewById(R.id.listView_consumption);
        // getCount also counts the two rows the list adds around its items, so taking 2 off leaves
        // the items: 10 on the first page.
        await(() -> spent.getCount() - 2 == 10);
        // Tapping the footer asks for page 2. Idling the main looper for 2 seconds lets the work
        // posted there run before the count is compared with 10 plus the page size the server
        // reported.
        spent.findViewById(R.id.xlistview_footer_content).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> spent.getCount() - 2 == 10 + secondPage);

        // As an employer, the same screen shows recharge and consumption tabs instead of the
        // worker's income and expense tabs.
        loginAs("1001", "1");
        MoneyDetailActivity employer = Robolectric.buildActivity(MoneyDetailActivity.class).setup().get();
        assertTrue(shows(employer, "充值记录") && shows(employer, "消费记录"));
    }

    @Test
    public void noCardSendsTheWorkerToAddOneThenToWithdraw() {
        MainActivity main = workerMine("2004");
        main.findViewById(R.id.but_aunt_info_recharge).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        // Worker 2004 has no card, so this button opens the add-card screen with type extra "2"
        // instead of the withdraw screen. After the card is added, that screen starts the withdraw
        // screen.
        assertEquals("2", intent.getStringExtra("type"));
        AddBankCardActivity add = next(main, AddBankCardActivity.class);
        fillCard(add, "6228480099887766554", "13900000004");
        DrawMoneyActivity draw = next(add, DrawMoneyActivity.class);
        EditText amount = draw.findViewById(R.id.balance);
        // The amount field's hint carries the balance, which is checked to read 0 for 2004.
        await(() -> "可提现余额0元".equals(amount.getHint().toString()));
    }

    @Test
    public void withdrawChecksTheAmountThenThePayPassword() {
        double before = balance("2001");
        MainActivity main = workerMine("2001");
        main.findViewById(R.id.but_aunt_info_recharge).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        DrawMoneyActivity draw = next(main, DrawMoneyActivity.class);
        EditText amount = draw.findViewById(R.id.balance);
        ListView cardList = draw.findViewById(R.id.Reflect_the_bank_card);
        await(() -> cardList.getAdapter() != null);
        // The checks come in this order: no card picked, an amount over the balance, then a zero
        // amount. Each refusal toast is read straight after its click.
        draw.findViewById(R.id.btn_draw_confirm).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        // Item 0 of the card list is picked with a null view.
        cardList.performItemClick(null, 0, 0);
        amount.setText("100000");
        draw.findViewById(R.id.btn_draw_confirm).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        draw.findViewById(R.id.btn_draw_confirm).performClick();
        assertEquals("0元不能提现", ShadowToast.getTextOfLatestToast());

        amount.setText("100");
        draw.findViewById(R.id.btn_draw_confirm).performClick();
        // An allowed amount opens the pay-password dialog. Typing the six digits into its field is
        // all it takes, and the screen finishes once the withdrawal has gone through.
        await(() -> ShadowDialog.getLatestDialog() instanceof PaymentCodeDiaLog);
        PaymentCodeDiaLog dialog = (PaymentCodeDiaLog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_positiveButton)).setText("654321");
        await(draw::isFinishing);
        // The server balance must have dropped by exactly 100.
        assertEquals(before - 100, balance("2001"), 0.001);
    }

    @Test
    public void withdrawWithoutNetworkSaysSoAndStaysOpen() {
        MainActivity main = workerMine("2001");
        DrawMoneyActivity draw = withdrawFromFirstCard(main, "1");
        disconnect(); // the pay-password check, then the withdrawal itself
        // Resetting the toasts makes the await below wait for a new toast from the failed request,
        // not an earlier one.
        ShadowToast.reset();
        draw.findViewById(R.id.btn_draw_confirm).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        reconnect();
        // Back online, confirm opens the pay-password dialog. The connection is cut only after
        // that, so it is the withdrawal request that fails, and the screen stays open.
        draw.findViewById(R.id.btn_draw_confirm).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PaymentCodeDiaLog);
        disconnect();
        ShadowToast.reset();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_positiveButton)).setText("654321");
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(draw.isFinishing());
    }

    @Test
    public void withdrawSetsThePayPasswordFirst() {
        // earn gives 2006 money from a finished order and addCardOnServer gives it a card, so a
        // withdrawal of 10 passes the card and balance checks.
        earn("2006");
        addCardOnServer("2006", "13900000006", "6225880011223344556");
        double before = balance("2006");
        MainActivity main = workerMine("2006");
        DrawMoneyActivity draw = withdrawFromFirstCard(main, "10");
        draw.findViewById(R.id.btn_draw_confirm).performClick();
        // 2006 has no pay password yet, so confirm opens a popup to set one. Entering 112233 twice
        // and confirming completes the withdrawal.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.passwordInputView01)).setText("112233");
        ((EditText) pop.getContentView().findViewById(R.id.passwordInputView02)).setText("112233");
        pop.getContentView().findViewById(R.id.Confirm_password).performClick();
        await(draw::isFinishing);
        assertEquals(before - 10, balance("2006"), 0.001);
        assertEquals(0, post("order/authentication", "id", "2006").get("code").getAsInt());
    }

    @Test
    public void rechargeChecksThenPaysUnpaidAndTheBalanceStays() {
        double before = balance("1001");
        loginAs("1001", "1");
        // Started with an explicit intent for ReChargeActivity while logged in as employer 1001.
        ReChargeActivity recharge = Robolectric.buildActivity(ReChargeActivity.class,
                new Intent(context(), ReChargeActivity.class)).setup().get();
        // Checks in order: no payment way picked, then an amount of 0. Both toasts are read
        // straight after the click.
        recharge.findViewById(R.id.btn_tocharge).performClick();
        assertEquals("请选择充值方式", ShadowToast.getTextOfLatestToast());
        recharge.findViewById(R.id.rl_wechat).performClick();
        EditText money = recharge.findViewById(R.id.tv_charge_count);
        money.setText("0");
        recharge.findViewById(R.id.btn_tocharge).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        money.setText("100");
        recharge.findViewById(R.id.btn_tocharge).performClick();
        // An amount of 100 via WeChat starts WXPayEntryActivity, and building that screen gives
        // the cancelled-payment toast.
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        next(recharge, WXPayEntryActivity.class);
        awaitToast("支付已取消");

        recharge.findViewById(R.id.rl_alipay).performClick();
        // Alipay with the same amount also ends in the cancel toast. The reset makes the await see
        // this toast, not the WeChat one.
        ShadowToast.reset();
        recharge.findViewById(R.id.btn_tocharge).performClick();
        awaitToast("支付已取消");
        // No payment completed, so 1001's balance is unchanged.
        assertEquals(before, balance("1001"), 0.001);
    }
}
