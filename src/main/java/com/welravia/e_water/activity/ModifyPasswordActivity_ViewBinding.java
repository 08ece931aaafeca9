/*
 * Connects a ModifyPasswordActivity's views to its fields and sends clicks on code and confirmBtn
 * to its onClick(View) through Butter Knife's Unbinder. The constructor looks up each view by id
 * and throws if one is missing. It keeps the two clickable views in private fields so unbind() can
 * detach their listeners after nulling the activity's fields. unbind() may be called only once.
 */
package com.welravia.e_water.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.e_water.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * Raw copies of the two clicked views, used only by unbind() to remove their listeners.
   */
  private View viewCode;

  private View viewConfirmBtn;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Looks up views under the window's decor view, so the content view must be set first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Plain inputs are bound with findRequiredViewAsType and get no listener.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.code_text, "field 'codeText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'onClick'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", TextView.class);
    viewCode = view;
    // The listener captures the activity, so it stays reachable from the view until unbind()
    // removes the listener; rapid repeat clicks are filtered before doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    // btnGray is bound without a click listener; only confirmBtn below reaches onClick.
    target.btnGray = Utils.findRequiredViewAsType(source, R.id.btn_gray, "field 'btnGray'", Button.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A null target means unbind() already ran, so a repeat call throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile = null;
    target.codeText = null;
    target.code = null;
    target.password = null;
    target.newPassword = null;
    target.btnGray = null;
    target.confirmBtn = null;

    // Detaching the listeners releases the activity from the views they were set on.
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
