/*
 * Drives the payment-collection screens end to end under Robolectric against a local test server,
 * and inspects the server's store after the steps. Each test logs in through home(), or opens a
 * screen with an Intent built by hand. It feeds input through the amount pad, list taps and typed
 * text. It follows each started Intent by opening it, and passes results back with handBack. QR
 * codes are checked by decoding the bitmap a screen shows and comparing it with URLs built from
 * the server's port and its stored orders. A payer is simulated by fetching that URL, and the
 * trade it leaves in the store is then asserted.
 */
package mall.ronghui.com.shoppingmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.ui.activitys.AddCardActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.FailedContentActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MainActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.NewQuickPayActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.PayQRActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.PaySelectActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.PictureInfoActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.QrCodePayActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.QuickBankActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.QuickPayActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.QuickPaymentActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ResultContentActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ScanPayActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.SuccessActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.TradingActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.WebActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The members used here but not declared here are inherited from AppTestCase: server, PHONE,
 * logIn, open, click, tap, type, text, shown, waitFor, lastToast and nextStarted.
 */
public class CollectTest extends AppTestCase {

    @Test
    public void fixedQrIsAppliedShownAndSaved() throws Exception {
        QrCodePayActivity qr = fromHome(R.id.img_scan, QrCodePayActivity.class);
        // The apply button only has to become visible, so the test goes on as soon as the screen
        // has loaded the merchant's codes.
        waitFor(() -> shown(qr.findViewById(R.id.tv_apply)));   // no T0 code yet
        click(qr, R.id.tv_apply);
        waitFor(() -> text(qr, R.id.tv_rate).equals("结算费率:  0.6%"));
        // Applying leaves the merchant with six stored codes, and the one shown is the URL of the
        // fourth (index 3).
        assertEquals(6, merchant().qrCodes.size());
        String code = qrText(qr, R.id.img_qr_code);
        assertEquals(url("scan/" + merchant().qrCodes.get(3).code), code);
        // Adding an amount query of 2000 and fetching the URL records a trade of amount 2000 on
        // channel 1 with T0 settlement.
        payerOpens(code + "?amount=2000");
        assertEquals("2000|1|T0", lastTrade());
        ((RadioButton) qr.findViewById(R.id.rb_t1)).setChecked(true);
        waitFor(() -> text(qr, R.id.tv_rate).equals("结算费率:  0.5%"));
        // With T1 the image switches to the fixed scan page Q100001, so the QR depends on the
        // chosen settlement.
        waitForQr(qr, () -> url("scan/Q100001"));
        // The gallery stream has to be registered before tapping save, or the written image would
        // go nowhere the test can see.
        ByteArrayOutputStream png = gallery();
        click(qr, R.id.tv_save);
        assertEquals("保存二维码成功", lastToast());
        assertTrue(png.size() > 0);
    }

