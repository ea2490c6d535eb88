/*
 * Loads the city.json asset on a background thread and parses it with Gson into a list of Province
 * objects. Back on the UI thread, it opens an AddressPicker preselected with the province, city
 * and county passed to execute(). setHideCounty and setCallback must be called before execute,
 * because onPostExecute reads them. The callback gets the picker's selection events, or
 * onAddressInitFailed when loading or parsing gives nothing.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.entity.Province;

/**
 * 后台读取省市数据（assets/city.json），完成后弹出省市选择器
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {
    private Activity activity;
    private Callback callback;
    /**
     * These stay empty when fewer than three params are passed.
     */
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private boolean hideCounty = false;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param params 默认选中的省、市、县
     */
    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Params fill in order, so passing only a province leaves city and county empty.
        if (params != null) {
            if (params.length > 0) {
                selectedProvince = params[0];
            }
            if (params.length > 1) {
                selectedCity = params[1];
            }
            if (params.length > 2) {
                selectedCounty = params[2];
            }
        }
        try {
            // Reads the whole asset into memory in 4 KB chunks before decoding it as UTF-8.
            InputStream is = activity.getAssets().open("city.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            String json = out.toString("UTF-8");
            return new Gson().fromJson(json, new TypeToken<ArrayList<Province>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null after any read or parse failure; onPostExecute treats that the same as an
        // empty list.
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        if (result != null && result.size() > 0) {
            AddressPicker picker = new AddressPicker(activity, result);
            picker.setHideCounty(hideCounty);
            picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
            // The callback handles both the pick and the failure case, and it may be null.
            picker.setOnAddressPickListener(callback);
            picker.show();
        } else if (callback != null) {
            callback.onAddressInitFailed();
        }
    }

    public interface Callback extends AddressPicker.OnAddressPickListener {
        void onAddressInitFailed();
    }
}
