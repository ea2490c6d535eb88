/*
 * Loads what the home screen needs through three independent asynchronous posts to the app server:
 * the user's account profile, announcement text, and the serial number of the bound device. Each
 * request is a Gson-serialized model sent in a "data" form field. Each result is delivered through
 * its own listener interface, declared at the bottom. loadUserInfo also attaches a MAC to its
 * request and, on success, writes profile, bank and photo fields into the Preference store, so
 * other screens can read them from there. The fee fields are instance state overwritten by each
 * successful profile response.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.AdvertisementModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.DeviceStatusModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.UserInfoModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.HomeModel;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeModelImpl implements HomeModel {

    /**
     * respCode value that the profile request treats as success.
     */
    private static final String STATUS_CODE = "00";

    /**
     * Last respDesc from a profile response; the callback assigns it, and it is passed to the
     * listener in the rejection branch.
     */
    private String respDesc;
    /**
     * Fee amounts and balances from the latest successful profile response; they are assigned only
     * in loadUserInfo's success branch and otherwise keep their previous values.
     */
    private String feeAmount;
    private String cardFeeAmount;
    private String feeBalance;
    private String cardFeeBlance;


    @Override
    public void loadUserInfo(Context context, final LoadHomeListener listener, Preference mPreference) {
        UserInfoModel model = new UserInfoModel();
        // Login ID and device token come from Preference, where login stores local_userid; when
        // nothing is saved, the empty-string default is sent.
        model.setLoginID(mPreference.getString("local_userid", ""));
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setDeviceToken(mPreference.getString("token", ""));
        // getMacKey receives the model once login ID, terminal info and token are filled in, and
        // its result is then set as the model's mac field before serialization.
        String macKey = MacUtil.getMacKey(model, context);
        model.setMac(macKey);
        OkHttpUtils.post().url("https://app.mall-server.example/appserver/requestentry").addParams("data", new Gson().toJson(model)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors go to onFailure with a fixed message; a server-side rejection
                // instead arrives through onSuccess with the server's respDesc.
                listener.onFailure("网络错误,请重试", e);
            }

            @Override
            public void onResponse(String response, int id) {
                LG.e("onResponse", "onResponse----HomeModelImpl---->" + response);
                try {
                    // Unlike the other two requests, this body is passed through Utils.JSONTokener
                    // before it is parsed.
                    JSONObject jsonObject = new JSONObject(Utils.JSONTokener(response));
                    // bankInfoStatus and respDesc are read before the respCode check, but both are
                    // persisted only on success.
                    String bankInfoStatus = jsonObject.optString("bankInfoStatus");
                    String respCode = jsonObject.optString("respCode");
                    respDesc = jsonObject.optString("respDesc");
                    switch (respCode) {
                        case STATUS_CODE:
                            String level = jsonObject.optString("level");
                            String photoStatus = jsonObject.optString("photoStatus");
                            String name = jsonObject.optString("name");
                            String bankSubbranch = jsonObject.optString("bankSubbranch");
                            String state = jsonObject.optString("state");
                            String bankName = jsonObject.optString("bankName");
                            String bankCardNo = jsonObject.optString("bankCardNo");
                            String address = jsonObject.optString("address");
                            String email = jsonObject.optString("email");
                            String iDCardNo = jsonObject.optString("iDCardNo");
                            String merchantName = jsonObject.optString("merchantName");
                            feeAmount = jsonObject.optString("feeAmount");
                            cardFeeAmount = jsonObject.optString("cardFeeAmount");
                            String tradeCode = jsonObject.optString("tradeCode");
                            cardFeeBlance = jsonObject.optString("cardFeeBlance");
                            feeBalance = jsonObject.optString("feeBalance");

                            // Profile fields are cached in Preference under fixed keys, and
                            // readers must use the same keys, e.g. the bank status under
                            // local_cardinfo and the merchant level under local_merchantlevel.
                            mPreference.setString("trading_type", tradeCode);
                            mPreference.setString("local_cardinfo", bankInfoStatus);
                            mPreference.setString("local_merchantlevel", level);
                            // The respDesc of a successful response is also saved, under
                            // local_accounterror.
                            mPreference.setString("local_accounterror", respDesc);
                            mPreference.setString("local_photoinfo", photoStatus);
                            mPreference.setString("merchantName", merchantName);
                            mPreference.setString("name", name);
                            mPreference.setString("bankSubbranch", bankSubbranch);
                            mPreference.setString("state", state);
                            mPreference.setString("bankName", bankName);
                            mPreference.setString("bankCardNo", bankCardNo);
                            mPreference.setString("address", address);
                            mPreference.setString("email", email);
                            mPreference.setString("iDCardNo", iDCardNo);

                            String handheldIDPhoto = jsonObject.optString("handheldIDPhoto");
                            String iDCardFrontPhoto = jsonObject.optString("iDCardFrontPhoto");
                            String iDCardReversePhoto = jsonObject.optString("iDCardReversePhoto");
                            String bankCardPhoto = jsonObject.optString("bankCardPhoto");
                            String businessPhoto = jsonObject.optString("businessPhoto");

                            // The five photo values are stored under the numbered keys
                            // local_infoimage1 to local_infoimage5, in the order handheld ID, ID
                            // front, ID back, bank card, business.
                            mPreference.setString("local_infoimage1", handheldIDPhoto);
                            mPreference.setString("local_infoimage2", iDCardFrontPhoto);
                            mPreference.setString("local_infoimage3", iDCardReversePhoto);
                            mPreference.setString("local_infoimage4", bankCardPhoto);
                            mPreference.setString("local_infoimage5", businessPhoto);

                            // On success the last argument is empty; in the branch below it
                            // carries the server's respDesc, which is how listeners tell the two
                            // apart.
                            listener.onSuccess(feeAmount, cardFeeAmount, cardFeeBlance, feeBalance, "");//成功获取数据
                            break;
                        default:
                            // A rejected request still calls onSuccess, with all four amounts
                            // empty and the server's respDesc, and nothing is written to
                            // Preference.
                            listener.onSuccess("", "", "", "", respDesc);
                            break;
                    }
                } catch (JSONException e) {
                    // Malformed JSON calls neither listener method.
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * 加载公告信息
     */
    @Override
    public void loadAdvertisement(final Context context, final LoadAdvertisementListener listener) {

        // The announcement request carries only terminal info, with no login ID.
        AdvertisementModel model = new AdvertisementModel();
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        OkHttpUtils.post().url("https://app.mall-server.example/appserver/requestentry").addParams("data", new Gson().toJson(model)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                EventUtil.showToast(context, "网络错误,请重试");
                listener.onFail("load Advertisement", e);
            }

            @Override
            public void onResponse(String response, int id) {
                LG.e("onResponse", "onResponse==---广告---->" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // translist is read as a string and re-parsed as a JSON array; a missing key
                    // yields an empty string, which makes the JSONArray constructor throw and
                    // lands in the catch.
                    String transList = jsonObject.optString("translist");
                    JSONArray jsonArray = new JSONArray(transList);
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String mList = jsonArray.getString(i);
                        list.add(mList);
                    }
                    StringBuilder build = new StringBuilder();
                    // An empty array calls neither listener method.
                    if (list.size() == 0) {

                    } else {
                        // Each entry is prefixed with two spaces, so the array ["A","B"] becomes "
                        // A  B".
                        for (int i = 0; i < list.size(); i++) {
                            build.append("  " + list.get(i));
                        }
                        if (TextUtils.isEmpty(build.toString())) {
                            listener.onFail("load adertEmpty", null);
                        } else {
                            // All entries reach the listener as one concatenated string.
                            listener.onSuccess(build.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 检查设备绑定情况
     */
    @Override
    public void loadBindingStatus(final Context context, final LoadBindingListener listener) {

        DeviceStatusModel model = new DeviceStatusModel();
        // Reads the login ID straight from the Preference singleton, unlike loadUserInfo, which is
        // handed a Preference instance.
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        OkHttpUtils.post().url("https://app.mall-server.example/appserver/requestentry").addParams("data", new Gson().toJson(model)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                EventUtil.showToast(context, "获取设备信息失败");
                listener.onFail("load device status faile", e);
            }

            @Override
            public void onResponse(String response, int id) {
                LG.e("onResponse", "onResponse--devices-->" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String sn = jsonObject.optString("sn");
                    // The serial is passed on whenever the body parses, without checking respCode;
                    // when the response has no sn field, the listener receives an empty string.
                    listener.onSuccessFul(sn);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Profile result callback; onSuccess covers both accepted and rejected responses, which the
     * final respDesc argument distinguishes.
     */
    public interface LoadHomeListener {
        void onSuccess(String feeAmount, String cardFeeAmount, String cardFeeBlance, String feeBalance, String respDesc);

        void onFailure(String message, Exception e);
    }

    /**
     * Announcement callback; onFail gets the transport exception when the request itself fails.
     */
    public interface LoadAdvertisementListener {
        void onSuccess(String advertisement);

        void onFail(String message, Exception e);
    }

    /**
     * Device-status callback; onSuccessFul receives the bound device's serial, which may be empty.
     */
    public interface LoadBindingListener {
        void onSuccessFul(String sn);

        void onFail(String message, Exception e);
    }

}