    @Test
    public void dynamicQrForAnAmountAndChannel() throws Exception {
        QrCodePayActivity qr = fromHome(R.id.img_scan, QrCodePayActivity.class);
        // The started Intent is kept because handBack needs the same request to deliver the
        // result.
        click(qr, R.id.tv_set_amount);
        Intent toScan = nextStarted();
        ScanPayActivity scan = open(ScanPayActivity.class, toScan);
        // Typing ".5" and done gives 0.5, which is rejected with the below-1-yuan toast.
        keys(scan, R.id.keyboard_view, ".5=");
        assertEquals("收款金额不得小于1元", lastToast());
        // The two deletes clear ".5" to empty and "12" is typed. So done now passes the amount
        // check and fails only because no channel is chosen.
        keys(scan, R.id.keyboard_view, "<<12=");
        assertEquals("请选择交易方式", lastToast());
        click(scan, R.id.pay_model_ll);
        Intent toSelect = nextStarted();
        PaySelectActivity select = open(PaySelectActivity.class, toSelect);
        clickItem(select, R.id.recycler_view, 0);
        handBack(select, scan, toSelect);
        assertEquals("交易方式：微信支付", text(scan, R.id.tv_model));
        // With both an amount and a channel set, done finishes the pad screen, which then hands
        // its result back.
        keys(scan, R.id.keyboard_view, "=");
        waitFor(() -> scan.isFinishing());
        handBack(scan, qr, toScan);
        assertEquals("12.00", text(qr, R.id.tv_amount));
        assertEquals("微信支付", text(qr, R.id.tv_pay_mode));
        assertEquals("结算费率：0.6%", text(qr, R.id.tv_rate));
        // 12.00 yuan is stored on the server as "1200". The QR must point at the pay page of the
        // order made for that amount, channel 1 and T0, and order() retries until it exists.
        waitForQr(qr, () -> url("pay/" + order("1200", "1", "T0")));

        click(qr, R.id.tv_replace);                 // switch the channel to Alipay
        Intent toReplace = nextStarted();
        PaySelectActivity replace = open(PaySelectActivity.class, toReplace);
        // The second row selects channel 2. That creates a second order, and its number replaces
        // the one in the QR.
        clickItem(replace, R.id.recycler_view, 1);
        waitFor(() -> replace.isFinishing());
        handBack(replace, qr, toReplace);
        assertEquals("支付宝支付", text(qr, R.id.tv_pay_mode));
        waitForQr(qr, () -> url("pay/" + order("1200", "2", "T0")));
        ((RadioButton) qr.findViewById(R.id.rb_t1)).setChecked(true);        // and the settlement to T1
        waitFor(() -> text(qr, R.id.tv_rate).equals("结算费率：0.5%"));
        // Changing the settlement creates a third order, so the QR number changes again with no
        // new amount.
        waitForQr(qr, () -> url("pay/" + order("1200", "2", "T1")));
        payerOpens(qrText(qr, R.id.img_qr_code));
        // Fetching the dynamic QR needs no amount query; the trade takes 1200, channel 2 and T1
        // from the order.
        assertEquals("1200|2|T1", lastTrade());
        ByteArrayOutputStream png = gallery();
        click(qr, R.id.tv_save);
        assertEquals("保存二维码成功", lastToast());
        assertTrue(png.size() > 0);
    }

    @Test
    public void channelSwitchLeadsToPhotosOnF002AndToCardsOnF003() throws Exception {
        // Logs in first so that the review state and the large amount are already stored before
        // the selection screen opens.
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySelectActivity.class)
                .putExtra("amount", "12.00").putExtra("pay_mode", "T0").putExtra("pay_type", "1").putExtra("select", "1");
        PaySelectActivity select = open(PaySelectActivity.class, intent);
        // With the server's photo status "0", choosing the second row and confirming the dialog
        // leads to the photo-info screen.
        merchant().photoStatus = "0";
        clickItem(select, R.id.recycler_view, 1);
        confirmDialog();
        assertEquals(PictureInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        merchant().photoStatus = "1";
        // With photos done but no credit settlement card on the server, the third row leads to the
        // add-card screen instead.
        merchant().settleCreditCard = "";
        clickItem(select, R.id.recycler_view, 2);
        confirmDialog();
        Intent addCard = nextStarted();
        assertEquals(AddCardActivity.class.getName(), addCard.getComponent().getClassName());
        assertEquals(-224, addCard.getIntExtra("type", 0));
        // Neither redirect creates an order on the server.
        assertTrue(server.store().orders.isEmpty());
    }

