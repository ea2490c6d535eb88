/*
 * Handles the sign-up and SMS-code network calls through one shared RequestOther instance. Each
 * method builds a model, serializes it with Gson into mOther via setData, then calls getOtherData
 * with a RequestImpl callback. That callback parses respCode and respDesc, shows toasts and
 * notifies the listener. Because both methods share mOther, setData must come immediately before
 * each getOtherData call.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;

import mall.ronghui.com.shoppingmall.http.RequestImpl;
import mall.ronghui.com.shoppingmall.http.RequestOther;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.GainCodeModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.SendSmsModel;
import mall.ronghui.com.shoppingmall.presenter.contract.SignUpModel;
import mall.ronghui.com.shoppingmall.utils.CountDownTimerUtils;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpModelImpl implements SignUpModel {

    /**
     * Created once per instance and reused by both SignUp and getCode; it carries whichever
     * payload was set last.
     */
    private RequestOther mOther;

    public SignUpModelImpl() {
        mOther = new RequestOther();
    }

    @Override
    public void SignUp(final String userPhone,
                              String smsCode,
                              String password,
                              final Context context,final OnSignUpFinishedListener listener) {

        SendSmsModel model=new SendSmsModel();
        // The phone number doubles as the login ID.
        model.setLoginID(userPhone);
        model.setLoginPwd(password);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setSmsCode(smsCode);

        mOther.setData(new Gson().toJson(model));
        mOther.getOtherData(new RequestImpl() {
            @Override
            public void loadSuccess(Object object) {

                LG.e("onResponse","onResponse----SignUpModelImpl----->"+object);

                JSONObject jsonObject= null;
                try {
                    jsonObject = new JSONObject(object.toString());
                    String respCode = jsonObject.optString("respCode");
                    String respDesc = jsonObject.optString("respDesc");

                    // Only respCode "00" counts as success. Any other code just shows the server's
                    // respDesc without calling the listener, and the same holds when the reply is
                    // not valid JSON.
                    if ("00".equals(respCode)){

                        EventUtil.showToast(context,"注册成功,请登陆");
                        listener.onSuccess();
                    }else {
                        EventUtil.showToast(context,respDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void loadFailed() {
                // Transport failure only shows a toast; the listener is not notified.
                EventUtil.showToast(context,"请求失败,请重试");
            }
        });

    }

    @Override
    public void getCode(String userNumber, final Context context,
                        TextView textView,final OnValidationCodeListener listener) {

        // Only emptiness is checked; any non-empty number goes on to the countdown and the
        // request.
        if (!TextUtils.isEmpty(userNumber))
        {
            // The countdown on the TextView starts before the request is sent, running 60000 ms in
            // 1000 ms steps (60 ticks), whether or not the request later succeeds.
            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(
                    textView, context, 60000L, 1000L);
            countDownTimerUtils.start();
            GainCodeModel model=new GainCodeModel();
            model.setTxndir("A007");
            model.setTerminalInfo(Utils.getTerminalInfo(context));
            model.setLoginID(userNumber);


            mOther.setData(new Gson().toJson(model));
            mOther.getOtherData(new RequestImpl() {
                @Override
                public void loadSuccess(Object object) {
                    LG.e("onResponse","onResponse----SignUpModelImpl---->"+object);

                    JSONObject jsonObject= null;
                    try {
                        jsonObject = new JSONObject(object.toString());


                        String respDesc = jsonObject.optString("respDesc");

                        // The server's respDesc is shown and Successful is called whatever
                        // respCode the reply carries.
                        EventUtil.showToast(context,respDesc);
                        listener.Successful();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void loadFailed() {
                    EventUtil.showToast(context,"网络错误,请重试");

                }
            });


        }
        else {
            EventUtil.showToast(context, "请输入11位手机号");
        }
    }
}
