/*
 * Pages a list of credit-card items in a ViewPager, one CardView per page. bind fills a type 0
 * item with bank icon, background, masked number, repayment day and days left. A type 1 item gets
 * a placeholder image that opens the card-binding screen. mViews mirrors mData position by
 * position: a slot is filled when a page is created and set to null when it is destroyed. Per-card
 * actions share one bottom sheet that acts on mPosition, which the host sets through setPosition.
 * Delete, repayment-day changes and bill viewing are carried out by RepaymentsActivity, so
 * addCardItem must supply the context and activity before any page is created.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.CardItem;
import mall.ronghui.com.shoppingmall.ui.activitys.BillsActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.BindingCreditCardActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.RepaymentsActivity;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.FolderManager;
import mall.ronghui.com.shoppingmall.utils.Utils;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter{

    /**
     * Replaced as a whole by addCardItem and read by position in bind and in the sheet actions.
     */
    private List<CardItem> mData;
    /**
     * Holds a CardView for each page currently instantiated; other slots are null.
     */
    private List<CardView> mViews;
    /**
     * Stays 0 until the first page is created, then holds that card's elevation.
     */
    private float mBaseElevation;
    private Context mContext;
    private RepaymentsActivity mRepaymentsActivity;
    private BottomSheetDialog mSheetDialog;
    /**
     * Index of the card the bottom sheet and day picker act on; set from outside through
     * setPosition.
     */
    private int mPosition;
    /**
     * Wheel index preselected in the day picker. It keeps its earlier value when day is empty.
     */
    private int date;
    /**
     * Repayment day as text. It starts as the value given to addCardItem and is then overwritten
     * by every wheel move in daySelector.
     */
    private String day;

    public void setPosition(int position) {
        mPosition = position;
    }

    public CardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    /**
     * Replaces the data and appends one null slot to mViews for each item in list, giving
     * getCardViewAt an index for each position.
     */
    public void addCardItem(ArrayList<CardItem> list,String repaymentDay,Context context,RepaymentsActivity repaymentsActivity) {
        mContext = context;
        mRepaymentsActivity = repaymentsActivity;
        mData = list;
        day = repaymentDay;

        for (int i = 0;i<list.size();i++){
            mViews.add(null);
        }
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Inflates and attaches the page, fills it through bind, wires the placeholder and menu
     * buttons, and records the CardView for getCardViewAt.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.card_item_layout, container, false);

        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        ImageView btn = (ImageView) view.findViewById(R.id.btn);
        ImageView img = (ImageView) view.findViewById(R.id.img_def);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the binding screen only when Utils.checkUserStatus allows it. The host
                // activity starts it.
                if (Utils.checkUserStatus(mContext)) {
                    mRepaymentsActivity.startActivity(new Intent(mContext, BindingCreditCardActivity.class));
                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        // The first created card sets the base elevation. With a base of 2, for example, every
        // card's maximum elevation becomes 16, so CardView reserves shadow space for that height.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * CardAdapter.MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clears the slot so getCardViewAt returns null for pages that are off screen.
        container.removeView((View) object);
        mViews.set(position, null);
    }


    /**
     * Types other than 0 and 1 keep the layout exactly as inflated.
     */
    private void bind(CardItem item, View view) {
        if (item.getType() == 0) {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.card_bg);          //背景
            ImageView imageView = (ImageView) view.findViewById(R.id.card_logo);           //icon
            TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);     //银行
            TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView); //卡号
            TextView day = (TextView) view.findViewById(R.id.reimbursement_day);
            TextView diff = (TextView) view.findViewById(R.id.surplus_day);

            FolderManager.initIcon(item.getCard_type(), imageView);
            FolderManager.setBackground(item.getCard_type(),layout);

            titleTextView.setText(item.getCard_name());

            // Keeps the first and last four characters. A 16-digit number starting 1234 and ending
            // 5678 shows "1234 **** **** 5678". Numbers shorter than 15 characters leave the field
            // as inflated.
            if (!TextUtils.isEmpty(item.getCard_number()) && item.getCard_number().length() >= 15) {
                String cardNo = item.getCard_number().substring(0, 4);
                String cardEnd = item.getCard_number().substring(item.getCard_number().length() - 4, item.getCard_number().length());
                String card_number = cardNo + " " + "****" + " " + "****" + " " + cardEnd;
                contentTextView.setText(card_number);
            }

            String repayment_day = "还款日: "+item.getRepayment_day()+"号";
            day.setText(repayment_day);

            String difference = "距离还款日还剩"+item.getDifference()+"天";
            diff.setText(difference);

        } else if (item.getType() == 1){
            FrameLayout layout = (FrameLayout) view.findViewById(R.id.frame_layout);
            layout.setVisibility(View.GONE);
            ImageView img = (ImageView) view.findViewById(R.id.img_def);
            img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which matters because
     * addCardItem swaps the whole list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /***
     * Bottom sheet with the card actions
     */
    private void showDialog(){

        // The sheet is built once and shown again on later calls. Its listeners read mPosition
        // when clicked, so they act on whichever card is current at that moment.
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.sheet_layout, null);

            LinearLayout delete = (LinearLayout) view.findViewById(R.id.delete_ll);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSheetDialog.dismiss();

                    // Deleting asks for confirmation first. The dialog cannot be cancelled, so
                    // only its buttons close it.
                    new MaterialDialog.Builder(mContext)
                            .content("确定删除此信用卡吗?删除后需重新绑定")
                            .contentColor(mContext.getResources().getColor(R.color.new_text_color))
                            .negativeText("取消")
                            .negativeColor(mContext.getResources().getColor(R.color.hint_color))
                            .positiveText("删除")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Removal is left to the activity, which is given the card's
                                    // index.
                                    mRepaymentsActivity.removeCard(mPosition);

                                }
                            })
                            .positiveColor(mContext.getResources().getColor(R.color.dark_red))
                            .cancelable(false)
                            .backgroundColor(mContext.getResources().getColor(R.color.white))
                            .show();

                }
            });

            LinearLayout day = (LinearLayout) view.findViewById(R.id.day_ll);
            day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSheetDialog.dismiss();
                    daySelector();
                }
            });

            LinearLayout bills = (LinearLayout) view.findViewById(R.id.bills_ll);
            bills.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSheetDialog.dismiss();

                    Intent intent = new Intent(mContext,BillsActivity.class);
                    // The bills screen gets the bank name and card type of the card at mPosition.
                    intent.putExtra("bank_name",mData.get(mPosition).getCard_name());
                    intent.putExtra("card_type",mData.get(mPosition).getCard_type());
                    mRepaymentsActivity.startActivity(intent);

                }
            });

            LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel_ll);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSheetDialog.dismiss();
                }
            });


            mSheetDialog.setContentView(view);
            mSheetDialog.setCancelable(true);
            mSheetDialog.setCanceledOnTouchOutside(true);

            // Looks up the sheet's own container by the design library's id so its
            // BottomSheetBehavior can be reached.
            final View bottomSheetView = mSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);

            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // When swiped hidden, the sheet is dismissed and reset to collapsed. Without
                    // the reset, the reused sheet would open still hidden the next time.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN){
                        mSheetDialog.dismiss();
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });

            mSheetDialog.show();
        } else {
            mSheetDialog.show();
        }
    }

    /**
     * Offers days 1 to 28 on a wheel. Confirming a day equal to the card's current repayment day
     * only shows a toast and leaves the picker open. A different day closes the picker and is
     * passed to setDay with mPosition.
     */
    private void daySelector() {

        NumberPicker picker = new NumberPicker(mRepaymentsActivity);
        View headerView = View.inflate(mContext,R.layout.picker_header,null);
        final TextView tv_cancel = (TextView) headerView.findViewById(R.id.tv_cancel);
        TextView tv_determine = (TextView) headerView.findViewById(R.id.tv_determine);
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty day makes confirm do nothing.
                if (!TextUtils.isEmpty(day)) {
                    if (day.equals(mData.get(mPosition).getRepayment_day())) {
                        EventUtil.showToast(mContext,"与当前还款日一致,无需更改");
                    } else {
                        picker.dismiss();
                        mRepaymentsActivity.setDay(day,mPosition);
                    }
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.dismiss();
            }
        });

        // Preselects the last known day. If day is empty, the previous date value, initially 0, is
        // used.
        if (!TextUtils.isEmpty(day)) {
            date = Integer.parseInt(day);
        }

        picker.setHeaderView(headerView);
        picker.setAnimationStyle(R.style.noAnimation);
        picker.setCycleDisable(true);
        picker.setOffset(3);
        picker.setRange(1,28);
        picker.setHeight(800);
        picker.setSelectedItem(date);
        picker.setLabel("日");
        picker.setOnWheelListener(new NumberPicker.OnWheelListener() {
            @Override
            public void onWheeled(int index, Number item) {
                // Writes straight to the field, so a day scrolled to and then cancelled is kept
                // and preselected the next time.
                day = item.toString();
            }
        });
        picker.show();
    }
}
