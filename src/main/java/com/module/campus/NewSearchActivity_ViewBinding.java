/*
 * Binds NewSearchActivity's views in the ButterKnife manner: it finds each view by id, assigns it
 * to the activity's package-visible fields, and sends clicks on the delete, cancel and
 * clear-history views to onViewClicked through debouncing listeners. unbind undoes this by nulling
 * the activity's fields and detaching the listeners. References to the three clickable views are
 * kept only so unbind can detach them.
 */
package com.module.campus;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hs.zhhs.common.widget.view.ListEmptyView;
import com.pribebex.hsej.R;

public class NewSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private NewSearchActivity target;

  private View viewDelete;
  private View viewCancel;
  private View viewClearHistory;

  public NewSearchActivity_ViewBinding(NewSearchActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public NewSearchActivity_ViewBinding(final NewSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that includes the description string if the
    // id is missing or the view has the wrong type.
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.iv_search_content_delete, "field 'ivSearchContentDelete' and method 'onViewClicked'");
    target.ivSearchContentDelete = Utils.castView(view, R.id.iv_search_content_delete, "field 'ivSearchContentDelete'", ImageView.class);
    viewDelete = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double tap
    // does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, and the activity tells the views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_content_cancel, "field 'tvSearchContentCancel' and method 'onViewClicked'");
    target.tvSearchContentCancel = Utils.castView(view, R.id.tv_search_content_cancel, "field 'tvSearchContentCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search_content_clearHistory, "field 'flSearchContentClearHistory' and method 'onViewClicked'");
    target.flSearchContentClearHistory = Utils.castView(view, R.id.fl_search_content_clearHistory, "field 'flSearchContentClearHistory'", FrameLayout.class);
    viewClearHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    // The empty view is bound from the id view_emtpy as it is named in R.
    target.emptyViewSearch = Utils.findRequiredViewAsType(source, R.id.view_emtpy, "field 'emptyViewSearch'", ListEmptyView.class);
  }

  @Override
  public void unbind() {
    NewSearchActivity target = this.target;
    // A second call to unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchContent = null;
    target.ivSearchContentDelete = null;
    target.tvSearchContentCancel = null;
    target.flSearchContentClearHistory = null;
    target.rvSearchHistory = null;
    target.emptyViewSearch = null;

    // Listeners are detached so the views no longer refer to the activity after unbinding.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewClearHistory.setOnClickListener(null);
    viewClearHistory = null;
  }
}