    @Test
    public void quickPayConfirmedBySmsCode() throws Exception {
        QuickPayActivity pay = fromHome(R.id.img_quick, QuickPayActivity.class);
        // 100 is under the 500-yuan minimum for quick pay.
        keys(pay, R.id.key_board_view, "100=");
        assertEquals("金额不得小于500元", lastToast());
        // "0" is appended to the pending 100, giving 1000, which passes the minimum and then fails
        // only for the missing card.
        keys(pay, R.id.key_board_view, "0=");
        assertEquals("请选择银行卡", lastToast());
        click(pay, R.id.pay_mode_rl);
        Intent toBank = nextStarted();
        QuickBankActivity bank = open(QuickBankActivity.class, toBank);
        // The bank list shows the stored card masked to its last four digits, and the test waits
        // for that before picking it.
        waitFor(() -> text(bank, R.id.tv_quick_bank_number).equals("**** **** **** 4567"));
        clickItem(bank, R.id.QuickRecycler, 0);
        handBack(bank, pay, toBank);
        assertEquals("工商银行储蓄卡 (4567)", text(pay, R.id.tv_bank_name));
        keys(pay, R.id.key_board_view, "=");
        // Done with an amount and a card opens the trading screen, showing the amount with two
        // decimals.
        TradingActivity trading = open(TradingActivity.class, nextStarted());
        assertEquals("￥1000.00", text(trading, R.id.tv_amount));
        click(trading, R.id.btn_Trading);
        waitFor(() -> "获取验证码成功".equals(lastToast()));
        ((CheckBox) trading.findViewById(R.id.checkbox_click)).setChecked(true);
        // The agreement box is ticked first, so the code is what rejects "x".
        type(trading, R.id.Et_Trading_SmsCode, "x");
        click(trading, R.id.Trading_button);
        waitFor(() -> "验证码错误".equals(lastToast()));
        // The server's last SMS code sent to PHONE is the one that confirms.
        type(trading, R.id.Et_Trading_SmsCode, server.lastSmsCode(PHONE));
        click(trading, R.id.Trading_button);
        ResultContentActivity result = open(ResultContentActivity.class, nextStarted());
        assertEquals("交易成功", text(result, R.id.toolbar_tx));
        assertEquals("￥1000.00", text(result, R.id.tv_amount));
        // 1000.00 yuan is recorded as 100000 on channel 4 with T1 settlement. The card number is
        // stored in full on the sixth trade (index 5).
        assertEquals("100000|4|T1", lastTrade());
        assertEquals("6222020200001234567", merchant().trades.get(5).cardNo);

        keys(pay, R.id.key_board_view, "0=");      // 10000 yuan: at the large-amount threshold or above
        // This amount makes a second order that stays unpaid: it is stored as 1000000 and adds no
        // trade, so trades stay at six.
        waitFor(() -> server.store().orders.size() == 2);
        assertTrue(server.store().orders.values().stream().anyMatch(o -> "1000000".equals(o.amount) && !o.paid));
        assertEquals(6, merchant().trades.size());
    }

    @Test
    public void openQuickPayForACreditCardFromTheCardList() throws Exception {
        QuickPayActivity pay = fromHome(R.id.img_quick, QuickPayActivity.class);
        click(pay, R.id.pay_mode_rl);
        QuickBankActivity bank = open(QuickBankActivity.class, nextStarted());
        // Waits for the four stored cards before tapping the add button.
        waitFor(() -> ((RecyclerView) bank.findViewById(R.id.QuickRecycler)).getAdapter().getItemCount() == 4);
        tap(bank.findViewById(R.id.determine_button));
        QuickPaymentActivity form = open(QuickPaymentActivity.class, nextStarted());
        // The number is typed one character at a time. After the full number, the CVN and expiry
        // rows must appear.
        for (char c : "6253300012345678".toCharArray()) {
            ((EditText) form.findViewById(R.id.BankCardNo)).append(String.valueOf(c));
        }
        waitFor(() -> shown(form.findViewById(R.id.cvn_ll)) && shown(form.findViewById(R.id.period_ll)));
        type(form, R.id.et_number, PHONE);
        type(form, R.id.et_cvn2, "321");
        type(form, R.id.et_period, "2712");
        click(form, R.id.determine_button);
        Intent toWeb = nextStarted();
        // On success the form opens the web screen with a message saying quick pay is now open.
        assertTrue(toWeb.getStringExtra("quick_payment").contains("已开通快捷支付"));
        Store.Card card = merchant().cards.get(3);
        // The new card is the fourth stored (index 3). It has status "1" and keeps the CVN and
        // expiry as typed.
        assertEquals("6253300012345678|1|321|2712", card.cardNo + "|" + card.status + "|" + card.cvn2 + "|" + card.expired);
        WebActivity web = open(WebActivity.class, toWeb);
        click(web, R.id.rl_back);
        // Going back from the web screen also finishes the form. The card list then reloads and
        // shows the added card as a fifth entry.
        assertTrue(form.isFinishing());
        waitFor(() -> ((RecyclerView) bank.findViewById(R.id.QuickRecycler)).getAdapter().getItemCount() == 5);
    }

