/*
 * Binds three TextViews of the VIP level screen into a VipLevelActivity and nulls them on unbind;
 * no click listeners are set, so this object holds no state beyond the target.
 */
package com.welravia.e_water.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.e_water.R;

public class VipLevelActivity_ViewBinding implements Unbinder {
  private VipLevelActivity target;

  public VipLevelActivity_ViewBinding(VipLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * No view references are kept here because nothing needs detaching later; a missing id or a
   * non-TextView view throws during construction.
   */
  public VipLevelActivity_ViewBinding(VipLevelActivity target, View source) {
    this.target = target;

    target.lv1Level = Utils.findRequiredViewAsType(source, R.id.lv1_level, "field 'lv1Level'", TextView.class);
    target.lv2Level = Utils.findRequiredViewAsType(source, R.id.lv2_level, "field 'lv2Level'", TextView.class);
    target.lv3Level = Utils.findRequiredViewAsType(source, R.id.lv3_level, "field 'lv3Level'", TextView.class);
  }

  @Override
  public void unbind() {
    VipLevelActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv1Level = null;
    target.lv2Level = null;
    target.lv3Level = null;
  }
}
