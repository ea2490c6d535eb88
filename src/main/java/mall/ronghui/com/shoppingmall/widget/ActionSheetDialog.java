/*
 * Builds a full-width dialog at the bottom of the screen, entirely in code. It has a rounded white
 * panel holding an optional title and option rows, with a separate rounded cancel button below.
 * builder() creates every view and the Dialog, so setTitle, setCancelable and
 * setCanceledOnTouchOutside need it to have run first. addSheetItem only queues items; show()
 * turns the queue into rows and then empties it. Clicking a row reports that row's index to its
 * own listener and closes the dialog.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单
 */
public class ActionSheetDialog {
    private Context mContext;
    private Dialog mDialog;
    private TextView mTitleTv;
    private LinearLayout mContentLayout;
    private List<SheetItem> mSheetItems = new ArrayList<>();
    /**
     * Screen density that dp() uses to convert dp values into pixels.
     */
    private float mDensity;

    public ActionSheetDialog(Context context) {
        this.mContext = context;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // Eight dp, used as the outer padding, the title's side padding and the cancel button's
        // top margin.
        int pad = dp(8);
        root.setPadding(pad, pad, pad, pad);

        mContentLayout = new LinearLayout(mContext);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLayout.setBackgroundDrawable(roundBg());
        root.addView(mContentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleTv = new TextView(mContext);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setTextColor(Color.GRAY);
        mTitleTv.setTextSize(13);
        mTitleTv.setPadding(pad, dp(12), pad, dp(12));
        // Hidden until setTitle is called. show() reads this visibility to decide whether the
        // first row gets a divider.
        mTitleTv.setVisibility(View.GONE);
        mContentLayout.addView(mTitleTv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createItemView("取消", SheetItemColor.Blue);
        cancel.setBackgroundDrawable(roundBg());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no item listener is called.
                mDialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = pad;
        root.addView(cancel, cancelParams);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded panels show, without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity with zero offsets and MATCH_PARENT width pins the sheet to the bottom
            // edge across the whole width.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // Must be called before show() so that the first row gets its divider.
        mTitleTv.setText(title);
        mTitleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  条目名称
     * @param color    条目字体颜色
     * @param listener 点击回调
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // Items are only stored here; their views are created in show().
        mSheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        for (int i = 0; i < mSheetItems.size(); i++) {
            // Final copy for the click listener. It counts only queued items from 0, not the title
            // or dividers.
            final int index = i;
            final SheetItem item = mSheetItems.get(i);
            // Adds a divider before every row except the first when there is no title. Two items
            // with a title get two dividers; without a title they get one.
            if (i > 0 || mTitleTv.getVisibility() == View.VISIBLE) {
                View line = new View(mContext);
                line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                mContentLayout.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = createItemView(item.name, item.color);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(index);
                    }
                    // The listener runs first and the dialog closes after it. A null listener
                    // still closes the dialog.
                    mDialog.dismiss();
                }
            });
            mContentLayout.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        // Rows already added stay in mContentLayout, so a later addSheetItem plus show() appends
        // the new rows below them.
        mSheetItems.clear();
        mDialog.show();
    }

    private TextView createItemView(String text, SheetItemColor color) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(17);
        textView.setGravity(Gravity.CENTER);
        // A null colour falls back to Blue.
        textView.setTextColor(Color.parseColor(color == null ? SheetItemColor.Blue.getName() : color.getName()));
        return textView;
    }

    /**
     * Makes a new drawable on each call, so the panel and the cancel button do not share one
     * background.
     */
    private GradientDrawable roundBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: at density 1.5, dp(3) is (int) (4.5 + 0.5) = 5.
        return (int) (value * mDensity + 0.5f);
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the zero-based position of the item in the order it was added.
         */
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * The only colour defined; createItemView passes its value to Color.parseColor.
         */
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
