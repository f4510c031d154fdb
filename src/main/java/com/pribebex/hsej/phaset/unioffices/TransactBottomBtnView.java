/*
 * Builds the action area at the bottom of an order detail screen from status codes and reports
 * taps through a listener. Each setData call first removes all children and inflates a fresh
 * LinearLayout group, so later calls replace buttons rather than stack them. The status-driven
 * overload reads commonStatus from the JSON and, when it is 2, switches on the separately passed
 * auditStatus. It then adds disabled status labels or enabled 44dp buttons. Clickable buttons call
 * the registered OnBtnListener with one of the Trs_ tags, reading the field at click time, so
 * setBtnListener may run before or after setData.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情的按钮
 */
public class TransactBottomBtnView extends FrameLayout {

    /**
     * Container filled with labels and buttons; null until a setData call reaches initView, and
     * replaced by a new instance on each later call.
     */
    LinearLayout mGroupView;

    public TransactBottomBtnView(Context context) {
        super(context);
    }

    public TransactBottomBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransactBottomBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        // Inflated with no parent and then added, so the layout's root LinearLayout becomes this
        // frame's only child and can be filled with buttons directly.
        mGroupView = (LinearLayout) View.inflate(context, R.layout.group_transact_bottom_btn, null);
        addView(mGroupView);
    }

    public void setData(Context context, JSONObject obj) {
        // Clears the previous group first; with a null object the view is left empty and initView
        // is skipped.
        removeAllViews();
        if (obj == null) {
            return;
        }
        initView(context);
        JSONArray answers = obj.optJSONArray("items");
        if (answers == null || answers.length() == 0) {
        } else {
            for (int i = 0; i < answers.length(); i++) {
                JSONObject childObj = answers.optJSONObject(i);
            }
        }
    }

    /**
     * newObj must be non-null, since optInt is called on it without a check. auditStatus is final
     * because the click listeners below capture it.
     */
    public void setData(Context context, final int auditStatus, JSONObject newObj) {
        removeAllViews();
        initView(context);
        // Shared full-width, 44dp-high params for the single-view branches; each of those branches
        // sets 15dp top and bottom margins on it before adding its view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dipToPixels(context, 44));
        // A missing commonStatus counts as 1, so an object without that key shows the
        // commonStatus_1 label.
        int status = newObj.optInt("commonStatus", 1);
        switch (status) {
            case 1:
                TextView tvCommonStatus1 = new TextView(context);
                tvCommonStatus1.setText(R.string.unioffices_commonStatus_1);
                tvCommonStatus1.setGravity(Gravity.CENTER);
                // Disabled labels only show state and get the non-interactive background; they
                // have no click listener.
                tvCommonStatus1.setEnabled(false);
                tvCommonStatus1.setTextColor(Color.parseColor("#ffffff"));
                tvCommonStatus1.setBackgroundResource(R.drawable.bg_transact_btn_n);
                tvCommonStatus1.setTextSize(18);
                params.topMargin = Utils.dipToPixels(context, 15);
                params.bottomMargin = Utils.dipToPixels(context, 15);
                mGroupView.addView(tvCommonStatus1, params);
                return;
            case 3:
                TextView tvCommonStatus3 = new TextView(context);
                tvCommonStatus3.setText(R.string.unioffices_commonStatus_3);
                tvCommonStatus3.setGravity(Gravity.CENTER);
                tvCommonStatus3.setEnabled(false);
                tvCommonStatus3.setTextColor(Color.parseColor("#ffffff"));
                tvCommonStatus3.setBackgroundResource(R.drawable.bg_transact_btn_n);
                tvCommonStatus3.setTextSize(18);
                params.topMargin = Utils.dipToPixels(context, 15);
                params.bottomMargin = Utils.dipToPixels(context, 15);
                mGroupView.addView(tvCommonStatus3, params);
                return;
            case 2://commonStatus为2的时候才有auditStatus 需要注意
                // Values handled: 5 gives a commit button, 1 and AuditStatus101 share one branch,
                // Trs_Pay (2) gives pay plus cancel, 0 gives a label plus cancel, 3 gives a label;
                // any other value leaves the group empty.
                switch (auditStatus) {
                    case 5:
                        TextView tvAuditStatus5 = new TextView(context);
                        tvAuditStatus5.setText(R.string.unioffices_auditStatus_0);
                        tvAuditStatus5.setGravity(Gravity.CENTER);
                        tvAuditStatus5.setTextColor(Color.parseColor("#ffffff"));
                        tvAuditStatus5.setBackgroundResource(R.drawable.btn_blue_sel);
                        tvAuditStatus5.setTextSize(18);
                        params.topMargin = Utils.dipToPixels(context, 15);
                        params.bottomMargin = Utils.dipToPixels(context, 15);
                        mGroupView.addView(tvAuditStatus5, params);
                        tvAuditStatus5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnBtnListener != null) {
                                    // Reports Trs_Commit; the tap is ignored if no listener has
                                    // been set.
                                    mOnBtnListener.onClick(Trs_Commit);
                                }
                            }
                        });
                        return;
                    case 1:
                    case OnLineTransactFragment.AuditStatus101:
                        // Only auditStatus 1 gets the extra disabled label above the button, with
                        // text size 16 instead of 18.
                        if (auditStatus == 1) {
                            TextView tvAuditStatus0 = new TextView(context);
                            tvAuditStatus0.setText(R.string.unioffices_auditStatus_1);
                            tvAuditStatus0.setGravity(Gravity.CENTER);
                            tvAuditStatus0.setEnabled(false);
                            tvAuditStatus0.setTextColor(Color.parseColor("#ffffff"));
                            tvAuditStatus0.setBackgroundResource(R.drawable.bg_transact_btn_n);
                            tvAuditStatus0.setTextSize(16);
                            params.topMargin = Utils.dipToPixels(context, 15);
                            params.bottomMargin = Utils.dipToPixels(context, 15);
                            mGroupView.addView(tvAuditStatus0, params);
                        }
                        // Button text is auditStatus_2 for status 1 and auditStatus_0 for
                        // AuditStatus101.
                        int showStr = R.string.unioffices_auditStatus_2;
                        if (auditStatus == OnLineTransactFragment.AuditStatus101) {
                            showStr = R.string.unioffices_auditStatus_0;
                        }
                        // Separate params because params already carries a 15dp top margin from
                        // the label. For status 1 this button has no top margin and sits below the
                        // label's 15dp bottom margin; for AuditStatus101 it stands alone with a
                        // 10dp top margin.
                        LinearLayout.LayoutParams paramsTemp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dipToPixels(context, 44));
                        TextView tvAuditStatus2 = new TextView(context);
                        tvAuditStatus2.setText(showStr);
                        tvAuditStatus2.setGravity(Gravity.CENTER);
                        tvAuditStatus2.setEnabled(true);
                        tvAuditStatus2.setTextColor(Color.parseColor("#ffffff"));
                        tvAuditStatus2.setBackgroundResource(R.drawable.btn_blue_sel);
                        tvAuditStatus2.setTextSize(18);
                        paramsTemp.bottomMargin = Utils.dipToPixels(context, 15);
                        if (auditStatus == OnLineTransactFragment.AuditStatus101) {
                            paramsTemp.topMargin = Utils.dipToPixels(context, 10);
                        }
                        mGroupView.addView(tvAuditStatus2, paramsTemp);
                        tvAuditStatus2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnBtnListener != null) {
                                    // One button, two outcomes: AuditStatus101 reports Trs_Commit,
                                    // while auditStatus 1 reports Trs_Redo.
                                    if (auditStatus == OnLineTransactFragment.AuditStatus101) {
                                        mOnBtnListener.onClick(Trs_Commit);
                                    } else {
                                        mOnBtnListener.onClick(Trs_Redo);
                                    }
                                }
                            }
                        });
                        return;
                    // Trs_Pay doubles here as the auditStatus value 2.
                    case Trs_Pay:
                        TextView tvAuditStatus3 = new TextView(context);
                        // The cost string from newObj is formatted into auditStatus_3; a missing
                        // cost gives the empty string from optString.
                        tvAuditStatus3.setText(String.format(context.getResources().getString(R.string.unioffices_auditStatus_3), newObj.optString("cost")));
                        tvAuditStatus3.setGravity(Gravity.CENTER);
                        tvAuditStatus3.setTextColor(Color.parseColor("#ffffff"));
                        tvAuditStatus3.setBackgroundResource(R.drawable.btn_blue_sel);
                        tvAuditStatus3.setTextSize(18);
                        params.topMargin = Utils.dipToPixels(context, 15);
                        params.bottomMargin = Utils.dipToPixels(context, 15);
                        mGroupView.addView(tvAuditStatus3, params);
                        tvAuditStatus3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnBtnListener != null) {
                                    mOnBtnListener.onClick(Trs_Pay);
                                }
                            }
                        });
                        // The cancel button is added after the pay button, so it appears below it
                        // in the LinearLayout.
                        addCancleBtn(context);
                        return;
                    case 0:
                        TextView tvAuditStatus4 = new TextView(context);
                        tvAuditStatus4.setText(R.string.unioffices_auditStatus_4);
                        tvAuditStatus4.setGravity(Gravity.CENTER);
                        tvAuditStatus4.setEnabled(false);
                        tvAuditStatus4.setTextColor(Color.parseColor("#ffffff"));
                        tvAuditStatus4.setBackgroundResource(R.drawable.bg_transact_btn_n);
                        tvAuditStatus4.setTextSize(18);
                        params.topMargin = Utils.dipToPixels(context, 15);
                        params.bottomMargin = Utils.dipToPixels(context, 15);
                        mGroupView.addView(tvAuditStatus4, params);
                        // The cancel button is the only tappable view in this state.
                        addCancleBtn(context);
                        return;
                    case 3:
                        TextView tvAuditStatus6 = new TextView(context);
                        tvAuditStatus6.setText(R.string.unioffices_auditStatus_6);
                        tvAuditStatus6.setGravity(Gravity.CENTER);
                        tvAuditStatus6.setEnabled(false);
                        tvAuditStatus6.setTextColor(Color.parseColor("#ffffff"));
                        tvAuditStatus6.setBackgroundResource(R.drawable.bg_transact_btn_n);
                        tvAuditStatus6.setTextSize(18);
                        params.topMargin = Utils.dipToPixels(context, 15);
                        params.bottomMargin = Utils.dipToPixels(context, 15);
                        mGroupView.addView(tvAuditStatus6, params);
                        return;
                    default:
                        // Unknown auditStatus: the freshly inflated group stays empty.
                        return;
                }
            default:
                // Unknown commonStatus likewise leaves only the empty group.
                return;
        }
    }


    /**
     * Appends an outlined cancel button that reports Trs_Cancle. It must run after initView
     * because it adds to mGroupView. It sets only a bottom margin because the view above already
     * ends with a 15dp bottom margin.
     */
    private void addCancleBtn(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dipToPixels(context, 44));
        TextView tvAuditStatus5 = new TextView(context);
        tvAuditStatus5.setText(R.string.unioffices_auditStatus_5);
        tvAuditStatus5.setGravity(Gravity.CENTER);
        tvAuditStatus5.setEnabled(true);
        tvAuditStatus5.setTextColor(Color.parseColor("#ffffff"));
        tvAuditStatus5.setBackgroundResource(R.drawable.bg_blue_stoke_rad_5);
        tvAuditStatus5.setTextSize(18);
        tvAuditStatus5.setTextColor(getResources().getColor(R.color.blue_01A4FF));
        params.bottomMargin = Utils.dipToPixels(context, 15);
        mGroupView.addView(tvAuditStatus5, params);
        tvAuditStatus5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnListener != null) {
                    mOnBtnListener.onClick(Trs_Cancle);
                }
            }
        });
    }


    /**
     * Tags passed to OnBtnListener.onClick to tell which button was tapped.
     */
    public static final int Trs_Commit = 0;
    public static final int Trs_Cancle = 1;
    public static final int Trs_Pay = 2;
    public static final int Trs_Redo = 3; //重新申请

    public void setBtnListener(OnBtnListener onBtnListener) {
        mOnBtnListener = onBtnListener;
    }

    /**
     * Read on each click, not at setData time; while null, taps do nothing.
     */
    OnBtnListener mOnBtnListener;


    /**
     * Callback for the buttons; tag is one of the Trs_ constants.
     */
    public interface OnBtnListener {
        void onClick(int tag);
    }

}
