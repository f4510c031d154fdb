/*
 * Turns the activity_user layout into a typed holder. Both inflate overloads build the view tree
 * and hand its root to bind, which looks up 31 required child views by id and passes them, with
 * the root, to the private constructor. The resulting object holds only final references, so it
 * keeps no changing state, and each field is non-null once construction succeeds. Binding either
 * returns a complete object or throws naming the first id it could not find; there is no partial
 * result.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.CircleImageView;

public final class ActivityUserBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; every field below is a
   * descendant of it, so this is the view callers must place on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field maps to the id used for it in bind, e.g. arrow1 to R.id.arrow_1 and cellCardNumber
   * to R.id.cell_card_number.
   */
  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final ImageView arrow4;

  @NonNull
  public final TextView cardNumberId;

  @NonNull
  public final TextView cardidTv;

  /**
   * Twelve RelativeLayout fields, cellBbxx through cellZy, each bound from a cell_ id; as with
   * every field here, bind requires the view to exist and to be a RelativeLayout or subclass.
   */
  @NonNull
  public final RelativeLayout cellBbxx;

  @NonNull
  public final RelativeLayout cellBj;

  @NonNull
  public final RelativeLayout cellCardNumber;

  @NonNull
  public final RelativeLayout cellNc;

  @NonNull
  public final RelativeLayout cellQhsf;

  @NonNull
  public final RelativeLayout cellSjhm;

  @NonNull
  public final RelativeLayout cellTx;

  @NonNull
  public final RelativeLayout cellXh;

  @NonNull
  public final RelativeLayout cellXm;

  @NonNull
  public final RelativeLayout cellYhxy;

  @NonNull
  public final RelativeLayout cellYxzc;

  @NonNull
  public final RelativeLayout cellZy;

  @NonNull
  public final TextView classTv;

  @NonNull
  public final TextView departmentTextTv;

  @NonNull
  public final TextView departmentTv;

  /**
   * Declared as the project's CircleImageView, so the iv_head view in the layout must be that
   * class or a subclass; a plain ImageView there makes bind throw ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final TextView leveTv;

  @NonNull
  public final TextView majorTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView numberTextTv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView roleTv;

  @NonNull
  public final TextView schoolTextTv;

  @NonNull
  public final TextView schoolTv;

  @NonNull
  public final TextView userTv;

  /**
   * Only bind calls this, after every lookup has returned non-null, so the constructor just stores
   * the references without checks, and its argument order must match the call at the end of bind.
   */
  private ActivityUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow1,
      @NonNull ImageView arrow2, @NonNull ImageView arrow3, @NonNull ImageView arrow4,
      @NonNull TextView cardNumberId, @NonNull TextView cardidTv, @NonNull RelativeLayout cellBbxx,
      @NonNull RelativeLayout cellBj, @NonNull RelativeLayout cellCardNumber,
      @NonNull RelativeLayout cellNc, @NonNull RelativeLayout cellQhsf,
      @NonNull RelativeLayout cellSjhm, @NonNull RelativeLayout cellTx, @NonNull RelativeLayout cellXh,
      @NonNull RelativeLayout cellXm, @NonNull RelativeLayout cellYhxy,
      @NonNull RelativeLayout cellYxzc, @NonNull RelativeLayout cellZy, @NonNull TextView classTv,
      @NonNull TextView departmentTextTv, @NonNull TextView departmentTv,
      @NonNull CircleImageView ivHead, @NonNull TextView leveTv, @NonNull TextView majorTv,
      @NonNull TextView nameTv, @NonNull TextView numberTextTv, @NonNull TextView phoneTv,
      @NonNull TextView roleTv, @NonNull TextView schoolTextTv, @NonNull TextView schoolTv,
      @NonNull TextView userTv) {
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.arrow4 = arrow4;
    this.cardNumberId = cardNumberId;
    this.cardidTv = cardidTv;
    this.cellBbxx = cellBbxx;
    this.cellBj = cellBj;
    this.cellCardNumber = cellCardNumber;
    this.cellNc = cellNc;
    this.cellQhsf = cellQhsf;
    this.cellSjhm = cellSjhm;
    this.cellTx = cellTx;
    this.cellXh = cellXh;
    this.cellXm = cellXm;
    this.cellYhxy = cellYhxy;
    this.cellYxzc = cellYxzc;
    this.cellZy = cellZy;
    this.classTv = classTv;
    this.departmentTextTv = departmentTextTv;
    this.departmentTv = departmentTv;
    this.ivHead = ivHead;
    this.leveTv = leveTv;
    this.majorTv = majorTv;
    this.nameTv = nameTv;
    this.numberTextTv = numberTextTv;
    this.phoneTv = phoneTv;
    this.roleTv = roleTv;
    this.schoolTextTv = schoolTextTv;
    this.schoolTv = schoolTv;
    this.userTv = userTv;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers get the
   * root's concrete type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching; the root is then
   * built without a parent to resolve its layout_ attributes against.
   */
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_user, optionally attaches it, then binds; parent must be non-null whenever
   * attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching and makes it return the layout's own root
    // rather than parent, which is what bind needs; parent is still used to create layout params.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, parent has already received the
      // root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id in a fixed order and stops at the first one that findChildViewById
   * cannot locate among rootView's descendants; only when all 31 are present does it build the
   * binding.
   */
  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // The id of the last view looked up is kept for the error message.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below, skipping the
    // constructor call; the block cannot complete normally because it ends in return.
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

      id = R.id.arrow_3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.arrow_4;
      ImageView arrow4 = ViewBindings.findChildViewById(rootView, id);
      if (arrow4 == null) {
        break missingId;
      }

      id = R.id.card_number_id;
      TextView cardNumberId = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberId == null) {
        break missingId;
      }

      id = R.id.cardid_tv;
      TextView cardidTv = ViewBindings.findChildViewById(rootView, id);
      if (cardidTv == null) {
        break missingId;
      }

      id = R.id.cell_bbxx;
      RelativeLayout cellBbxx = ViewBindings.findChildViewById(rootView, id);
      if (cellBbxx == null) {
        break missingId;
      }

      id = R.id.cell_bj;
      RelativeLayout cellBj = ViewBindings.findChildViewById(rootView, id);
      if (cellBj == null) {
        break missingId;
      }

      id = R.id.cell_card_number;
      RelativeLayout cellCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cellCardNumber == null) {
        break missingId;
      }

      id = R.id.cell_nc;
      RelativeLayout cellNc = ViewBindings.findChildViewById(rootView, id);
      if (cellNc == null) {
        break missingId;
      }

      id = R.id.cell_qhsf;
      RelativeLayout cellQhsf = ViewBindings.findChildViewById(rootView, id);
      if (cellQhsf == null) {
        break missingId;
      }

      id = R.id.cell_sjhm;
      RelativeLayout cellSjhm = ViewBindings.findChildViewById(rootView, id);
      if (cellSjhm == null) {
        break missingId;
      }

      id = R.id.cell_tx;
      RelativeLayout cellTx = ViewBindings.findChildViewById(rootView, id);
      if (cellTx == null) {
        break missingId;
      }

      id = R.id.cell_xh;
      RelativeLayout cellXh = ViewBindings.findChildViewById(rootView, id);
      if (cellXh == null) {
        break missingId;
      }

      id = R.id.cell_xm;
      RelativeLayout cellXm = ViewBindings.findChildViewById(rootView, id);
      if (cellXm == null) {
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

      id = R.id.cell_zy;
      RelativeLayout cellZy = ViewBindings.findChildViewById(rootView, id);
      if (cellZy == null) {
        break missingId;
      }

      id = R.id.class_tv;
      TextView classTv = ViewBindings.findChildViewById(rootView, id);
      if (classTv == null) {
        break missingId;
      }

      id = R.id.department_text_tv;
      TextView departmentTextTv = ViewBindings.findChildViewById(rootView, id);
      if (departmentTextTv == null) {
        break missingId;
      }

      id = R.id.department_tv;
      TextView departmentTv = ViewBindings.findChildViewById(rootView, id);
      if (departmentTv == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.leve_tv;
      TextView leveTv = ViewBindings.findChildViewById(rootView, id);
      if (leveTv == null) {
        break missingId;
      }

      id = R.id.major_tv;
      TextView majorTv = ViewBindings.findChildViewById(rootView, id);
      if (majorTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.number_text_tv;
      TextView numberTextTv = ViewBindings.findChildViewById(rootView, id);
      if (numberTextTv == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.role_tv;
      TextView roleTv = ViewBindings.findChildViewById(rootView, id);
      if (roleTv == null) {
        break missingId;
      }

      id = R.id.school_text_tv;
      TextView schoolTextTv = ViewBindings.findChildViewById(rootView, id);
      if (schoolTextTv == null) {
        break missingId;
      }

      id = R.id.school_tv;
      TextView schoolTv = ViewBindings.findChildViewById(rootView, id);
      if (schoolTv == null) {
        break missingId;
      }

      id = R.id.user_tv;
      TextView userTv = ViewBindings.findChildViewById(rootView, id);
      if (userTv == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded; the cast requires the layout's root element to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new ActivityUserBinding((LinearLayout) rootView, arrow1, arrow2, arrow3, arrow4,
          cardNumberId, cardidTv, cellBbxx, cellBj, cellCardNumber, cellNc, cellQhsf, cellSjhm,
          cellTx, cellXh, cellXm, cellYhxy, cellYxzc, cellZy, classTv, departmentTextTv,
          departmentTv, ivHead, leveTv, majorTv, nameTv, numberTextTv, phoneTv, roleTv,
          schoolTextTv, schoolTv, userTv);
    }
    // Here id still holds the constant that failed, and the lookups after it were never tried: if
    // cell_bj is missing, arrow_1 through cell_bbxx were found, id equals R.id.cell_bj, and
    // getResourceName yields a name of the form package:id/cell_bj.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is an unchecked NullPointerException, so it also escapes from both inflate
    // overloads without being declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
