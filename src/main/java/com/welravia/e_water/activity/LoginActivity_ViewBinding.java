/*
 * Connects a LoginActivity's views to its fields and sends clicks on fifteen of them to the
 * activity's onClick handlers through Butter Knife's Unbinder contract. The constructor resolves
 * every view by resource id under a root view and fails fast if one is absent or of the wrong
 * type. For each clickable view it keeps the raw View in a private field and attaches a debouncing
 * listener. unbind() runs once: it nulls every activity field it set, then removes every listener,
 * and a second call throws.
 */
package com.welravia.e_water.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.e_water.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(); the null check there relies on this.
   */
  private LoginActivity target;

  /**
   * Each viewX field mirrors one clickable view, so unbind() can detach its listener without going
   * through the activity's fields, which it has already nulled by then.
   */
  private View viewLoginBtn;

  private View viewLogonBtn;

  private View viewForgetPassword;

  private View viewSubmit;

  private View viewCode;

  private View viewAccountLogin;

  private View viewCodeLogin;

  private View viewRegisterGetCode;

  private View viewCodeSubmitSelector;

  private View viewNextSelector;

  private View viewCheckboxLayout;

  private View viewSubmitLogin;

  private View viewTextAgreement;

  private View viewTextPrivacy;

  private View viewWechatBtn;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the lookup root, so setContentView must already have run; any
    // required id not found under it makes the constructor throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views go through findRequiredView and then castView, so the uncast View can be
    // stored for unbind() while the typed one goes to the activity.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    viewLoginBtn = view;
    // The anonymous listener holds target, so it keeps the activity alive from the view until
    // unbind() clears it; DebouncingOnClickListener filters rapid repeat clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here except wechatBtn calls the same onClick(View), so the activity
        // must tell them apart by the view it receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logon_btn, "field 'logonBtn' and method 'onClick'");
    target.logonBtn = Utils.castView(view, R.id.logon_btn, "field 'logonBtn'", TextView.class);
    viewLogonBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view with id mobile is stored in mobilePassword; the quoted text only names the field in
    // the error raised when the lookup fails.
    target.mobilePassword = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobilePassword'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onClick'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Containers and input fields are bound with findRequiredViewAsType only, so no listener is
    // attached and unbind() just nulls them.
    target.loginInput = Utils.findRequiredViewAsType(source, R.id.login_input, "field 'loginInput'", RelativeLayout.class);
    target.mobileAccount = Utils.findRequiredViewAsType(source, R.id.mobile_account, "field 'mobileAccount'", EditText.class);
    target.codeAccount = Utils.findRequiredViewAsType(source, R.id.code_account, "field 'codeAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'onClick'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", TextView.class);
    viewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // nonumber is looked up as a required TextView, so the layout must contain it even if it stays
    // hidden.
    target.nonumber = Utils.findRequiredViewAsType(source, R.id.nonumber, "field 'nonumber'", TextView.class);
    target.loginInputAccount = Utils.findRequiredViewAsType(source, R.id.login_input_account, "field 'loginInputAccount'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.account_login, "field 'accountLogin' and method 'onClick'");
    target.accountLogin = Utils.castView(view, R.id.account_login, "field 'accountLogin'", TextView.class);
    viewAccountLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_login, "field 'codeLogin' and method 'onClick'");
    target.codeLogin = Utils.castView(view, R.id.code_login, "field 'codeLogin'", TextView.class);
    viewCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // title is bound as an ImageView; a view of another type under that id makes the cast throw.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ImageView.class);
    target.footerLayout = Utils.findRequiredViewAsType(source, R.id.footer_layout, "field 'footerLayout'", LinearLayout.class);
    target.registerMobile = Utils.findRequiredViewAsType(source, R.id.register_mobile, "field 'registerMobile'", EditText.class);
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_get_code, "field 'registerGetCode' and method 'onClick'");
    target.registerGetCode = Utils.castView(view, R.id.register_get_code, "field 'registerGetCode'", TextView.class);
    viewRegisterGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.registerLayout = Utils.findRequiredViewAsType(source, R.id.register_layout, "field 'registerLayout'", RelativeLayout.class);
    target.registerPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
    target.registerConfirmPassword = Utils.findRequiredViewAsType(source, R.id.register_confirm_password, "field 'registerConfirmPassword'", EditText.class);
    // idLoginCheckbox itself gets no listener; clicks in that area reach onClick only through
    // checkboxLayout, bound below.
    target.idLoginCheckbox = Utils.findRequiredViewAsType(source, R.id.id_login_checkbox, "field 'idLoginCheckbox'", CheckBox.class);
    target.loginAgreementLayout = Utils.findRequiredViewAsType(source, R.id.login_agreement_layout, "field 'loginAgreementLayout'", LinearLayout.class);
    // codeSubmitEnabled gets no listener, while its partner codeSubmitSelector does; nextEnabled
    // and nextSelector below follow the same pattern.
    target.codeSubmitEnabled = Utils.findRequiredViewAsType(source, R.id.code_submit_enabled, "field 'codeSubmitEnabled'", Button.class);
    view = Utils.findRequiredView(source, R.id.code_submit_selector, "field 'codeSubmitSelector' and method 'onClick'");
    target.codeSubmitSelector = Utils.castView(view, R.id.code_submit_selector, "field 'codeSubmitSelector'", Button.class);
    viewCodeSubmitSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nextEnabled = Utils.findRequiredViewAsType(source, R.id.next_enabled, "field 'nextEnabled'", Button.class);
    view = Utils.findRequiredView(source, R.id.next_selector, "field 'nextSelector' and method 'onClick'");
    target.nextSelector = Utils.castView(view, R.id.next_selector, "field 'nextSelector'", Button.class);
    viewNextSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    // The LinearLayout checkboxLayout is clickable here, so taps on the layout, not only on the
    // checkbox, reach onClick.
    view = Utils.findRequiredView(source, R.id.checkbox_layout, "field 'checkboxLayout' and method 'onClick'");
    target.checkboxLayout = Utils.castView(view, R.id.checkbox_layout, "field 'checkboxLayout'", LinearLayout.class);
    viewCheckboxLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_login, "field 'submitLogin' and method 'onClick'");
    target.submitLogin = Utils.castView(view, R.id.submit_login, "field 'submitLogin'", Button.class);
    viewSubmitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // textAgreement and textPrivacy both route to the same onClick(View), like the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.text_agreement, "field 'textAgreement' and method 'onClick'");
    target.textAgreement = Utils.castView(view, R.id.text_agreement, "field 'textAgreement'", TextView.class);
    viewTextAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_privacy, "field 'textPrivacy' and method 'onClick'");
    target.textPrivacy = Utils.castView(view, R.id.text_privacy, "field 'textPrivacy'", TextView.class);
    viewTextPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // wechatBtn is bound as an ImageView but is wired with a different handler than the rest.
    view = Utils.findRequiredView(source, R.id.wechat_btn, "field 'wechatBtn' and method 'onClick'");
    target.wechatBtn = Utils.castView(view, R.id.wechat_btn, "field 'wechatBtn'", ImageView.class);
    viewWechatBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This calls the no-argument onClick overload, so that handler does not receive the
        // clicked view and the activity must declare both overloads.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is already null.
    LoginActivity target = this.target;
    // Guards against a second call: target is null only after a previous unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, including clickable ones whose
    // listeners are removed below through the viewX copies.
    target.loginBtn = null;
    target.logonBtn = null;
    target.mobilePassword = null;
    target.password = null;
    target.forgetPassword = null;
    target.submit = null;
    target.loginInput = null;
    target.mobileAccount = null;
    target.codeAccount = null;
    target.code = null;
    target.nonumber = null;
    target.loginInputAccount = null;
    target.accountLogin = null;
    target.codeLogin = null;
    target.title = null;
    target.footerLayout = null;
    target.registerMobile = null;
    target.registerCode = null;
    target.registerGetCode = null;
    target.registerLayout = null;
    target.registerPassword = null;
    target.registerConfirmPassword = null;
    target.idLoginCheckbox = null;
    target.loginAgreementLayout = null;
    target.codeSubmitEnabled = null;
    target.codeSubmitSelector = null;
    target.nextEnabled = null;
    target.nextSelector = null;
    target.body = null;
    target.logo = null;
    target.checkboxLayout = null;
    target.submitLogin = null;
    target.textAgreement = null;
    target.textPrivacy = null;
    target.wechatBtn = null;

    // Listeners are detached through the stored raw views, because the activity fields pointing to
    // the same objects were just nulled.
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewLogonBtn.setOnClickListener(null);
    viewLogonBtn = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewAccountLogin.setOnClickListener(null);
    viewAccountLogin = null;
    viewCodeLogin.setOnClickListener(null);
    viewCodeLogin = null;
    viewRegisterGetCode.setOnClickListener(null);
    viewRegisterGetCode = null;
    viewCodeSubmitSelector.setOnClickListener(null);
    viewCodeSubmitSelector = null;
    viewNextSelector.setOnClickListener(null);
    viewNextSelector = null;
    viewCheckboxLayout.setOnClickListener(null);
    viewCheckboxLayout = null;
    viewSubmitLogin.setOnClickListener(null);
    viewSubmitLogin = null;
    viewTextAgreement.setOnClickListener(null);
    viewTextAgreement = null;
    viewTextPrivacy.setOnClickListener(null);
    viewTextPrivacy = null;
    // wechatBtn's listener is detached like the others, even though it calls a different onClick.
    viewWechatBtn.setOnClickListener(null);
    viewWechatBtn = null;
  }
}
