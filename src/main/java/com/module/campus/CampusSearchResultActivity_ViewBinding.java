/*
 * Connects the activity's layout views to its fields and sends clicks on the delete icon and the
 * cancel text to onViewClicked. The one-argument constructor uses the window's decor view as the
 * root to search. unbind clears the fields and the click listeners and may be called only once.
 */
package com.module.campus;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class CampusSearchResultActivity_ViewBinding implements Unbinder {
  private CampusSearchResultActivity target;

  /**
   * These views are kept so that unbind can remove their click listeners.
   */
  private View view2131297297;

  private View view2131298736;

  public CampusSearchResultActivity_ViewBinding(CampusSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CampusSearchResultActivity_ViewBinding(final CampusSearchResultActivity target,
      View source) {
    this.target = target;

    // ButterKnife throws IllegalStateException, using the given field description, if the id is
    // missing or the view has the wrong type.
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search_content_delete, "field 'ivSearchContentDelete' and method 'onViewClicked'");
    target.ivSearchContentDelete = Utils.castView(view, R.id.iv_search_content_delete, "field 'ivSearchContentDelete'", ImageView.class);
    view2131297297 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled; each accepted click passes the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_content_cancel, "field 'tvSearchContentCancel' and method 'onViewClicked'");
    target.tvSearchContentCancel = Utils.castView(view, R.id.tv_search_content_cancel, "field 'tvSearchContentCancel'", TextView.class);
    view2131298736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CampusSearchResultActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchContent = null;
    target.ivSearchContentDelete = null;
    target.tvSearchContentCancel = null;
    target.rvSearchResult = null;

    // Clearing the listeners means the views no longer refer to the activity through the click
    // handlers.
    view2131297297.setOnClickListener(null);
    view2131297297 = null;
    view2131298736.setOnClickListener(null);
    view2131298736 = null;
  }
}
