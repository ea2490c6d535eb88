/*
 * Builds the input string for a MAC from an object's fields and computes the MAC with DESUtil.mac,
 * using two keys kept in Preference.
 */
package mall.ronghui.com.shoppingmall.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import mall.ronghui.com.shoppingmall.model.db.Preference;

public class MacUtil {
    public static String getMacString(Map<String, String> map) {
        // The comparator matches natural String order, so values are joined sorted by key; e.g.
        // {b=2, a=1, mac=x} gives "12", with no separators and the mac entry skipped.
        TreeMap<String, String> tree = new TreeMap<>(new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        tree.putAll(map);
        Set<String> key = tree.keySet();
        String macStr = "";
        for (String str : key) {
            if (!str.equals("mac")) {
                macStr += tree.get(str);
            }
        }
        return macStr;
    }

    public static String getMacKey(Object object, Context context) {
        Map<String, String> map = (Map<String, String>) JSON.toJSON(object);
        Map<String, String> params = Utils.paraFilter(map);
        String macString = MacUtil.getMacString(params);
        // Both keys fall back to an empty string when not stored.
        String mackey = Preference.getInstance(context).getString("local_mackey", "");
        String tmkkey = Preference.getInstance(context).getString("local_tmk", "");
        return DESUtil.mac(macString, mackey, tmkkey);
    }
}
