// Stand-in for the AndroidPicker library (not served): a single-wheel picker of whole numbers in a range, with a label.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a single platform NumberPicker wheel instead of the library's own wheel view, so its look
 * and the number of visible rows follow the platform widget.
 */
public class NumberPicker extends WheelPicker {
    private int start = 0;
    private int end = 10;
    private int selected;
    private boolean cycleDisable;
    private String label = "";
    private OnWheelListener onWheelListener;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** Rows shown around the selection; the platform wheel always shows three rows, so this is not applied. */
    public void setOffset(int offset) {
    }

    public void setSelectedItem(int item) {
        selected = item;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeRow();
        android.widget.NumberPicker wheel = addWheel(row, label);
        List<String> items = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            items.add(String.valueOf(i));
        }
        fill(wheel, items, selected - start);
        wheel.setWrapSelectorWheel(!cycleDisable);
        wheel.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                if (onWheelListener != null) {
                    onWheelListener.onWheeled(newVal, Integer.valueOf(start + newVal));
                }
            }
        });
        return row;
    }

    @Override
    protected void onSubmit() {
    }

    public interface OnWheelListener {
        void onWheeled(int index, Number item);
    }
}
