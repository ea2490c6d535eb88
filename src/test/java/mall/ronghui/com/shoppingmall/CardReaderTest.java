/*
 * Drives the card-reader flows end to end under Robolectric against the stub server that
 * AppTestCase starts: binding a reader found by a Bluetooth scan, card sales from the amount
 * keypad through the reader screens to the result, signing the slip, and the refusals. Each sale
 * test first sets the merchant's deviceSn in the server store, then goes through shop() and
 * sell(). These open each screen from the intent the previous one started, since built activities
 * do not open one another. The default Bluetooth adapter is switched on before every test, and
 * some tests switch it off just before a screen opens to bring up that screen's enable prompt.
 * Outcomes are read from the screens, from toasts and from the server's store.
 */
package mall.ronghui.com.shoppingmall;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jhl.jhlblueconn.BluetoothCommmanager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.ui.activitys.CommercialActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ConnectionActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.DeviceActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.DeviceTradingActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.FailedContentActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MainActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MyDeviceActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ResultContentActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.SignatureActivity;
import mall.ronghui.com.shoppingmall.ui.fragments.HomeFragment;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardReaderTest extends AppTestCase {
    /**
     * The reader library's device name, used both as the serial stored for the merchant and as the
     * name the scan list and the slip are expected to show.
     */
    private static final String READER = BluetoothCommmanager.DEVICE_NAME;

    @Before
    public void bluetoothOn() {
        // Tests that need the enable prompt turn the adapter off again themselves, after this has
        // run.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void disconnectReader() {
        // getInstance(null, null) reaches the library's shared instance; disconnecting it here
        // keeps a connection made by one test from carrying into the next.
        BluetoothCommmanager.getInstance(null, null).DisConnectBlueDevice();
    }

    private static void keys(Activity shop, String typed) {
        // getOnKeyboardActionListener is protected on KeyboardView, so it is called by reflection
        // to feed key presses straight to the screen's listener.
        KeyboardView.OnKeyboardActionListener keyboard = ReflectionHelpers.callInstanceMethod(
                shop.findViewById(R.id.pos_keyboard_view), "getOnKeyboardActionListener");
        // '#' becomes -4 (Keyboard.KEYCODE_DONE) and '<' becomes -5 (Keyboard.KEYCODE_DELETE); any
        // other char is sent as its own code, so "12.5#" types 1, 2, '.', 5 and then submits.
        for (char c : typed.toCharArray()) keyboard.onKey(c == '#' ? -4 : c == '<' ? -5 : c, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in (the home tab stores the merchant's review state) and opens the card-payment screen. */
    private CommercialActivity shop() {
        MainActivity main = logIn();
        // Waits until the home tab has stored "1" under local_photoinfo, the review state, before
        // the card screen is opened.
        waitFor(() -> "1".equals(Preference.getInstance(main).getString("local_photoinfo", "")));
        return open(CommercialActivity.class, new Intent(main, CommercialActivity.class));
    }

    /** Types the amount and lets the reader connect, load the keys and read the card; gives the screen the sale ends on. */
    private Intent sell(CommercialActivity shop, String amount) {
        keys(shop, amount + "#");
        // The keypad starts MyDeviceActivity, which starts DeviceTradingActivity; the intent that
        // screen starts next (result or failure screen) is returned unopened.
        open(MyDeviceActivity.class, nextStarted());
        open(DeviceTradingActivity.class, nextStarted());
        return nextStarted();
    }

    /** The server's record of the sale the result screen shows. */
    private Store.Trade trade(ResultContentActivity result) {
        String ref = result.getIntent().getStringExtra(ResultContentActivity.RESULT_CONTENT);
        // Matches on the refNo from the RESULT_CONTENT extra; get() throws NoSuchElementException
        // when the server holds no such trade, which fails the test.
        return server.store().merchant(PHONE).trades.stream().filter(x -> x.refNo.equals(ref)).findFirst().get();
    }

    @Test
    public void bindAReaderFoundByTheScan() {
        MainActivity main = logIn();
        DeviceActivity bind = open(DeviceActivity.class, new Intent(main, DeviceActivity.class));
        click(bind, R.id.obtain_sn);
        Intent scan = nextStarted();
        // Bluetooth is switched off just before the scan screen opens, so it shows its enable
        // dialog, whose positive button is pressed next.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ConnectionActivity conn = open(ConnectionActivity.class, scan);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        click(conn, R.id.btn_search);
        RecyclerView list = conn.findViewById(R.id.conn_recycler_view);
        // The scan list fills asynchronously; exactly one row is awaited before its name is read.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(READER, text(conn, R.id.tv_device_name));
        list.getChildAt(0).performClick();
        assertTrue(conn.isFinishing());
        // Robolectric does not pass results between built activities, so the scan screen's result
        // code and intent are handed to the bind screen by hand.
        shadowOf(bind).receiveResult(scan, shadowOf(conn).getResultCode(), shadowOf(conn).getResultIntent());
        assertEquals(READER, text(bind, R.id.tv_device_number));

        // Submitting toasts success, starts the card-payment screen and stores the reader as the
        // merchant's deviceSn on the server.
        click(bind, R.id.btn_submit);
        Intent sale = nextStarted();
        assertEquals("绑定成功", lastToast());
        assertEquals(CommercialActivity.class.getName(), sale.getComponent().getClassName());
        assertTrue(HomeFragment.status);
        assertEquals(READER, server.store().merchant(PHONE).deviceSn);
    }

    @Test
    public void cardSaleConnectsTheReaderAndIsRecorded() {
        server.store().merchant(PHONE).deviceSn = READER;
        CommercialActivity shop = shop();
        ResultContentActivity result = open(ResultContentActivity.class, sell(shop, "12.5"));
        assertEquals("交易成功", text(result, R.id.toolbar_tx));
        assertEquals("￥12.50", text(result, R.id.tv_amount));
        Store.Trade t = trade(result);
        // Amounts are stored in fen: 12.5 yuan typed gives "1250" on the server and "￥12.50" on
        // screen.
        assertEquals("1250", t.amount);
        assertEquals("6212260200012343", t.cardNo);
        // The reader is still connected after the sale, which disconnectReader undoes after the
        // test.
        assertTrue(BluetoothCommmanager.getInstance(null, null).isBTConnected());
    }

    @Test
    public void aKeyOtherThanBackLeavesTheSwipeWaiting() {
        server.store().merchant(PHONE).deviceSn = READER;
        CommercialActivity shop = shop();
        keys(shop, "30#");
        open(MyDeviceActivity.class, nextStarted());
        DeviceTradingActivity swipe = open(DeviceTradingActivity.class, nextStarted());
        // Volume-down goes through onKeyDown; the screen must stay open and the sale must still
        // end on the result screen.
        swipe.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(swipe.isFinishing());
        assertEquals(ResultContentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aReaderOfAnotherNameConnectsOnceBluetoothIsTurnedOnFromThePrompt() {
        // The property stays set for the whole test and is cleared in finally, even when an
        // assertion fails, so later tests see it unset.
        System.setProperty("jhl.device.name", "JHLM602170300099");
        try {
            server.store().merchant(PHONE).deviceSn = "JHLM602170300099";
            keys(shop(), "20#");
            Intent toReader = nextStarted();
            // Turning the adapter off before MyDeviceActivity opens brings up its prompt, which
            // confirmDialog accepts.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            MyDeviceActivity device = open(MyDeviceActivity.class, toReader);
            confirmDialog(); // 打开
            ((CheckBox) device.findViewById(R.id.rb_check)).setChecked(true);
            click(device, R.id.btn_determine);
            open(DeviceTradingActivity.class, nextStarted());
            assertEquals(ResultContentActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            System.clearProperty("jhl.device.name");
        }
    }

    @Test
    public void theSlipIsSignedAndStoredWithTheSale() {
        server.store().merchant(PHONE).deviceSn = READER;
        ResultContentActivity result = open(ResultContentActivity.class, sell(shop(), "20"));
        click(result, R.id.btn_succeed);
        SignatureActivity sign = open(SignatureActivity.class, nextStarted());
        assertEquals(READER, text(sign, R.id.tv_terminal_number));
        // The slip masks the card: the first six and last four digits of 6212260200012343 stay,
        // giving 621226******2343.
        assertEquals("621226******2343", text(sign, R.id.tv_card_number));
        assertEquals("20.00", text(sign, R.id.amunt));

        click(sign, R.id.confirm_btn);
        // Confirming before anything is drawn is refused with a toast.
        assertEquals("您还没有签名~", lastToast());
        click(sign, R.id.signature_img);
        Dialog pad = ShadowDialog.getLatestDialog();
        View painter = pad.findViewById(R.id.painter_view);
        // One stroke (down, move, up) on the pad's painter view gives the signature something to
        // upload.
        long t0 = SystemClock.uptimeMillis();
        painter.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        painter.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_MOVE, 60, 40, 0));
        painter.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_UP, 90, 30, 0));
        pad.findViewById(R.id.btn_complete).performClick();
        click(sign, R.id.confirm_btn);
        // The upload answers on OkHttp's threads, so the test waits for the screen to finish
        // before checking the toast and the stored image.
        waitFor(sign::isFinishing);
        assertEquals("签名上传成功", lastToast());
        assertFalse(trade(result).signImg.isEmpty());
    }

    @Test
    public void theSlipScreenLeavesTheBusWhenClosed() {
        // Built without an intent and taken through its whole lifecycle; after destroy the
        // activity must no longer be an EventBus subscriber.
        ActivityController<SignatureActivity> sign = Robolectric.buildActivity(SignatureActivity.class).setup();
        sign.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(sign.get()));
    }

    @Test
    public void smallAmountsMissingReadersAndUnboundMerchantsAreRefused() {
        CommercialActivity shop = shop();
        // Counted before any attempt, so the failed sale can be shown to add no trade.
        int trades = server.store().merchant(PHONE).trades.size();
        // 0.5 is under the 1-yuan minimum: it is refused by toast and no screen starts.
        keys(shop, "0.5#");
        assertEquals("收款金额不得小于1元", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // This merchant's deviceSn is left as the store sets it, and two deletes are pressed
        // before 1 is typed; the sale goes through the reader screens and ends on
        // FailedContentActivity.
        FailedContentActivity failed = open(FailedContentActivity.class, sell(shop, "<<1"));
        assertEquals("请先绑定刷卡器", text(failed, R.id.Result_Tv));
        assertEquals(trades, server.store().merchant(PHONE).trades.size());

        ConnectionActivity conn = open(ConnectionActivity.class, new Intent(shop, ConnectionActivity.class));
        // The no-device toast may follow delayed work, so waitFor polls for it instead of reading
        // it at once.
        click(conn, R.id.btn_stop);
        waitFor(() -> "没有搜索到刷卡设备,请重试".equals(lastToast()));
    }
}
