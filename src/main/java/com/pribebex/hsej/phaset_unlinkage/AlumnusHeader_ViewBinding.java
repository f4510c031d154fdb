/*
 * ButterKnife binding for AlumnusHeader: the constructor finds rv_service in the source view and
 * assigns it to mRvService. unbind clears that field and the stored target, so a second unbind
 * throws.
 */
package com.pribebex.hsej.phaset_unlinkage;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class AlumnusHeader_ViewBinding implements Unbinder {
  private AlumnusHeader target;

  public AlumnusHeader_ViewBinding(AlumnusHeader target) {
    this(target, target);
  }

  public AlumnusHeader_ViewBinding(AlumnusHeader target, View source) {
    this.target = target;

    // Throws if rv_service is missing or is not a RecyclerView, naming the field in the message.
    target.mRvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'mRvService'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlumnusHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvService = null;
  }
}
