/*
 * Builds and shows a cancelable action sheet in one call, with an optional title and one blue item
 * for each string, each wired to the listener at the same index.
 */
package mall.ronghui.com.shoppingmall.utils;

import android.content.Context;

import mall.ronghui.com.shoppingmall.widget.ActionSheetDialog;

public class ActionSheetDialogUtil {
    public static void actionDialog(Context context,String title,String[] items,ActionSheetDialog.OnSheetItemClickListener[] listeners){
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder();
        if(title!=null)
            dialog.setTitle(title);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // listeners must be at least as long as items, or the lookup throws.
        for (int i = 0; i < items.length ; i++) {
            dialog.addSheetItem(items[i], ActionSheetDialog.SheetItemColor.Blue, listeners[i]);
        }
        dialog.show();
    }
}
