/*
 * Connects an EditUserInfoActivity's views to its fields and sends clicks on four of them to its
 * onClick(View), following Butter Knife's Unbinder contract. Either constructor looks up each view
 * by resource id under a root view, casts it and assigns it to the activity. For clickable views
 * it also keeps the raw View in a private field and attaches a listener. unbind() clears the
 * activity's fields and detaches those listeners, and it may run only once.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.welravia.e_water.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind(), so a second unbind() call
   * fails.
   */
  private EditUserInfoActivity target;

  /**
   * Raw references to the clicked views, kept so unbind() can still remove their listeners after
   * the matching activity fields are nulled.
   */
  private View viewGenderSelect;

  private View viewGenderLayout;

  private View viewConfirmBtn;

  private View viewMyEditHeadImg;

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException that names the quoted field when the
    // id is missing, and the cast fails when the view has another type.
    target.registerName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'registerName'", EditText.class);
    target.registerGender = Utils.findRequiredViewAsType(source, R.id.register_gender, "field 'registerGender'", TextView.class);
    // A clickable view is fetched as a plain View first, so the same object can be cast into the
    // field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.gender_select, "field 'genderSelect' and method 'onClick'");
    target.genderSelect = Utils.castView(view, R.id.gender_select, "field 'genderSelect'", ImageView.class);
    viewGenderSelect = view;
    // The listener captures the final target, so the view keeps the activity reachable until
    // unbind() detaches it; DebouncingOnClickListener drops rapid repeat clicks before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // confirmGrayBtn is bound without a listener, unlike confirmBtn below.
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
    view = Utils.findRequiredView(source, R.id.my_edit_head_img, "field 'myEditHeadImg' and method 'onClick'");
    target.myEditHeadImg = Utils.castView(view, R.id.my_edit_head_img, "field 'myEditHeadImg'", RoundedImageView.class);
    viewMyEditHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // target is read and nulled before any other step, so a repeat call throws instead of clearing
    // fields a second time.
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
    target.myEditHeadImg = null;

    // Removing each listener breaks the chain from view to listener to activity.
    viewGenderSelect.setOnClickListener(null);
    viewGenderSelect = null;
    viewGenderLayout.setOnClickListener(null);
    viewGenderLayout = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
    viewMyEditHeadImg.setOnClickListener(null);
    viewMyEditHeadImg = null;
  }
}
