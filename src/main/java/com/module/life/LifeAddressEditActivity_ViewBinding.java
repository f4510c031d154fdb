/*
 * Binds the address edit screen's views and click handlers by resource id and implements
 * ButterKnife's Unbinder. The single-argument constructor searches from the activity's decor view.
 * The delete button and the back arrow get debounced listeners that forward to the activity's
 * onClick. unbind nulls the bound fields, removes both listeners and fails if it is called a
 * second time.
 */
package com.module.life;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class LifeAddressEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private LifeAddressEditActivity target;

  /**
   * References to the clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131296574;

  private View view2131297353;

  public LifeAddressEditActivity_ViewBinding(LifeAddressEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LifeAddressEditActivity_ViewBinding(final LifeAddressEditActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent from the layout, naming the field in the
    // message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
    View view;
    // One lookup serves both the deleButton field and the click handler.
    view = Utils.findRequiredView(source, R.id.dele_button_tv, "field 'deleButton' and method 'onClick'");
    target.deleButton = Utils.castView(view, R.id.dele_button_tv, "field 'deleButton'", TextView.class);
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.buildingView = Utils.findRequiredViewAsType(source, R.id.tv_build, "field 'buildingView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.address_contacter_name, "field 'nameView'", EditText.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.address_contacter_phone, "field 'phoneView'", EditText.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.address_contacter_detail_address, "field 'detailView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onClick'");
    view2131297353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LifeAddressEditActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.deleButton = null;
    target.buildingView = null;
    target.nameView = null;
    target.phoneView = null;
    target.detailView = null;

    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    view2131297353.setOnClickListener(null);
    view2131297353 = null;
  }
}
