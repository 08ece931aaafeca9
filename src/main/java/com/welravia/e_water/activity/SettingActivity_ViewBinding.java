/*
 * Connects the settings screen's five tappable views to a SettingActivity and disconnects them on
 * unbind. Each view is found under the root and cast to the type of its activity field, TextView,
 * Button or LinearLayout. It is stored in that field and given a debouncing listener that forwards
 * the click to onClick(View). The same views are also held in private fields here, because unbind
 * needs them to remove the listeners after clearing the activity's fields.
 */
package com.welravia.e_water.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.e_water.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View telPhoneView;

  private View exitLogonView;

  private View passwordLayoutView;

  private View serviceAgreementLayoutView;

  private View privacyLayoutView;

  /**
   * Binds against the window's decor view, which only holds these ids once the activity's layout
   * has been set.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding stops at the first missing or mistyped view with an exception; fields bound before it
   * stay set.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tel_phone, "field 'telPhone' and method 'onClick'");
    target.telPhone = Utils.castView(view, R.id.tel_phone, "field 'telPhone'", TextView.class);
    telPhoneView = view;
    // The debouncing base class drops a repeat click that arrives while a previous one is still
    // pending, and otherwise calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_logon, "field 'exitLogon' and method 'onClick'");
    // Bound as a Button, so the layout must declare this id with Button or a subclass, or the cast
    // throws.
    target.exitLogon = Utils.castView(view, R.id.exit_logon, "field 'exitLogon'", Button.class);
    exitLogonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_layout, "field 'passwordLayout' and method 'onClick'");
    target.passwordLayout = Utils.castView(view, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
    passwordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_agreement_layout, "field 'serviceAgreementLayout' and method 'onClick'");
    target.serviceAgreementLayout = Utils.castView(view, R.id.service_agreement_layout, "field 'serviceAgreementLayout'", LinearLayout.class);
    serviceAgreementLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_layout, "field 'privacyLayout' and method 'onClick'");
    target.privacyLayout = Utils.castView(view, R.id.privacy_layout, "field 'privacyLayout'", LinearLayout.class);
    privacyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Fails on a second call, because the first call nulled target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telPhone = null;
    target.exitLogon = null;
    target.passwordLayout = null;
    target.serviceAgreementLayout = null;
    target.privacyLayout = null;

    // The listeners are cleared here because each one captures the activity and would otherwise
    // keep it reachable from these views.
    telPhoneView.setOnClickListener(null);
    telPhoneView = null;
    exitLogonView.setOnClickListener(null);
    exitLogonView = null;
    passwordLayoutView.setOnClickListener(null);
    passwordLayoutView = null;
    serviceAgreementLayoutView.setOnClickListener(null);
    serviceAgreementLayoutView = null;
    privacyLayoutView.setOnClickListener(null);
    privacyLayoutView = null;
  }
}
