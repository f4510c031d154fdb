/*
 * Binds OrderSearchActivity to its layout. The constructor finds the search field, the clear icon
 * and the cancel text under source and stores them in the activity's fields. Clicks on the icon
 * and the cancel text go to the activity's onClick through debouncing listeners. unbind clears
 * those fields and removes both listeners, and throws IllegalStateException if the binding was
 * already cleared.
 */
package com.module.life;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class OrderSearchActivity_ViewBinding implements Unbinder {
    private OrderSearchActivity target;

    /**
     * Kept only so unbind can remove the listeners set on the clear icon and the cancel text.
     */
    private View view2131297297;
    private View view2131298736;

    /**
     * Uses the window's decor view as the search root, so setContentView has to run before this
     * binding is created.
     */
    public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type makes these required lookups throw
        // IllegalStateException naming the quoted field.
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_search_content_delete, "field 'ivSearchContentDelete' and method 'onClick'");
        target.ivSearchContentDelete = Utils.castView(view, R.id.iv_search_content_delete, "field 'ivSearchContentDelete'", ImageView.class);
        view2131297297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_content_cancel, "field 'tvSearchContentCancel' and method 'onClick'");
        target.tvSearchContentCancel = Utils.castView(view, R.id.tv_search_content_cancel, "field 'tvSearchContentCancel'", TextView.class);
        view2131298736 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a second unbind call fails the null check above.
        this.target = null;

        target.etSearchContent = null;
        target.ivSearchContentDelete = null;
        target.tvSearchContentCancel = null;

        view2131297297.setOnClickListener(null);
        view2131297297 = null;
        view2131298736.setOnClickListener(null);
        view2131298736 = null;
    }
}
