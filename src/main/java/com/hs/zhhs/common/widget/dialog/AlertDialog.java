/*
 * Builds a dialog that cannot be cancelled, with a title, a message and a row of option buttons,
 * each paired with a callback. The Builder stores the title, the content and option/listener pairs
 * on the dialog before it is shown. On first show, onCreate inflates the layout and setupView
 * turns each stored option into an equal-width TextView. A tap looks up the button's text in
 * optionTitles to find the index of its listener, runs that listener if it is not null, and
 * dismisses the dialog.
 */
package com.hs.zhhs.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.R;

import java.util.ArrayList;

public class AlertDialog extends Dialog {

    private Context context;
    private String title, content;
    private TextView titleTv, messageTv;
    /**
     * Parallel to optionTitles, because Builder.setOption adds to both in one call. A null entry
     * is allowed: the dialog still dismisses on tap.
     */
    private ArrayList<OnItemClickListener> listeners = new ArrayList<>();
    private ArrayList<TextView> optionItems = new ArrayList<>();
    private ArrayList<String> optionTitles = new ArrayList<>();

    private OnItemClickListener listener;

    public AlertDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    protected void setContent(String content) {
        this.content = content;
    }

    protected void addOption(String optionTitle) {
        this.optionTitles.add(optionTitle);
    }

    protected void addListener(OnItemClickListener listener) {
        this.listeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dlg_layout);
        setCanceledOnTouchOutside(false);
        // With both outside touch and back disabled, the dialog closes only through one of its
        // options.
        setCancelable(false);
        setupView();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView textView = ((TextView) v);
                // The index comes from matching text, so if two options share the same text, both
                // resolve to the first one's listener.
                int index = optionTitles.indexOf(textView.getText());
                if (index < listeners.size()) {
                    OnItemClickListener optionListener = listeners.get(index);
                    if (optionListener != null) {
                        optionListener.onClick(AlertDialog.this);
                    }
                    AlertDialog.this.dismiss();
                }
            }
        }
    };

    private void setupView() {
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);

        if (title != null) {
            titleTv.setText(title);
        }

        if (content != null) {
            messageTv.setText(content);
        }

        LinearLayout optionsLayout = findViewById(R.id.bottom_view_id);
        // Clears any children the layout already holds, so only the stored options appear.
        optionsLayout.removeAllViews();

        // 添加选项
        for (int index = 0, len = optionTitles.size(); index < len; index++) {
            String title = optionTitles.get(index);
            TextView textView = new TextView(context);
            textView.setText(title);

            // Alternates styles by index. With two options, index 0 gets the left drawable and
            // dark text, and index 1 gets the right drawable and blue text.
            int layoutId = index % 2 == 0 ? R.drawable.dialog_select_left : R.drawable.dialog_select_right;

            int colorId = index % 2 == 0 ? R.color.color_black_33 : R.color.color_blue_4099ff;

            // A lone option takes the right-hand blue style instead of the left one.
            if(optionTitles.size() <= 1){
                layoutId = R.drawable.dialog_select_right;
                colorId = R.color.color_blue_4099ff;
            }

            textView.setTextColor(context.getResources().getColor(colorId));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setBackground(context.getDrawable(layoutId));
            textView.setOnClickListener(clickListener);
            // Weight 1 on every option makes them share the row's width equally.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1.f);
            textView.setLayoutParams(params);
            optionsLayout.addView(textView);
            optionItems.add(textView);
        }
    }

    public interface OnItemClickListener {
        void onClick(AlertDialog dialog);
    }

    /**
     * Creates the dialog up front and mutates it. Settings take effect only if made before the
     * first show, because setupView reads them once during onCreate.
     */
    public static class Builder {

        private AlertDialog dialog;
        private Context context;
        public Builder(Context context) {
            this.context = context;
            this.dialog = new AlertDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setTitle(int resId) {
            dialog.setTitle(context.getString(resId));
            return this;
        }

        public Builder setContent(String content) {
            dialog.setContent(content);
            return this;
        }

        public Builder setContent(int resId) {
            dialog.setContent(context.getString(resId));
            return this;
        }

        /**
         * Adds the listener and the option together so their indices stay aligned for the click
         * lookup.
         */
        public Builder setOption(String option, OnItemClickListener listener) {
            dialog.addListener(listener);
            dialog.addOption(option);
            return this;
        }

        public Builder setOption(int resId, OnItemClickListener listener) {
            dialog.addListener(listener);
            dialog.addOption(context.getString(resId));
            return this;
        }

        /**
         * Returns the same instance on every call. The caller still has to show it.
         */
        public AlertDialog builder() {
            return dialog;
        }
    }
}
