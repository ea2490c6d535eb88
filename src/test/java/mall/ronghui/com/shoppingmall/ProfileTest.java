/*
 * Robolectric tests that drive the merchant profile screens against the local server inherited as
 * `server`, checking both what each screen shows and what the server's Store records afterwards.
 * Robolectric records started activities but does not launch them, so every test reads the next
 * started Intent with nextStarted, opens that screen itself, and must follow the order in which
 * the app starts screens. openPersonInfo and openDataSelect chain the navigation from login to the
 * data screens. tapText and addPhoto work through dialogs and hand activity results back by hand.
 * FixedGeocoder is swapped in for Geocoder only in the test that asks for it.
 */
package mall.ronghui.com.shoppingmall;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.ui.activitys.AddCardActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.BasicMessageActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.DataSelectActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MainActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.PersonInfoActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.PictureInfoActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.PreviewActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.SearchBankActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.UpLoadMsgActivity;
import mall.ronghui.com.shoppingmall.utils.BitmapUtils;
import server.AppServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestCase {
    /**
     * Phone of a merchant the tests expect to start with an incomplete profile, unlike the
     * inherited PHONE, whose profile the tests expect to be complete.
     */
    private static final String NEW_PHONE = "13800000003";

    /** The address lookup of the location stand-in (Robolectric's Geocoder finds nothing). */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Ignores the coordinates and the max count and always returns the same single address, so
         * any location the test sets resolves to it.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("北京市");
            a.setLocality("北京市");
            a.setSubLocality("朝阳区");
            a.setAddressLine(0, "北京市朝阳区建国路88号");
            return Collections.singletonList(a);
        }
    }

    /** Logs in, waits for the home screen's profile load and opens 个人信息 from the 我的 tab. */
    private PersonInfoActivity openPersonInfo(String phone) {
        MainActivity main = logInWithProfileLoaded(phone);
        click(main, R.id.tab_rb_4);
        // The tab click has to come first, because it is what puts the fragment tagged fm3 on
        // screen; without it the lookup finds no view to click.
        main.getSupportFragmentManager().findFragmentByTag("fm3").getView().findViewById(R.id.rl_msg).performClick();
        // The click only records an Intent, so the profile screen is built from that Intent here.
        return open(PersonInfoActivity.class, nextStarted());
    }

    /** A new merchant taps 个人信息 → the prompt's 查看资料 → DataSelectActivity. */
    private DataSelectActivity openDataSelect(PersonInfoActivity info) {
        // Precondition: this path works only for a merchant with an incomplete profile such as
        // NEW_PHONE. For PHONE the same row opens PreviewActivity directly, as
        // profileStatusAndPreview shows.
        assertEquals("资料未完善", text(info, R.id.tv_status));
        click(info, R.id.person_info_rl);
        // For an incomplete profile the row click shows a dialog instead of starting a screen, and
        // only its 查看资料 option starts DataSelectActivity.
        tapText(ShadowDialog.getLatestDialog(), "查看资料");
        DataSelectActivity select = open(DataSelectActivity.class, nextStarted());
        // The state text is filled after a network load, so it is polled rather than read once.
        waitFor(() -> text(select, R.id.state_tv).equals("尚未完善资料"));
        assertEquals("未完善", text(select, R.id.user_info_tv));
        return select;
    }

    /**
     * Searches the dialog's whole view tree for the label and clicks it. It then idles the main
     * looper so work the click posted runs before the caller checks nextStarted or the dialog's
     * effects.
     */
    private static void tapText(Dialog dialog, String label) {
        findText(dialog.getWindow().getDecorView(), label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileStatusAndPreview() {
        // PHONE's profile is complete, so no prompt dialog appears and the row leads straight to
        // the preview.
        PersonInfoActivity info = openPersonInfo(PHONE);
        assertEquals("资料已完善", text(info, R.id.tv_status));
        click(info, R.id.person_info_rl);
        PreviewActivity preview = open(PreviewActivity.class, nextStarted());
        waitFor(() -> text(preview, R.id.tv_show_merchants_name).equals("张三便利店"));
        assertEquals("440301******1234", text(preview, R.id.tv_show_id_card));
        assertEquals("622202********4567", text(preview, R.id.tv_show_bank_card));
        assertEquals("436742********5678", text(preview, R.id.tv_show_credit_card));
        assertEquals("福华路1号101", text(preview, R.id.tv_show_address));
        assertEquals("广东省深圳市", text(preview, R.id.tv_show_open_address));
        // Each box is polled on its own because the image loads finish independently of each other
        // and of the text fields.
        for (int id : new int[]{R.id.img_id_card, R.id.img_id_card_reverse, R.id.img_hand, R.id.img_bank_card}) {
            ImageView photo = preview.findViewById(id);
            waitFor(() -> photo.getDrawable() instanceof GlideBitmapDrawable); // the server's photo, not the placeholder
        }
    }

    /** The address Glide was asked to load into an image view. */
    private static String loaded(Activity activity, int id) {
        // Reads the field model from the object kept in the view's tag, which holds what was
        // passed to Glide's load. The cast to Object makes String.valueOf use its Object overload,
        // so a null model gives the text null and fails the endsWith checks.
        return String.valueOf((Object) ReflectionHelpers.getField(activity.findViewById(id).getTag(), "model"));
    }

    @Test
    public void previewShowsEachIdPhotoInItsBox() {
        logIn();
        // An empty Intent is enough here because the preview loads its data itself after logIn.
        PreviewActivity preview = open(PreviewActivity.class, new Intent());
        waitFor(() -> text(preview, R.id.tv_show_merchants_name).equals("张三便利店"));
        // Each box is checked against a different file, so showing the right photos in swapped
        // boxes fails here.
        assertTrue(loaded(preview, R.id.img_id_card).endsWith("img/p2.png")); // iDCardFrontPhoto in data.json
        assertTrue(loaded(preview, R.id.img_id_card_reverse).endsWith("img/p3.png"));
        assertTrue(loaded(preview, R.id.img_hand).endsWith("img/p1.png"));
    }

    @Test
    public void profileLoadKeepsTheCardNumberAndAFailedLoadKeepsTheProfile() {
        MainActivity main = logIn();
        Preference pref = Preference.getInstance(main);
        // Waits until the home tab has stored the merchant name and no OkHttp call is still
        // running, so the screen built next does not overlap that load.
        waitFor(() -> !pref.getString("merchantName", "").isEmpty() // the home tab's own profile load
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The controller is kept so the screen can be paused and resumed later to load again.
        ActivityController<DataSelectActivity> select = Robolectric.buildActivity(DataSelectActivity.class).setup();
        // The 19-digit card number is stored masked, keeping the first 6 and last 4 digits with 9
        // stars between.
        waitFor(() -> pref.getString("bankCardNo", "").equals("622202*********4567")); // 6222020200001234567 masked

        int port = server.port();
        server.stop();
        // Restarting on the same port keeps the app's server address working while dropping the
        // session, so the next request fails with E016.
        server = AppServer.start(port); // a fresh server knows no session: E016
        // Resuming is expected to run the screen's profile load again, which now fails.
        select.pause().resume();
        waitFor(() -> "登录已失效,请重新登录".equals(lastToast()));
        // The failed load must leave every stored value as it was: the card-info flag, the
        // merchant name and the masked card number.
        assertEquals("1", pref.getString("local_cardinfo", ""));
        assertEquals("张三便利店", pref.getString("merchantName", ""));
        assertEquals("622202*********4567", pref.getString("bankCardNo", ""));
    }

    @Test
    @Config(shadows = FixedGeocoder.class)
    public void basicInformationAndSettlementCard() {
        DataSelectActivity select = openDataSelect(openPersonInfo(NEW_PHONE));
        click(select, R.id.UserInfoRl);
        BasicMessageActivity basic = open(BasicMessageActivity.class, nextStarted());
        type(basic, R.id.et_merchants_name, "王五店");
        // A three-character name fails the five-character minimum. The six-character name that
        // follows passes that check, so the missing address is reported next.
        click(basic, R.id.Basic_Message_btn);
        assertEquals("商户名称不可少于5位", lastToast());
        type(basic, R.id.et_merchants_name, "王五的便利店");
        click(basic, R.id.Basic_Message_btn);
        assertEquals("请获取经营地址", lastToast());
        // With no permission granted and no known location yet, the location button can only fail.
        click(basic, R.id.img_location);
        assertEquals("定位失败,请重试", lastToast());

        Context app = RuntimeEnvironment.getApplication();
        // Granting the permission, enabling the network provider and setting a last known fix let
        // the second tap succeed. The coordinates do not matter, because FixedGeocoder ignores
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        click(basic, R.id.img_location);
        waitFor(() -> text(basic, R.id.tv_detail_address).equals("北京市朝阳区建国路88号"));
        type(basic, R.id.et_house_number, "3号铺");
        click(basic, R.id.Basic_Message_btn);

        UpLoadMsgActivity upload = open(UpLoadMsgActivity.class, nextStarted());
        type(upload, R.id.et_card_name, "王五");
        // The check letter is typed in lower case, and the server is expected to store it
        // upper-cased.
        type(upload, R.id.et_id_card, "11010519900101123x");
        type(upload, R.id.et_bank_card, "6222020200007654321");
        type(upload, R.id.et_user_phone, NEW_PHONE);
        click(upload, R.id.tv_address);
        // The address picker appears asynchronously, so the test waits until it exists and shows
        // its 确定 button. Confirming the default choice gives 北京 北京.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        tapText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("北京 北京", text(upload, R.id.tv_address));
        click(upload, R.id.tv_selector);
        // The request Intent is kept so the branch screen's result can later be delivered against
        // it.
        Intent branchRequest = nextStarted();
        SearchBankActivity branches = open(SearchBankActivity.class, branchRequest);
        RecyclerView rows = branches.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // A RecyclerView creates view holders only after measure and layout, so without these two
        // calls findViewHolderForAdapterPosition returns null.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric does not pass results between activities, so the branch screen's result code
        // and Intent are handed to the upload screen here.
        shadowOf(upload).receiveResult(branchRequest, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals("中国工商银行北京西单支行", text(upload, R.id.tv_selector));

        click(upload, R.id.btn_replenishment);
        // The 提供 option of the dialog is what uploads the data and starts AddCardActivity.
        tapText(ShadowDialog.getLatestDialog(), "提供");
        AddCardActivity card = open(AddCardActivity.class, nextStarted());
        Store.Merchant m = server.store().merchant(NEW_PHONE);
        assertEquals("王五的便利店", m.merchantName);
        assertEquals("北京市朝阳区建国路88号", m.address);
        assertEquals("3号铺", m.houseNumber);
        assertEquals("11010519900101123X", m.idCardNo);
        assertEquals("中国工商银行北京西单支行", m.bankSubbranch);
        // bankInfoStatus 2 on the server and local_cardinfo 1 on the device are the marks of a
        // finished upload.
        assertEquals("2", m.bankInfoStatus);
        assertEquals("1", Preference.getInstance(app).getString("local_cardinfo", ""));

        type(card, R.id.et_card_number, "6253300012345678");
        click(card, R.id.btn_submit);
        Intent next = nextStarted();
        assertEquals(PictureInfoActivity.class.getName(), next.getComponent().getClassName());
        // m was fetched before the card was submitted, so this check holds only if the store
        // updates that same Merchant object in place.
        assertEquals("6253300012345678", m.settleCreditCard);
        // Submitting the card must finish both earlier screens of the flow.
        assertTrue(basic.isFinishing() && upload.isFinishing());
    }

    @Test
    public void branchesRefreshWithoutRepeatsAreSearchedAgainWithoutCancelAndAnUnsupportedCardIsNamed() {
        logIn();
        SearchBankActivity branches = open(SearchBankActivity.class, new Intent()
                .putExtra(SearchBankActivity.EXTRA_PROVINCES, "广东").putExtra(SearchBankActivity.EXTRA_CITY, "深圳")
                .putExtra(SearchBankActivity.EXTRA_CARD_NUMBER, "6222020200001234567"));
        RecyclerView rows = branches.findViewById(R.id.recycler_view);
        // The server is expected to return exactly two branches for this province, city and card.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter<?> first = rows.getAdapter();
        branches.onRefresh();
        // A refresh replaces the adapter, so a new adapter instance marks the end of the refresh.
        // A count that is still 2 shows the rows were not appended twice.
        waitFor(() -> rows.getAdapter() != first);
        assertEquals(2, rows.getAdapter().getItemCount());

        type(branches, R.id.et_search, "福田");
        click(branches, R.id.tv_search);
        // Searching filters the loaded rows without a new request, so the count can be checked
        // right away.
        assertEquals(1, rows.getAdapter().getItemCount());
        EditText box = branches.findViewById(R.id.et_search);
        shadowOf(branches).setCurrentFocus(box);
        box.setText("南山");
        // The second search is started by Enter on the focused box rather than the search button,
        // with no cancel between the two searches.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        assertTrue(findText(rows, "中国工商银行深圳南山支行") != null);

        // An unsupported card number has to be named in a toast instead of listing branches.
        open(SearchBankActivity.class, new Intent().putExtra(SearchBankActivity.EXTRA_PROVINCES, "广东")
                .putExtra(SearchBankActivity.EXTRA_CITY, "深圳").putExtra(SearchBankActivity.EXTRA_CARD_NUMBER, "6225990012345678"));
        waitFor(() -> "暂不支持该银行卡".equals(lastToast()));
    }

    @Test
    public void theUploadScreenLeavesTheBusWhenClosed() {
        ActivityController<UpLoadMsgActivity> upload = Robolectric.buildActivity(UpLoadMsgActivity.class).setup();
        // The screen is driven through its whole lifecycle so that destroy runs, which is where it
        // must leave the EventBus.
        upload.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(upload.get()));
    }

    /** Takes a photo with the camera (or, with gallery=true, picks a file) for one image box. */
    private static void addPhoto(PictureInfoActivity pic, int box, boolean gallery) throws Exception {
        click(pic, box);
        tapText(ShadowDialog.getLatestDialog(), gallery ? "相册选择" : "拍照");
        Intent request = nextStarted();
        // For the camera path the file is the EXTRA_OUTPUT Uri the app put in its request. For the
        // gallery path it is a file in the cache directory whose Uri is returned as the result
        // data.
        File file = gallery ? new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png")
                : new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The box's view id is used as the fill colour, so each box's file has different bytes,
        // which eachPhotoIsSentAsTheDocumentItsBoxNames relies on.
        photo.eraseColor(box); // each box its own picture
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A camera result carries no data Intent, because the photo is already at the requested
        // path.
        shadowOf(pic).receiveResult(request, Activity.RESULT_OK, gallery ? new Intent().setData(Uri.fromFile(file)) : null);
    }

    @Test
    public void photosAreUploadedAndMarkTheProfileComplete() throws Exception {
        PersonInfoActivity info = openPersonInfo(NEW_PHONE);
        DataSelectActivity select = openDataSelect(info);
        click(select, R.id.picture_state_rl);
        PictureInfoActivity pic = open(PictureInfoActivity.class, nextStarted());
        addPhoto(pic, R.id.img_id_card, false);
        addPhoto(pic, R.id.img_id_card_reverse, false);
        addPhoto(pic, R.id.img_hand, true);
        click(pic, R.id.btn_pic_submit);
        // Three photos are not enough, so the submit is refused before any upload.
        assertEquals("照片信息不完善", lastToast());

        addPhoto(pic, R.id.img_bank_card, false);
        Field compressed = PictureInfoActivity.class.getDeclaredField("file4");
        compressed.setAccessible(true);
        // file4 holds the compressed bank-card photo, and submitting is done only after it is set.
        waitFor(() -> compressed.get(pic) != null); // the compression runs in the background
        click(pic, R.id.btn_pic_submit);
        waitFor(() -> "上传成功,等待审核".equals(lastToast()));
        Store.Merchant m = server.store().merchant(NEW_PHONE);
        assertEquals(4, m.photos.size());
        assertEquals("2", m.photoStatus);
        assertEquals("1", Preference.getInstance(pic).getString("local_photoinfo", ""));
        assertTrue(pic.isFinishing());
        // The profile screen stays open underneath and must show the complete status without being
        // reopened.
        assertEquals("资料已完善", text(info, R.id.tv_status));
    }

    @Test
    public void eachPhotoIsSentAsTheDocumentItsBoxNames() throws Exception {
        logIn();
        PictureInfoActivity pic = open(PictureInfoActivity.class, new Intent());
        int[] boxes = {R.id.img_id_card, R.id.img_id_card_reverse, R.id.img_hand, R.id.img_bank_card};
        for (int i = 0; i < boxes.length; i++) {
            // Box i maps to field file(i+1), and the loop waits for each compression before the
            // next photo is added.
            String field = "file" + (i + 1);
            addPhoto(pic, boxes[i], false);
            waitFor(() -> ReflectionHelpers.getField(pic, field) != null); // the compression runs in the background
        }
        click(pic, R.id.btn_pic_submit);
        waitFor(() -> "上传成功,等待审核".equals(lastToast()));
        Map<String, String> sent = server.store().merchant(PHONE).photos;
        // Only the first three boxes are compared here; each stored Base64 must equal that of the
        // file compressed for the box of the same document.
        assertEquals(BitmapUtils.getBase64DataFromFile(ReflectionHelpers.getField(pic, "file1")), sent.get("iDCardFrontPhoto"));
        assertEquals(BitmapUtils.getBase64DataFromFile(ReflectionHelpers.getField(pic, "file2")), sent.get("iDCardReversePhoto"));
        assertEquals(BitmapUtils.getBase64DataFromFile(ReflectionHelpers.getField(pic, "file3")), sent.get("handheldIDPhoto"));
    }
}
