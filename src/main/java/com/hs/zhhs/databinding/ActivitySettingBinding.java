/*
 * Binds the activity_setting layout: a LinearLayout root with seventeen required children, each
 * kept in a public final field. The children are three ImageViews, three TextViews, ten
 * RelativeLayouts named cell_* and one Button. inflate builds the tree and passes it to bind,
 * which looks the children up by id in a fixed sequence and constructs the binding only after the
 * last lookup succeeds. A single absent id aborts the whole bind with a NullPointerException, so
 * no partially filled binding exists.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow4;

  @NonNull
  public final TextView bdTv;

  @NonNull
  public final RelativeLayout cellBbxx;

  @NonNull
  public final RelativeLayout cellCqhc;

  @NonNull
  public final RelativeLayout cellGywm;

  @NonNull
  public final RelativeLayout cellRlrz;

  @NonNull
  public final RelativeLayout cellWcbd;

  @NonNull
  public final RelativeLayout cellWdjf;

  @NonNull
  public final RelativeLayout cellXgmm;

  @NonNull
  public final RelativeLayout cellYhxy;

  @NonNull
  public final RelativeLayout cellYxzc;

  @NonNull
  public final RelativeLayout cellZxzh;

  @NonNull
  public final Button logoutBt;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final TextView versionTv;

  /**
   * Parameters arrive in exactly the order bind collects them. Adding a view means extending this
   * signature, the field list and the call in bind together.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow1,
      @NonNull ImageView arrow2, @NonNull ImageView arrow4, @NonNull TextView bdTv,
      @NonNull RelativeLayout cellBbxx, @NonNull RelativeLayout cellCqhc,
      @NonNull RelativeLayout cellGywm, @NonNull RelativeLayout cellRlrz,
      @NonNull RelativeLayout cellWcbd, @NonNull RelativeLayout cellWdjf,
      @NonNull RelativeLayout cellXgmm, @NonNull RelativeLayout cellYhxy,
      @NonNull RelativeLayout cellYxzc, @NonNull RelativeLayout cellZxzh,
      @NonNull Button logoutBt, @NonNull TextView sizeTv, @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow4 = arrow4;
    this.bdTv = bdTv;
    this.cellBbxx = cellBbxx;
    this.cellCqhc = cellCqhc;
    this.cellGywm = cellGywm;
    this.cellRlrz = cellRlrz;
    this.cellWcbd = cellWcbd;
    this.cellWdjf = cellWdjf;
    this.cellXgmm = cellXgmm;
    this.cellYhxy = cellYhxy;
    this.cellYxzc = cellYxzc;
    this.cellZxzh = cellZxzh;
    this.logoutBt = logoutBt;
    this.sizeTv = sizeTv;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance that was passed to bind, not a separate view.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches. The root is added to parent below only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Seventeen lookups share this block. Each one overwrites id before searching, so whichever
    // fails first leaves its own id behind for the error message.
    missingId: {
      id = R.id.arrow_1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow_2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrow_4;
      ImageView arrow4 = ViewBindings.findChildViewById(rootView, id);
      if (arrow4 == null) {
        break missingId;
      }

      id = R.id.bd_tv;
      TextView bdTv = ViewBindings.findChildViewById(rootView, id);
      if (bdTv == null) {
        break missingId;
      }

      // The ten cell_ RelativeLayouts are resolved in alphabetical order of their ids, from
      // cell_bbxx to cell_zxzh. For example, a layout lacking cell_wcbd fails here only after the
      // arrows, bd_tv and the four earlier cells have been found.
      id = R.id.cell_bbxx;
      RelativeLayout cellBbxx = ViewBindings.findChildViewById(rootView, id);
      if (cellBbxx == null) {
        break missingId;
      }

      id = R.id.cell_cqhc;
      RelativeLayout cellCqhc = ViewBindings.findChildViewById(rootView, id);
      if (cellCqhc == null) {
        break missingId;
      }

      id = R.id.cell_gywm;
      RelativeLayout cellGywm = ViewBindings.findChildViewById(rootView, id);
      if (cellGywm == null) {
        break missingId;
      }

      id = R.id.cell_rlrz;
      RelativeLayout cellRlrz = ViewBindings.findChildViewById(rootView, id);
      if (cellRlrz == null) {
        break missingId;
      }

      id = R.id.cell_wcbd;
      RelativeLayout cellWcbd = ViewBindings.findChildViewById(rootView, id);
      if (cellWcbd == null) {
        break missingId;
      }

      id = R.id.cell_wdjf;
      RelativeLayout cellWdjf = ViewBindings.findChildViewById(rootView, id);
      if (cellWdjf == null) {
        break missingId;
      }

      id = R.id.cell_xgmm;
      RelativeLayout cellXgmm = ViewBindings.findChildViewById(rootView, id);
      if (cellXgmm == null) {
        break missingId;
      }

      id = R.id.cell_yhxy;
      RelativeLayout cellYhxy = ViewBindings.findChildViewById(rootView, id);
      if (cellYhxy == null) {
        break missingId;
      }

      id = R.id.cell_yxzc;
      RelativeLayout cellYxzc = ViewBindings.findChildViewById(rootView, id);
      if (cellYxzc == null) {
        break missingId;
      }

      id = R.id.cell_zxzh;
      RelativeLayout cellZxzh = ViewBindings.findChildViewById(rootView, id);
      if (cellZxzh == null) {
        break missingId;
      }

      // logout_bt is the only Button in the layout and is checked after every cell.
      id = R.id.logout_bt;
      Button logoutBt = ViewBindings.findChildViewById(rootView, id);
      if (logoutBt == null) {
        break missingId;
      }

      id = R.id.size_tv;
      TextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      // version_tv is the last lookup, so a successful check here is what allows construction
      // below.
      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The argument list must stay aligned with the
      // constructor's parameter order, because many parameters share a type and a swap would still
      // compile.
      return new ActivitySettingBinding((LinearLayout) rootView, arrow1, arrow2, arrow4, bdTv,
          cellBbxx, cellCqhc, cellGywm, cellRlrz, cellWcbd, cellWdjf, cellXgmm, cellYhxy, cellYxzc,
          cellZxzh, logoutBt, sizeTv, versionTv);
    }
    // Example: if every view up to size_tv exists but version_tv does not, id is R.id.version_tv
    // and the exception text ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
