/*
 * Exercises the credit-card features under Robolectric against the stub server: the repayment hub
 * with its pager of cards, binding a card with a repayment day, repaying with an SMS code, bill
 * sync, settlement and debit cards, and card applications. Most tests start from repayments(),
 * which logs in, taps the home grid entry and waits for the pager to load. They then walk from
 * screen to screen, opening each intent the previous one started and handing activity results back
 * with receiveResult. Outcomes are checked on the screens, in toasts and in the server store
 * reached through me().
 */
package mall.ronghui.com.shoppingmall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import mall.ronghui.com.shoppingmall.ui.activitys.AddBankCardActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.AddCardActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ApplyCardActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ApplyCreditCardActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.BillsActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.BindingCreditCardActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ConfirmPayActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ConfirmRepaymentsActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.PictureInfoActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.QuickBankActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.RepaymentRecordActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.RepaymentsActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ResultContentActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.WeChatActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.WebActivity;
import mall.ronghui.com.shoppingmall.ui.adapter.RepaymentRecordAdapter;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardsTest extends AppTestCase {

    /** Screens of one test stay registered on the default bus; the next test starts with a new bus. */
    @After
    public void newEventBus() {
        // The static field is cleared by reflection; EventBus.getDefault() then builds a fresh
        // instance on its next call.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Logs in and taps the home grid entry at the given position (0 repayment, 2 card application). */
    private Intent homeEntry(int position) {
        RecyclerView grid = logIn().findViewById(R.id.wrap_recycler);
        // Scrolling one past the entry brings its row into the layout; rows are found by their
        // tag, which is expected to equal the position.
        grid.scrollToPosition(position + 1);
        waitFor(() -> grid.findViewWithTag(position) != null);
        tap(grid.findViewWithTag(position));
        return nextStarted();
    }


    /** The repayment hub with its card list loaded. */
    private RepaymentsActivity repayments() {
        RepaymentsActivity rep = open(RepaymentsActivity.class, homeEntry(0));
        ViewPager pager = rep.findViewById(R.id.viewPager);
        // The pager gets its adapter and pages only once the card list answers, so both are
        // awaited.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return rep;
    }

    /**
     * Same as the inherited text(Activity, int), but searches under any view, such as a pager page
     * or a list row.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View page(Activity rep, int position) {
        // The pager's child view at that index; tests use 0 for the first card and 1 after
        // setCurrentItem(1).
        return ((ViewPager) rep.findViewById(R.id.viewPager)).getChildAt(position);
    }

    /**
     * Depth-first search for the first NumberPicker under v, or null; the loop condition stops at
     * once for a view that is not a ViewGroup.
     */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** Turns the day picker's wheel to a day as a swipe does, then confirms. */
    private static void pickDay(int day) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // setValueInternal is NumberPicker's private setter; passing true makes it notify the
        // value listener as a swipe would. The wheel's value is one below the day, so pickDay(20)
        // sets 19.
        ReflectionHelpers.callInstanceMethod(wheel(picker.getWindow().getDecorView()), "setValueInternal",
                ClassParameter.from(int.class, day - 1), ClassParameter.from(boolean.class, true));
        picker.findViewById(R.id.tv_determine).performClick();
    }

    private Store.Merchant me() {
        return server.store().merchant(PHONE);
    }

    /** From the hub: repay the shown card, type the amount, pick the first quick-pay card, confirm. */
    private ConfirmPayActivity toConfirmPay(RepaymentsActivity rep, String yuan) {
        click(rep, R.id.btn_repayments);
        ConfirmRepaymentsActivity cr = open(ConfirmRepaymentsActivity.class, nextStarted());
        type(cr, R.id.et_money, yuan);
        // the total with the fee is shown as the amount is typed
        waitFor(() -> !text(cr, R.id.et_total).isEmpty() && Double.parseDouble(text(cr, R.id.et_total)) > Double.parseDouble(yuan));
        click(cr, R.id.bank_rl);
        Intent pick = nextStarted();
        QuickBankActivity bank = open(QuickBankActivity.class, pick);
        RecyclerView list = bank.findViewById(R.id.QuickRecycler);
        // The quick-pay list loads from the server; its first row is found by tag 0.
        waitFor(() -> list.findViewWithTag(0) != null);
        tap(list.findViewWithTag(0));
        // Robolectric does not deliver the result, so the card chosen on QuickBankActivity is
        // handed back to the confirm screen by hand.
        shadowOf(cr).receiveResult(pick, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        click(cr, R.id.btn_confirm);
        return open(ConfirmPayActivity.class, nextStarted());
    }

    @Test
    public void repaymentHubShowsRecordsSetsTheDayAndRemovesACard() {
        RepaymentsActivity rep = repayments();
        // The pager counts one page more than the merchant has cards: the one seeded card gives 2,
        // and after it is deleted the count is 1.
        assertEquals(2, ((ViewPager) rep.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("6225 **** **** 5678", text(page(rep, 0), R.id.contentTextView));

        click(rep, R.id.tv_record);
        RecyclerView records = open(RepaymentRecordActivity.class, nextStarted()).findViewById(R.id.recycle_view);
        waitFor(() -> records.getAdapter() != null);
        // mList holds groups of records; the first record of the first group should carry "80000",
        // in fen, as the 600-yuan repayment stored as "60000" shows.
        assertEquals("80000", ((RepaymentRecordAdapter) records.getAdapter()).mList.get(0).getList().get(0).getAmount());

        // The page's btn opens a menu dialog whose day_ll row leads to the day picker.
        page(rep, 0).findViewById(R.id.btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.day_ll).performClick();
        pickDay(20);
        waitFor(() -> text(page(rep, 0), R.id.reimbursement_day).contains("20"));
        // The chosen day shows on the page and is saved on the server's card as "20".
        assertEquals("20", me().creditCards.get(0).repayDate);

        page(rep, 0).findViewById(R.id.btn).performClick();
        // delete_ll asks again through a MaterialDialog, whose positive button removes the card.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_ll).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> ((ViewPager) rep.findViewById(R.id.viewPager)).getAdapter().getCount() == 1);
        assertTrue(me().creditCards.isEmpty());
    }

    @Test
    public void hubButtonsActOnTheShownCardAfterARemovalAndWaitForTheList() {
        // A second card is put in the store before the hub loads, so the pager shows 3 pages.
        Store.CreditCard second = new Store.CreditCard();
        second.cardNo = "6253300012349876";
        second.bankName = "招商银行";
        second.bankSymbol = "CMBCHINA";
        second.repayDate = "8";
        me().creditCards.add(second);
        RepaymentsActivity rep = repayments();
        ViewPager pager = rep.findViewById(R.id.viewPager);
        // Page 1 is shown and its card removed: the count drops from 3 to 2 and one card remains.
        pager.setCurrentItem(1);
        page(rep, 1).findViewById(R.id.btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_ll).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals(1, me().creditCards.size());
        click(rep, R.id.btn_repayments); // the list shows its first card again
        assertEquals("6225750012345678", nextStarted().getStringExtra("card_number"));

        // With the server stopped, the new hub's card request fails; once no call is running, the
        // repay button has no card and asks for one by toast.
        server.stop(); // the card list does not come
        RepaymentsActivity waiting = open(RepaymentsActivity.class, new Intent());
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        click(waiting, R.id.btn_repayments);
        assertEquals("请选择一张银行卡", lastToast());
    }

    /** Opens the binding screen from the hub and fills it in for a new card, repaid on the 8th. */
    private BindingCreditCardActivity bindingForm(RepaymentsActivity rep) {
        click(rep, R.id.rl_add);
        BindingCreditCardActivity bind = open(BindingCreditCardActivity.class, nextStarted());
        type(bind, R.id.et_credit_card, "6253300012349876");
        type(bind, R.id.et_cvn2, "321");
        type(bind, R.id.et_validity, "2710");
        type(bind, R.id.et_phone_number, PHONE);
        click(bind, R.id.repayments_rl);
        pickDay(8);
        return bind;
    }

    @Test
    public void bindingACreditCardAddsItToTheHub() {
        RepaymentsActivity rep = repayments();
        BindingCreditCardActivity bind = bindingForm(rep);
        assertEquals("8日", text(bind, R.id.tv_day));
        click(bind, R.id.btn_binding);

        // The hub refreshes after binding: 2 pages become 3, and the new card is the store's
        // second.
        waitFor(() -> ((ViewPager) rep.findViewById(R.id.viewPager)).getAdapter().getCount() == 3);
        assertEquals("绑定成功", lastToast());
        assertTrue(bind.isFinishing());
        Store.CreditCard added = me().creditCards.get(1);
        assertEquals("6253300012349876", added.cardNo);
        assertEquals("8", added.repayDate);
    }

    @Test
    public void bindingWithTheServerDownSaysSoAndStays() {
        RepaymentsActivity rep = repayments();
        BindingCreditCardActivity bind = bindingForm(rep);
        // The server is stopped only after the form is filled, so the binding request fails while
        // the form itself stays filled in.
        server.stop();
        click(bind, R.id.btn_binding);
        waitFor(() -> "网络错误,请重试".equals(lastToast()));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aDayTurnedToButCancelledIsNotBound() {
        RepaymentsActivity rep = repayments();
        BindingCreditCardActivity bind = bindingForm(rep);
        click(bind, R.id.repayments_rl);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Turns the wheel to value 19 (day 20) as pickDay would, but cancels instead of
        // confirming; the form must keep the 8th.
        ReflectionHelpers.callInstanceMethod(wheel(picker.getWindow().getDecorView()), "setValueInternal",
                ClassParameter.from(int.class, 19), ClassParameter.from(boolean.class, true));
        picker.findViewById(R.id.tv_cancel).performClick();
        assertEquals("8日", text(bind, R.id.tv_day));
        click(bind, R.id.btn_binding);
        waitFor(() -> ((ViewPager) rep.findViewById(R.id.viewPager)).getAdapter().getCount() == 3);
        assertEquals("8", me().creditCards.get(1).repayDate);
    }

    @Test
    public void repayingACardRecordsTheRepaymentAndShowsTheResult() {
        ConfirmPayActivity pay = toConfirmPay(repayments(), "600");
        assertEquals("￥600.00", text(pay, R.id.tv_amount));
        click(pay, R.id.tv_obtain);
        // The code request answers asynchronously; the code sent is then read back from the
        // server.
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        type(pay, R.id.et_sms_code, server.lastSmsCode(PHONE));
        ((CheckBox) pay.findViewById(R.id.checkbox_click)).setChecked(true);
        click(pay, R.id.btn_determine);

        Intent result = nextStarted();
        assertEquals(ResultContentActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("600.00", result.getStringExtra("amount"));
        // The seeded card already holds two repayments (the bad-input test expects 2 to remain),
        // so the new one is at index 2; 600 yuan is stored as "60000".
        Store.Repayment p = me().creditCards.get(0).repayments.get(2);
        assertEquals("60000", p.amount);
        ResultContentActivity done = open(ResultContentActivity.class, result);
        assertEquals("交易成功", text(done, R.id.toolbar_tx));
        assertEquals("￥600.00", text(done, R.id.tv_amount));
    }

    @Test
    public void theRepaymentCodeGoesToTheTypedPhone() {
        ConfirmPayActivity pay = toConfirmPay(repayments(), "600");
        // A phone typed on the pay screen is expected to receive the code in place of the
        // merchant's own.
        type(pay, R.id.et_phone, "13900000009");
        click(pay, R.id.tv_obtain);
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        assertTrue(server.lastSmsCode("13900000009") != null);
    }

    @Test
    public void badInputIsRefusedOnBindingAndRepaying() {
        RepaymentsActivity rep = repayments();
        click(rep, R.id.rl_add);
        BindingCreditCardActivity bind = open(BindingCreditCardActivity.class, nextStarted());
        // Eleven digits are refused as a card number before any request is sent.
        type(bind, R.id.et_credit_card, "62533000123");
        click(bind, R.id.btn_binding);
        assertEquals("请输入正确的卡号", lastToast());

        click(rep, R.id.btn_repayments);
        ConfirmRepaymentsActivity cr = open(ConfirmRepaymentsActivity.class, nextStarted());
        type(cr, R.id.et_money, "400");
        // Below the 500-yuan minimum the total stays "0.00" and confirming is refused.
        assertEquals("0.00", text(cr, R.id.et_total));
        click(cr, R.id.btn_confirm);
        assertEquals("还款金额不得小于500元", lastToast());

        ConfirmPayActivity pay = toConfirmPay(rep, "500");
        click(pay, R.id.tv_obtain);
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        // Picks a code sure to differ from the one the server sent: 111111 if it sent 000000, else
        // 000000.
        type(pay, R.id.et_sms_code, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        click(pay, R.id.btn_determine);
        // With the agreement unticked the payment is refused first; only after ticking does the
        // wrong code reach the server.
        assertEquals("请同意并阅读用户协议", lastToast());
        ((CheckBox) pay.findViewById(R.id.checkbox_click)).setChecked(true);
        click(pay, R.id.btn_determine);
        waitFor(() -> "验证码错误".equals(lastToast()));
        // A rejected code adds no repayment, leaving the seeded two.
        assertEquals(2, me().creditCards.get(0).repayments.size());
    }

    @Test
    public void billsAskForMailboxAndAgreementThenSync() {
        RepaymentsActivity rep = repayments();
        click(rep, R.id.bills_rl);
        BillsActivity bills = open(BillsActivity.class, nextStarted());
        // The bills screen shows the bank of the card shown on the hub.
        assertEquals("招商银行", text(bills, R.id.tv_card_name));
        type(bills, R.id.et_email, "zhang@example.com");
        type(bills, R.id.et_email_psw, "secret");
        click(bills, R.id.btn_determine);
        assertEquals("请阅读并同意用户协议", lastToast());
        ((CheckBox) bills.findViewById(R.id.checkbox)).setChecked(true);
        click(bills, R.id.btn_determine);
        // The success toast follows delayed work, so the main looper's clock is moved on two
        // seconds before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("账单同步成功", lastToast());
        assertTrue(bills.isFinishing());
    }

    @Test
    public void repaymentAskingForACreditCardOpensAddCard() {
        // An empty settleCreditCard makes the repayment ask for a credit card through a dialog,
        // whose positive button leads to AddCardActivity.
        me().settleCreditCard = "";
        ConfirmPayActivity pay = toConfirmPay(repayments(), "500");
        click(pay, R.id.tv_obtain);
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        type(pay, R.id.et_sms_code, server.lastSmsCode(PHONE));
        ((CheckBox) pay.findViewById(R.id.checkbox_click)).setChecked(true);
        click(pay, R.id.btn_determine);
        confirmDialog();

        AddCardActivity add = open(AddCardActivity.class, nextStarted());
        type(add, R.id.et_card_number, "4367420012345678");
        click(add, R.id.btn_submit);
        waitFor(add::isFinishing);
        assertEquals("4367420012345678", me().settleCreditCard);

        // during onboarding (started without a type) it goes on to the photos
        AddCardActivity onboarding = open(AddCardActivity.class, new Intent());
        type(onboarding, R.id.et_card_number, "4367420012345678");
        click(onboarding, R.id.btn_submit);
        assertEquals(PictureInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addingADebitCardJoinsTheQuickPayCards() {
        // Logs in first and discards the home screen; the new card is expected last in the
        // merchant's cards.
        logIn();
        AddBankCardActivity add = open(AddBankCardActivity.class, new Intent());
        type(add, R.id.BankCard_NumEt, "6217000012345678");
        type(add, R.id.BankCard_Name_Et, "张三");
        type(add, R.id.BankCard_IdCard_Et, "440301199001011234");
        type(add, R.id.BankCard_PhoneNumber_Et, PHONE);
        click(add, R.id.bankCard_button);
        waitFor(() -> "绑定银行卡成功".equals(lastToast()));
        assertEquals("6217000012345678", me().cards.get(me().cards.size() - 1).cardNo);
    }

    @Test
    public void applyingForACardOpensTheBanksPage() {
        ApplyCardActivity banks = open(ApplyCardActivity.class, homeEntry(2));
        RecyclerView list = banks.findViewById(R.id.recycler_view);
        // Bank rows load from the server; the row tagged 1 is expected to show this bank.
        waitFor(() -> list.findViewWithTag(1) != null);
        assertEquals("建设银行", text(list.findViewWithTag(1), R.id.tv_apply_card_name));
        list.findViewWithTag(1).performClick();

        ApplyCreditCardActivity form = open(ApplyCreditCardActivity.class, nextStarted());
        type(form, R.id.et_user_name, "张三");
        type(form, R.id.et_phone_number, PHONE);
        type(form, R.id.apply_id_card, "44030119900101123x");
        click(form, R.id.next_step_button);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("apply").endsWith("apply/2"));
        // The ID number was typed with a lowercase x and is expected stored with an upper-case X.
        assertEquals("44030119900101123X", server.store().applications.get(0).get("idNumber"));

        // the older form binds its own views from the same layout
        WeChatActivity old = open(WeChatActivity.class, new Intent());
        Spinner spinner = old.findViewById(R.id.credit_spinner);
        // The spinner's adapter is filled later, with three entries expected.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        assertTrue(old.findViewById(R.id.phonenumber).isShown());
    }
}
