/*
 * Binds the scan screen's views into a ScanActivity and clears them again through ButterKnife's
 * Unbinder contract. Three buttons get a debouncing click listener and are also stored here so
 * unbind can detach those listeners. Seven other views are only looked up and cast into activity
 * fields. The pay button's listener calls two activity methods on each click: the no-argument
 * onClick first, then onClick(View).
 */
package com.welravia.e_water.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.e_water.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View type1BtnView;

  private View type2BtnView;

  private View payBtnView;

  /**
   * The decor view is the lookup root, so the content view must be inflated before this runs.
   */
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.type1_btn, "field 'type1Btn' and method 'onClick'");
    target.type1Btn = Utils.castView(view, R.id.type1_btn, "field 'type1Btn'", Button.class);
    type1BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.type2_btn, "field 'type2Btn' and method 'onClick'");
    target.type2Btn = Utils.castView(view, R.id.type2_btn, "field 'type2Btn'", Button.class);
    type2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The description names two onClick methods because this single view is bound to both
    // overloads.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn', method 'onClick', and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each debounced pay click runs onClick() before onClick(clicked), so anything the first
        // call changes is already visible to the second.
        target.onClick();
        target.onClick(clicked);
      }
    });
    target.snText = Utils.findRequiredViewAsType(source, R.id.sn_text, "field 'snText'", TextView.class);
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
    target.payBtnLayout = Utils.findRequiredViewAsType(source, R.id.pay_btn_layout, "field 'payBtnLayout'", LinearLayout.class);
    target.selectNotLayout = Utils.findRequiredViewAsType(source, R.id.select_not_layout, "field 'selectNotLayout'", LinearLayout.class);
    // Cast to FrameLayout, unlike the LinearLayout sections around it; a view of another class
    // under this id makes binding throw.
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", FrameLayout.class);
    target.type1Layout = Utils.findRequiredViewAsType(source, R.id.type1_layout, "field 'type1Layout'", LinearLayout.class);
    target.type2Layout = Utils.findRequiredViewAsType(source, R.id.type2_layout, "field 'type2Layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type1Btn = null;
    target.type2Btn = null;
    target.payBtn = null;
    target.snText = null;
    target.selectLayout = null;
    target.payBtnLayout = null;
    target.selectNotLayout = null;
    target.mAdContainer = null;
    target.type1Layout = null;
    target.type2Layout = null;

    // The listeners are removed so these views no longer hold the captured activity after
    // unbinding.
    type1BtnView.setOnClickListener(null);
    type1BtnView = null;
    type2BtnView.setOnClickListener(null);
    type2BtnView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
