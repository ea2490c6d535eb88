/*
 * Tests the referred-merchants screen reached from the Home grid, along with its merchant detail
 * and search screens, the invite QR screen with its share buttons, and the share callback screens.
 * openReferred logs in, taps the grid tile and returns CommercialExtendActivity once its count
 * line has loaded. Each test edits the test server's store before or after that call to steer what
 * the lists show. tapRow and enter turn raw view calls into a user's tap and Enter key.
 */
package mall.ronghui.com.shoppingmall;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mall.ronghui.com.shoppingmall.ui.activitys.CommercialExtendActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MainActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MerchantDetailActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MyQrCodeActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.SearchMerchantActivity;
import mall.ronghui.com.shoppingmall.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantsTest extends AppTestCase {

    /** Taps the row at an adapter position of a list once it is laid out. */
    private static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list is first
        // measured and laid out at 1080 by 1920. A row outside that area would still give null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Types a name into the search box and presses Enter. */
    private static void enter(SearchMerchantActivity search, String name) {
        EditText box = search.findViewById(R.id.et_search);
        shadowOf(search).setCurrentFocus(box); // Robolectric keeps the focused view apart
        box.setText(name);
        // A single ACTION_UP Enter event, with no ACTION_DOWN before it, is what the search box
        // must act on.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private CommercialExtendActivity openReferred() {
        MainActivity main = logIn();
        RecyclerView grid = main.getSupportFragmentManager().findFragmentByTag("fm1").getView().findViewById(R.id.wrap_recycler);
        tapRow(grid, 2); // the header, then the grid's second tile
        Intent intent = nextStarted();
        assertEquals(CommercialExtendActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is opened as a real activity, so its list loads from the server.
        CommercialExtendActivity list = open(CommercialExtendActivity.class, intent);
        // The count line starts with the label only after the first load, so later assertions see
        // loaded data.
        waitFor(() -> text(list, R.id.people).startsWith("推荐商户"));
        return list;
    }

    @Test
    public void referredMerchantsListRefreshAndDetail() {
        CommercialExtendActivity list = openReferred();
        assertEquals("推荐商户2个", text(list, R.id.people));
        // Naming this merchant as 13800000004's referrer must raise the count from 2 to 3 after
        // onRefresh.
        server.store().merchant("13800000004").referrer = PHONE;
        list.onRefresh();
        waitFor(() -> text(list, R.id.people).equals("推荐商户3个"));

        // Row 0 opens the first referred merchant's detail. Its name, status, amount and people
        // count are read once tv_people is filled.
        tapRow(list.findViewById(R.id.recycle_view), 0);
        MerchantDetailActivity detail = open(MerchantDetailActivity.class, nextStarted());
        waitFor(() -> !text(detail, R.id.tv_people).isEmpty());
        assertEquals("李四水果店", text(detail, R.id.tv_user_name));
        assertEquals("审核通过", text(detail, R.id.tv_status));
        assertEquals("300.00", text(detail, R.id.tv_amount));
        assertEquals("1", text(detail, R.id.tv_people));
    }

    @Test
    public void aReusedRowShowsItsOwnMerchantsStatus() {
        server.store().merchant("13800000003").bankInfoStatus = "1"; // card approved, photos still in review
        server.store().merchant("13800000003").photoStatus = "2";
        // Laid out so the holders of rows 0 and 1 exist.
        RecyclerView rows = openReferred().findViewById(R.id.recycle_view);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder approved = rows.findViewHolderForAdapterPosition(0);
        assertEquals("审核通过", ((TextView) approved.itemView.findViewById(R.id.data_tv)).getText().toString());
        // Rebinding row 0's holder at position 1 mimics recycling. The status text and the hint
        // colour must then come from the second merchant, not stay from the approved one.
        rows.getAdapter().bindViewHolder(approved, 1); // the row scrolled away shows the next merchant
        TextView status = approved.itemView.findViewById(R.id.data_tv);
        assertEquals("审核中", status.getText().toString());
        assertEquals(rows.getResources().getColor(R.color.hint_color), status.getCurrentTextColor());
    }

    @Test
    public void merchantsReferredAfterAnEmptyLoadAreShown() {
        // With both referrers cleared, the list loads empty, shows the empty view and reports a
        // count of 0.
        server.store().merchant("13800000002").referrer = "";
        server.store().merchant("13800000003").referrer = "";
        CommercialExtendActivity list = openReferred();
        assertEquals("推荐商户0个", text(list, R.id.people));
        assertTrue(shown(list.findViewById(R.id.extend_Empty_View)));
        server.store().merchant("13800000002").referrer = PHONE;
        list.onRefresh();
        waitFor(() -> text(list, R.id.people).equals("推荐商户1个"));
        // After a refresh that finds one merchant, the list must replace the empty view.
        assertTrue(shown(list.findViewById(R.id.recycle_view)));
        assertFalse(shown(list.findViewById(R.id.extend_Empty_View)));
    }

    @Test
    public void searchByNameOpensTheMerchantAndASearchWithoutMerchantsClearsTheRows() {
        CommercialExtendActivity list = openReferred();
        click(list, R.id.search_ll);
        SearchMerchantActivity search = open(SearchMerchantActivity.class, nextStarted());
        enter(search, "李四");
        RecyclerView rows = search.findViewById(R.id.search_recycler);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        tapRow(rows, 0);
        Intent detail = nextStarted();
        assertEquals(MerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the merchant's number in its id extra.
        assertEquals("13800000002", detail.getStringExtra("id"));

        enter(search, "不存在的店"); // no merchant: the earlier rows go
        waitFor(() -> "暂无相关信息".equals(lastToast()));
        // rows still refers to the same RecyclerView, whose adapter must now be gone.
        assertNull(rows.getAdapter());
    }

    @Test
    public void searchAndListErrors() {
        CommercialExtendActivity list = openReferred();
        click(list, R.id.search_ll);
        SearchMerchantActivity search = open(SearchMerchantActivity.class, nextStarted());
        // An empty name is refused with a toast and no request is made.
        enter(search, "");
        assertEquals("请输入搜索商户名", lastToast());
        enter(search, "不存在的店");
        // The spinner stopping marks the end of the search request.
        waitFor(() -> !((SwipeRefreshLayout) search.findViewById(R.id.swipe_refresh)).isRefreshing());
        assertNull(((RecyclerView) search.findViewById(R.id.search_recycler)).getAdapter());

        // With the server stopped, both the search and the list refresh fail, and each screen
        // shows its own toast.
        server.stop();
        enter(search, "李四");
        waitFor(() -> "网络错误,请重试".equals(lastToast()));
        list.onRefresh();
        waitFor(() -> "加载失败,请重试".equals(lastToast()));
    }

    @Test
    public void inviteQrIsDrawnAndShared() {
        CommercialExtendActivity list = openReferred();
        click(list, R.id.rl_add);
        MyQrCodeActivity qr = open(MyQrCodeActivity.class, nextStarted());
        ImageView image = qr.findViewById(R.id.qr_code_img);
        // The QR code is drawn asynchronously and arrives as a BitmapDrawable.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);

        // Installing a package named com.tencent.mm makes the app treat WeChat as present. The
        // first share must then go to it as ACTION_SEND, with text that contains the invite
        // number.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        click(qr, R.id.share_wx);
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("13800000001"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no WeChat screen to take it
        // With no activity to take the intent, the second WeChat share fails with a toast that
        // starts with the failure text.
        click(qr, R.id.share_wx_space);
        assertTrue(lastToast().startsWith("分享失败"));
        // No QQ package is installed, so the app must report that the app is missing.
        click(qr, R.id.share_qq);
        assertEquals("您尚未安装该应用", lastToast());
    }

    @Test
    public void shareCallbackScreensClose() {
        // Each callback screen must finish itself as soon as it opens, even with an empty intent.
        assertTrue(open(WXEntryActivity.class, new Intent()).isFinishing());
        assertTrue(open(WBShareActivity.class, new Intent()).isFinishing());
    }
}
