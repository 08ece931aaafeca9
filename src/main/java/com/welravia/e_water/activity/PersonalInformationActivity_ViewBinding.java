/*
 * Connects a PersonalInformationActivity's views to its fields and sends clicks on genderSelect,
 * genderLayout and confirmBtn to its onClick(View), using Butter Knife's Unbinder. Each required
 * view is looked up by id under a root view and cast, and the constructor throws if one is missing
 * or of the wrong type. Clickable views are also kept in private fields so unbind() can remove
 * their listeners. unbind() clears everything once and throws if called again.
 */
package com.welravia.e_water.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.e_water.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which uses it to detect a repeat call.
   */
  private PersonalInformationActivity target;

  /**
   * Kept so unbind() can detach listeners after the activity's matching fields are nulled.
   */
  private View viewGenderSelect;

  private View viewGenderLayout;

  private View viewConfirmBtn;

  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // The decor view is the search root, so the layout must already be inflated into the window
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.registerName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'registerName'", EditText.class);
    target.registerGender = Utils.findRequiredViewAsType(source, R.id.register_gender, "field 'registerGender'", TextView.class);
    // The view is kept uncast for listener removal and cast separately for the activity field; a
    // wrong view type under gender_select throws here.
    view = Utils.findRequiredView(source, R.id.gender_select, "field 'genderSelect' and method 'onClick'");
    target.genderSelect = Utils.castView(view, R.id.gender_select, "field 'genderSelect'", ImageView.class);
    viewGenderSelect = view;
    // DebouncingOnClickListener filters rapid repeat clicks; the anonymous class keeps target
    // reachable from the view until unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both the gender icon and its surrounding layout call the same onClick(View), so the handler
    // must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.gender_layout, "field 'genderLayout' and method 'onClick'");
    target.genderLayout = Utils.castView(view, R.id.gender_layout, "field 'genderLayout'", RelativeLayout.class);
    viewGenderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.registerAge = Utils.findRequiredViewAsType(source, R.id.register_age, "field 'registerAge'", EditText.class);
    target.registerAddress = Utils.findRequiredViewAsType(source, R.id.register_address, "field 'registerAddress'", EditText.class);
    // confirmGrayBtn is bound without a listener; only confirmBtn reaches onClick.
    target.confirmGrayBtn = Utils.findRequiredViewAsType(source, R.id.confirm_gray_btn, "field 'confirmGrayBtn'", Button.class);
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
    PersonalInformationActivity target = this.target;
    // Because target is cleared on the first call, a second unbind() fails here before touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerName = null;
    target.registerGender = null;
    target.genderSelect = null;
    target.genderLayout = null;
    target.registerAge = null;
    target.registerAddress = null;
    target.confirmGrayBtn = null;
    target.confirmBtn = null;

    // Removing the listeners ends the views' references to the activity through the captured
    // target.
    viewGenderSelect.setOnClickListener(null);
    viewGenderSelect = null;
    viewGenderLayout.setOnClickListener(null);
    viewGenderLayout = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
