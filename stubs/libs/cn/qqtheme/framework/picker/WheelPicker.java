// Stand-in for the AndroidPicker library (not served): the common base of the pickers, a dialog with a header (cancel / title / confirm) over a row of platform NumberPicker wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.util.ConvertUtils;

/**
 * The wheels are platform NumberPicker widgets, unlike the AndroidPicker library, which draws its
 * own wheel view, so their look and scrolling differ from the library's.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    private Dialog dialog;
    private View headerView;
    private TextView titleView;
    private CharSequence titleText = "";
    private int animationStyle;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.BOTTOM;
    private int topPadding;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Builds the row of wheels, from the current settings, when the dialog is first shown. */
    protected abstract View makeCenterView();

    /** Called when the default header's confirm button is tapped. */
    protected abstract void onSubmit();

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Replaces the default header; the caller's own buttons then decide when to dismiss. */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = makeDialog();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog makeDialog() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(headerView != null ? headerView : makeHeaderView(),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View center = makeCenterView();
        center.setPadding(0, topPadding, 0, 0);
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCanceledOnTouchOutside(true);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
            window.setLayout(width, height);
        }
        return d;
    }

    private View makeHeaderView() {
        RelativeLayout header = new RelativeLayout(activity);
        int pad = ConvertUtils.toPx(activity, 12);
        header.setPadding(pad, pad, pad, pad);

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setTextSize(16);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(cancel, lp);

        titleView = new TextView(activity);
        titleView.setText(titleText);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(titleView, lp);

        TextView submit = new TextView(activity);
        submit.setText("确定");
        submit.setTextSize(16);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(submit, lp);
        return header;
    }

    /** A horizontal row that the wheels (and their labels) are added to. */
    protected LinearLayout makeRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    /** Adds a wheel, followed by its label when one is given, to the row. */
    protected NumberPicker addWheel(LinearLayout row, String label) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (label != null && label.length() > 0) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            labelView.setTextColor(Color.BLACK);
            row.addView(labelView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return wheel;
    }

    /** Shows the given texts on the wheel (at least one, blank when empty) and selects index. */
    protected static void fill(NumberPicker wheel, List<String> items, int index) {
        String[] values = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(values.length - 1, index)));
        wheel.setWrapSelectorWheel(false);
    }
}