    @Test
    public void cardWithoutQuickPayIsOpenedFromTheTradingScreen() throws Exception {
        home();
        // Opens the trading screen directly with a stored card that has no quick pay yet, the case
        // the test name describes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradingActivity.class)
                .putExtra("bank_number", "6228480012345678901").putExtra("bank_name", "农业银行")
                .putExtra("bank_type", "储蓄卡").putExtra("phone", PHONE).putExtra("amount", "800.00");
        TradingActivity trading = open(TradingActivity.class, intent);
        click(trading, R.id.btn_Trading);
        confirmDialog();
        Intent toOpen = nextStarted();
        // Confirming the dialog starts the opening form with the tag -240 in the Intent.
        assertEquals(-240, toOpen.getIntExtra("tag", 0));
        QuickPaymentActivity form = open(QuickPaymentActivity.class, toOpen);
        // The card number arrives filled in, and the field cannot be edited.
        assertFalse(form.findViewById(R.id.BankCardNo).isEnabled());
        click(form, R.id.determine_button);
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Submitting sets the third stored card (index 2) to status "1" and goes on to the web
        // screen.
        assertEquals("1", merchant().cards.get(2).status);
    }

    @Test
    public void resultAndStandaloneScreensShowWhatTheyAreHanded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // These preferences are what the screens below show: the merchant name, the bank with the
        // card's last four digits, and the name in the pay-QR message.
        Preference.getInstance(app).setString("merchantName", "张三便利店");
        Preference.getInstance(app).setString("bankCardNo", "6222020200001234567");
        Preference.getInstance(app).setString("bankName", "工商银行");
        Preference.getInstance(app).setString("name", "张三");
        ResultContentActivity result = open(ResultContentActivity.class, new Intent(app, ResultContentActivity.class)
                .putExtra(ResultContentActivity.RESULT_TYPE, 1).putExtra("amount", "800.00"));
        assertEquals("交易成功|￥800.00|张三便利店",
                text(result, R.id.toolbar_tx) + "|" + text(result, R.id.tv_amount) + "|" + text(result, R.id.tv_user_name));
        // Without a result type the result screen shows the withdrawal title instead of the trade
        // title.
        assertEquals("提现成功", text(open(ResultContentActivity.class, new Intent(app, ResultContentActivity.class)), R.id.toolbar_tx));
        FailedContentActivity failed = open(FailedContentActivity.class, new Intent(app, FailedContentActivity.class)
                .putExtra(FailedContentActivity.RESULT_TYPE, -240).putExtra(FailedContentActivity.ERROR_INFO, "余额不足"));
        assertEquals("交易失败|余额不足", text(failed, R.id.toolbar_tx) + "|" + text(failed, R.id.Result_Tv));
        SuccessActivity success = open(SuccessActivity.class, new Intent(app, SuccessActivity.class).putExtra("amount", "99.00"));
        assertEquals("工商银行 尾号 4567|99.00", text(success, R.id.tv_bank_name) + "|" + text(success, R.id.tv_with_draw_amount));
        PayQRActivity payQr = open(PayQRActivity.class, new Intent(app, PayQRActivity.class)
                .putExtra("payPass", "2").putExtra("amount", "66.00").putExtra("QrUrl", "http://127.0.0.1/pay/1"));
        // payPass "2" selects the second channel's title, and the amount gets a currency sign.
        assertEquals("支付宝收款|￥66.00", text(payQr, R.id.pay_tx) + "|" + text(payQr, R.id.money_tx));
        assertTrue(text(payQr, R.id.friend_pay).startsWith("您的好友张三正在向您发起一笔金额为￥66.00元的支付宝收款"));
        // The QR image encodes the QrUrl extra exactly as given.
        assertEquals("http://127.0.0.1/pay/1", qrText(payQr, R.id.pay_img));
        NewQuickPayActivity quick = open(NewQuickPayActivity.class, new Intent(app, NewQuickPayActivity.class)
                .putExtra("bank_name", "工商银行").putExtra("bank_type", "储蓄卡"));
        assertEquals("工商银行(储蓄卡)", text(quick, R.id.tv_bank_card));
    }

    @Test
    public void onlyTheBackKeyClosesTheResultAndPageScreens() {
        Context app = RuntimeEnvironment.getApplication();
        Activity[] screens = {
                open(ResultContentActivity.class, new Intent(app, ResultContentActivity.class).putExtra(ResultContentActivity.RESULT_TYPE, 1)),
                open(FailedContentActivity.class, new Intent(app, FailedContentActivity.class).putExtra(FailedContentActivity.RESULT_TYPE, -240)),
                open(SuccessActivity.class, new Intent(app, SuccessActivity.class).putExtra("amount", "99.00")),
                open(WebActivity.class, new Intent(app, WebActivity.class).putExtra("type", -202))};
        // Each screen must ignore another key such as volume up, and finish only on back.
        for (Activity screen : screens) {
            screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertFalse(screen.getClass().getSimpleName(), screen.isFinishing());
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    // ---- helpers ----

    private Store.Merchant merchant() {
        // The server-side record of the logged-in merchant, read fresh on each call.
        return server.store().merchant(PHONE);
    }

    /** Logs in and waits for the home page's user info and balance answers (they carry the review state and the large amount). */
    private MainActivity home() {
        MainActivity main = logIn();
        Preference pref = Preference.getInstance(RuntimeEnvironment.getApplication());
        // Both preference values are written from server answers, so screens opened afterwards see
        // the review state and the large amount.
        waitFor(() -> "1".equals(pref.getString("local_photoinfo", "")) && !pref.getString("amount", "").isEmpty());
        return main;
    }

    /** Taps an entry of the home page and opens the screen it starts. */
    private <T extends Activity> T fromHome(int entry, Class<T> screen) throws Exception {
        // Each call logs in again through home().
        tap(home().findViewById(entry));
        Intent intent = nextStarted();
        // Fails early if the entry started some other screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Presses keys of the screen's amount pad: digits and ".", "<" delete, "=" done. */
    private static void keys(Activity activity, int padId, String keys) throws Exception {
        // KeyboardView keeps its listener getter non-public, so reflection reaches it.
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        KeyboardView.OnKeyboardActionListener listener = (KeyboardView.OnKeyboardActionListener) m.invoke(activity.findViewById(padId));
        // Clears earlier toasts so that lastToast reflects only these key presses.
        ShadowToast.reset();
        for (char c : keys.toCharArray()) {
            // '<' and '=' map to -5 and -4, Android's Keyboard delete and done codes. Any other
            // char goes in as its char code, for example '1' as 49.
            listener.onKey(c == '<' ? -5 : c == '=' ? -4 : c, null);
        }
        // Runs the work the keys posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickItem(Activity activity, int listId, int position) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        // Waits until the row at that position is bound. An empty list would never match, and
        // waitFor would give up.
        waitFor(() -> list.getChildCount() > position);
        tap(list.getChildAt(position));
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    private static void handBack(Activity from, Activity to, Intent request) {
        // The result code and data set by the finished screen are delivered to the starter for the
        // same request Intent.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app writes into the first picture it adds to the gallery. */
    private static ByteArrayOutputStream gallery() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Any write the app makes to that gallery URI lands in out. The caller keeps the stream
        // and checks its size after saving.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), out);
        return out;
    }

    /** The payer's side: opens what the QR code holds. */
    private static void payerOpens(String url) throws Exception {
        // Opening and closing the stream is enough to send the GET request that the server
        // records.
        new java.net.URL(url).openStream().close();
    }

    private String lastTrade() {
        // Takes the newest trade, and throws if the merchant has none.
        Store.Trade t = merchant().trades.get(merchant().trades.size() - 1);
        return t.amount + "|" + t.payChannel + "|" + t.tradeCode;
    }

    private String url(String page) {
        // Built from the server's current port, so expected URLs match whatever port it got.
        return "http://127.0.0.1:" + server.port() + "/appserver/" + page;
    }

    /** Number of the server's order for an amount, channel and settlement. */
    private String order(String amount, String channel, String tradeCode) {
        // get() throws NoSuchElementException while no order matches yet, and waitForQr treats
        // that as not ready.
        return server.store().orders.values().stream().filter(o -> o.amount.equals(amount)
                && o.payChannel.equals(channel) && o.tradeCode.equals(tradeCode)).findFirst().get().orderNo;
    }

    /** Waits until the screen shows its QR image with the expected text (the answer that changes it may still be coming). */
    private static void waitForQr(Activity activity, Callable<String> expected) {
        waitFor(() -> {
            try {
                return shown(activity.findViewById(R.id.img_qr_code))
                        && expected.call().equals(qrText(activity, R.id.img_qr_code));
            } catch (NotFoundException | NoSuchElementException e) {
                return false;
            }
        });
    }

    /** Reads the QR code an image view shows. */
    private static String qrText(Activity activity, int id) throws Exception {
        // Expects the image view to hold a BitmapDrawable.
        Bitmap b = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The bitmap's ARGB pixels become luminance, then binary, before the QR reader decodes the
        // text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }
}
