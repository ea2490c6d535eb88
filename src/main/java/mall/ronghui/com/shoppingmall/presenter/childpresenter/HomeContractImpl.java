/*
 * Loads the home screen's data in three asynchronous requests: user and merchant details, account
 * balance, and banner images. Each request builds a model with the stored login id and terminal
 * info and attaches a MAC from MacUtil.getMacKey. It then serializes the model with Gson and sends
 * it through one shared RequestOther by calling setData and then getOtherData. Successful replies
 * are written into the Preference store under fixed keys and reported through one of the three
 * listener interfaces declared at the end. The fee fields and respDesc are instance state,
 * overwritten by each user-info reply.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.http.RequestImpl;
import mall.ronghui.com.shoppingmall.http.RequestOther;
import mall.ronghui.com.shoppingmall.model.bean.result.BannerBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.PublicModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.UserInfoModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.HomeContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeContractImpl implements HomeContract {

    /**
     * One RequestOther serves all three requests, and each method sets its own JSON with setData
     * immediately before calling getOtherData on it.
     */
    private RequestOther mOther = new RequestOther();

    /**
     * The fee values are set only by a successful user-info reply, while respDesc is set by any
     * parsed one. They keep the last reply's values between calls.
     */
    private String cardFeeAmount, feeAmount, feeBalance, cardFeeBlance, respDesc;

    @Override
    public void loadUserInfo(final Context context, final LoadHomeListener listener, final Preference mPreference) {

        UserInfoModel model = new UserInfoModel();
        model.setLoginID(mPreference.getString("local_userid", ""));
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setDeviceToken(mPreference.getString("token", ""));
        // getMacKey is handed the model after login id, terminal info and token are set and before
        // setMac, so any field added later would not be present when it runs.
        String mac = MacUtil.getMacKey(model, context);
        model.setMac(mac);

        mOther.setData(new Gson().toJson(model));
        mOther.getOtherData(new RequestImpl() {
            @Override
            public void loadSuccess(Object object) {
                LG.e("onResponse", "onResponse----HomeContractImpl---->" + object);
                try {
                    // Only this reply goes through Utils.JSONTokener before parsing; the balance
                    // and banner replies are parsed directly.
                    JSONObject jsonObject = new JSONObject(Utils.JSONTokener(object.toString()));
                    // bankInfoStatus and respDesc are read before the code check, but
                    // bankInfoStatus is stored only on the success path.
                    String bank_info = jsonObject.optString("bankInfoStatus");
                    String code = jsonObject.optString("respCode");
                    respDesc = jsonObject.optString("respDesc");

                    //Judge if it is successful
                    if ("00".equals(code)) {

                        String level = jsonObject.optString("level");
                        String merchantImage = jsonObject.optString("photoStatus");
                        String name = jsonObject.optString("name");
                        String bankSubbranch = jsonObject.optString("bankSubbranch");
                        String state = jsonObject.optString("state");
                        String bankName = jsonObject.optString("bankName");
                        String bankCardNo = jsonObject.optString("bankCardNo");
                        String address = jsonObject.optString("address");
                        String email = jsonObject.optString("email");
                        String idCardNo = jsonObject.optString("iDCardNo");

                        String merchantName = jsonObject.optString("merchantName");
                        String bank_type = jsonObject.optString("bankNo");

                        // The fees are assigned to fields rather than locals, so they remain on
                        // the instance after the callback returns.
                        feeAmount = jsonObject.optString("feeAmount");
                        cardFeeAmount = jsonObject.optString("cardFeeAmount");

                        String trading_type = jsonObject.optString("tradeCode");
                        String account = jsonObject.optString("total");

                        cardFeeBlance = jsonObject.optString("cardFeeBlance");
                        feeBalance = jsonObject.optString("feeBalance");

                        //Key Value Stored in Local Preferences
                        mPreference.setString("trading_type", trading_type);
                        mPreference.setString("local_cardinfo", bank_info);
                        mPreference.setString("local_merchantlevel", level);
                        // respDesc is saved under local_accounterror even when the reply
                        // succeeded.
                        mPreference.setString("local_accounterror", respDesc);
                        mPreference.setString("local_photoinfo", merchantImage);
                        mPreference.setString("merchantName", merchantName);
                        mPreference.setString("name", name);
                        mPreference.setString("bankSubbranch", bankSubbranch);
                        mPreference.setString("state", state);
                        mPreference.setString("bankName", bankName);
                        mPreference.setString("bankCardNo", bankCardNo);
                        mPreference.setString("address", address);
                        mPreference.setString("email", email);
                        mPreference.setString("iDCardNo", idCardNo);
                        mPreference.setString("bankNo", bank_type);

                        String handheldIDPhoto = jsonObject.optString("handheldIDPhoto");
                        String iDCardFrontPhoto = jsonObject.optString("iDCardFrontPhoto");
                        String iDCardReversePhoto = jsonObject.optString("iDCardReversePhoto");
                        String bankCardPhoto = jsonObject.optString("bankCardPhoto");
                        String businessPhoto = jsonObject.optString("businessPhoto");

                        // The five photo fields map in order to local_infoimage1 through
                        // local_infoimage5. The keys are numbered by position, so swapping lines
                        // swaps which photo each key holds.
                        mPreference.setString("local_infoimage1", handheldIDPhoto);
                        mPreference.setString("local_infoimage2", iDCardFrontPhoto);
                        mPreference.setString("local_infoimage3", iDCardReversePhoto);
                        mPreference.setString("local_infoimage4", bankCardPhoto);
                        mPreference.setString("local_infoimage5", businessPhoto);

                        // Argument order matters here: feeAmount fills the listener's charges slot
                        // and the message is empty. For example, a reply with total 100 and
                        // feeAmount 5 arrives as account 100 and charges 5.
                        listener.onSuccess(account, feeAmount, cardFeeAmount,
                                cardFeeBlance, feeBalance, "");

                    } else {
                        // A non-00 reply still calls onSuccess, with five empty amounts and the
                        // server's respDesc as the message, so the presenter shows that text
                        // instead of a network error.
                        listener.onSuccess("", "", "", "", "", respDesc);
                    }

                } catch (JSONException e) {
                    // An unparsable reply prints a trace and reaches no listener.
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailed() {
                // A transport failure reports a fixed "network error, please retry" text rather
                // than any server description.
                listener.onFailure("网络错误,请重试");
            }
        });


    }

    @Override
    public void RequestBalance(Context context, final LoadBalanceListener listener, final Preference mPreference) {

        PublicModel model = new PublicModel();
        model.setLoginID(mPreference.getString("local_userid", ""));
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setTxndir("A009");
        String mac = MacUtil.getMacKey(model, context);
        model.setMac(mac);

        mOther.setData(new Gson().toJson(model));
        mOther.getOtherData(new RequestImpl() {
            @Override
            public void loadSuccess(Object object) {
                LG.e("onResponse", "---HomeBalance--->" + object);
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());

                    String code = jsonObject.optString("respCode");

                    //Judge if it is successful
                    if ("00".equals(code)) {

                        String balance = jsonObject.optString("total");
                        String time = jsonObject.optString("registerDate");
                        String qr_code = jsonObject.optString("qrCodeUrl");
                        String amount = jsonObject.optString("largeAmount");

                        mPreference.setString("balance", balance);
                        mPreference.setString("time", time);
                        mPreference.setString("qr_code", qr_code);
                        // The large amount is stored after Utils.get2PointNum formatting, while
                        // the balance is stored as received.
                        mPreference.setString("amount", Utils.get2PointNum(amount));
                        listener.onSuccessFul(balance);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailed() {
                listener.onFail();
            }
        });
    }


    @Override
    public void loadBannerPic(Context context, final LoadBannerListener listener) {

        PublicModel model = new PublicModel();
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setTxndir("C003");
        String mac = MacUtil.getMacKey(model, context);
        model.setMac(mac);

        mOther.setData(new Gson().toJson(model));
        mOther.getOtherData(new RequestImpl() {
            @Override
            public void loadSuccess(Object object) {

                LG.e("onBanner", "onBanner--->" + object);

                try {
                    JSONObject jsonObject = new JSONObject(object.toString());

                    String code = jsonObject.optString("respCode");
                    String message = jsonObject.optString("respDesc");
                    // optString returns an empty string when list is missing, and new JSONArray on
                    // that throws JSONException, so such a reply ends in the catch with no
                    // callback.
                    String banner_info = jsonObject.optString("list");

                    ArrayList<BannerBean> mList = new ArrayList<>();

                    JSONArray jsonArray = new JSONArray(banner_info);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        BannerBean bean = new BannerBean();
                        JSONObject json = jsonArray.getJSONObject(i);
                        // getString throws on any missing key, so one incomplete banner entry
                        // discards the whole list. The title key is read as "Title" with a capital
                        // T.
                        String ads = json.getString("adURL");
                        String picURL = json.getString("picURL");
                        String title = json.getString("Title");

                        bean.setPic(picURL);
                        bean.setTitle(title);
                        bean.setUrl(ads);

                        mList.add(bean);

                    }

                    // Called whatever respCode is, which leaves the success check to the listener;
                    // the list may be empty.
                    listener.onDataPic(code, message, mList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void loadFailed() {
                listener.onFailMsg();
            }
        });
    }

    /**
     * Receives user-info results. On success msg is empty; on a non-00 reply the five amounts are
     * empty and msg holds respDesc.
     */
    public interface LoadHomeListener {
        void onSuccess(String account, String charges, String cardFeeAmount, String cardFeeBlance, String feeBalance, String msg);

        void onFailure(String msg);
    }

    /**
     * onSuccessFul fires only for respCode 00, and onFail only for a transport failure.
     */
    public interface LoadBalanceListener {

        void onSuccessFul(String balance);

        void onFail();
    }

    /**
     * onDataPic fires for every parsed reply regardless of code, and onFailMsg for a transport
     * failure.
     */
    public interface LoadBannerListener {
        void onDataPic(String code, String message, ArrayList<BannerBean> mList);

        void onFailMsg();
    }
}
