/*
 * Wires the recharge screen's views into a RechargeActivity and later unwires them, through
 * ButterKnife's Unbinder contract. The constructor finds each view under a root view, casts it to
 * the type of the matching activity field and stores it there. The eight tappable views also get a
 * debouncing click listener that forwards to the activity's single onClick(View). This object
 * keeps its own references to those eight views so that unbind can detach their listeners after
 * clearing the activity's fields. unbind can succeed only once per binding object.
 */
package com.welravia.e_water.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.e_water.R;
import com.welravia.e_water.view.MyProgressParamView;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private RechargeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity field holds the same
   * view cast to LinearLayout.
   */
  private View rechargeLv1LayoutView;

  private View rechargeLv2LayoutView;

  private View rechargeLv3LayoutView;

  private View payAliLayoutView;

  private View payWechatLayoutView;

  private View payMoneyTextView;

  private View payBtnLayoutView;

  private View vipLevelLayoutView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at once, with the
   * quoted field description in the message, and any fields assigned before that point stay set.
   */
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this one view serves both the
    // field assignment and the click binding.
    view = Utils.findRequiredView(source, R.id.recharge_lv1_layout, "field 'rechargeLv1Layout' and method 'onClick'");
    target.rechargeLv1Layout = Utils.castView(view, R.id.recharge_lv1_layout, "field 'rechargeLv1Layout'", LinearLayout.class);
    rechargeLv1LayoutView = view;
    // Every clickable view on this screen goes to the same onClick(View), so the activity gets the
    // clicked view and has to tell the eight sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_lv2_layout, "field 'rechargeLv2Layout' and method 'onClick'");
    target.rechargeLv2Layout = Utils.castView(view, R.id.recharge_lv2_layout, "field 'rechargeLv2Layout'", LinearLayout.class);
    rechargeLv2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_lv3_layout, "field 'rechargeLv3Layout' and method 'onClick'");
    target.rechargeLv3Layout = Utils.castView(view, R.id.recharge_lv3_layout, "field 'rechargeLv3Layout'", LinearLayout.class);
    rechargeLv3LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_ali_layout, "field 'payAliLayout' and method 'onClick'");
    target.payAliLayout = Utils.castView(view, R.id.pay_ali_layout, "field 'payAliLayout'", LinearLayout.class);
    payAliLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechat_layout, "field 'payWechatLayout' and method 'onClick'");
    target.payWechatLayout = Utils.castView(view, R.id.pay_wechat_layout, "field 'payWechatLayout'", LinearLayout.class);
    payWechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The amount text is clickable too, so it is cast to TextView and also given the shared
    // listener, unlike the display-only TextViews bound further down.
    view = Utils.findRequiredView(source, R.id.pay_money_text, "field 'payMoneyText' and method 'onClick'");
    target.payMoneyText = Utils.castView(view, R.id.pay_money_text, "field 'payMoneyText'", TextView.class);
    payMoneyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn_layout, "field 'payBtnLayout' and method 'onClick'");
    target.payBtnLayout = Utils.castView(view, R.id.pay_btn_layout, "field 'payBtnLayout'", LinearLayout.class);
    payBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here on, views that only need a field reference are found and cast in one step, with no
    // listener and no retained View.
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'otherLayout'", LinearLayout.class);
    target.payAliImg = Utils.findRequiredViewAsType(source, R.id.pay_ali_img, "field 'payAliImg'", ImageView.class);
    target.payWechatImg = Utils.findRequiredViewAsType(source, R.id.pay_wechat_img, "field 'payWechatImg'", ImageView.class);
    target.vipLevelDescribe = Utils.findRequiredViewAsType(source, R.id.vip_level_describe, "field 'vipLevelDescribe'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MyProgressParamView.class);
    target.vipLevelText = Utils.findRequiredViewAsType(source, R.id.vip_level_text, "field 'vipLevelText'", TextView.class);
    // The VIP level block is the one clickable view bound among the display-only lookups; the
    // order affects only which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.vip_level_layout, "field 'vipLevelLayout' and method 'onClick'");
    target.vipLevelLayout = Utils.castView(view, R.id.vip_level_layout, "field 'vipLevelLayout'", LinearLayout.class);
    vipLevelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.selectMoneyLayout = Utils.findRequiredViewAsType(source, R.id.select_money_layout, "field 'selectMoneyLayout'", LinearLayout.class);
    target.payTypeLayout = Utils.findRequiredViewAsType(source, R.id.pay_type_layout, "field 'payTypeLayout'", LinearLayout.class);
    target.vipLevel1Text = Utils.findRequiredViewAsType(source, R.id.vip_level_1_text, "field 'vipLevel1Text'", TextView.class);
    target.vipLevel1PriceText = Utils.findRequiredViewAsType(source, R.id.vip_level_1_price_text, "field 'vipLevel1PriceText'", TextView.class);
    target.vipLevel2Text = Utils.findRequiredViewAsType(source, R.id.vip_level_2_text, "field 'vipLevel2Text'", TextView.class);
    target.vipLevel2PriceText = Utils.findRequiredViewAsType(source, R.id.vip_level_2_price_text, "field 'vipLevel2PriceText'", TextView.class);
    target.vipLevel3Text = Utils.findRequiredViewAsType(source, R.id.vip_level_3_text, "field 'vipLevel3Text'", TextView.class);
    target.vipLevel3PriceText = Utils.findRequiredViewAsType(source, R.id.vip_level_3_price_text, "field 'vipLevel3PriceText'", TextView.class);
    target.vipLevelPriceDescribe1 = Utils.findRequiredViewAsType(source, R.id.vip_level_price_describe1, "field 'vipLevelPriceDescribe1'", TextView.class);
    target.vipLevelPriceDescribe2 = Utils.findRequiredViewAsType(source, R.id.vip_level_price_describe2, "field 'vipLevelPriceDescribe2'", TextView.class);
    target.vipLevelPriceDescribe3 = Utils.findRequiredViewAsType(source, R.id.vip_level_price_describe3, "field 'vipLevelPriceDescribe3'", TextView.class);
    // These three layouts are bound for display only and get no listener, unlike the rechargeLv
    // layouts above.
    target.rechargeLv1Not = Utils.findRequiredViewAsType(source, R.id.recharge_lv1_not, "field 'rechargeLv1Not'", LinearLayout.class);
    target.rechargeLv2Not = Utils.findRequiredViewAsType(source, R.id.recharge_lv2_not, "field 'rechargeLv2Not'", LinearLayout.class);
    target.rechargeLv3Not = Utils.findRequiredViewAsType(source, R.id.recharge_lv3_not, "field 'rechargeLv3Not'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Reading and then clearing target first makes a second unbind fail with IllegalStateException
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, so the activity no longer references the
    // bound views.
    target.rechargeLv1Layout = null;
    target.rechargeLv2Layout = null;
    target.rechargeLv3Layout = null;
    target.payAliLayout = null;
    target.payWechatLayout = null;
    target.payMoneyText = null;
    target.payBtnLayout = null;
    target.otherLayout = null;
    target.payAliImg = null;
    target.payWechatImg = null;
    target.vipLevelDescribe = null;
    target.progress = null;
    target.vipLevelText = null;
    target.vipLevelLayout = null;
    target.selectMoneyLayout = null;
    target.payTypeLayout = null;
    target.vipLevel1Text = null;
    target.vipLevel1PriceText = null;
    target.vipLevel2Text = null;
    target.vipLevel2PriceText = null;
    target.vipLevel3Text = null;
    target.vipLevel3PriceText = null;
    target.vipLevelPriceDescribe1 = null;
    target.vipLevelPriceDescribe2 = null;
    target.vipLevelPriceDescribe3 = null;
    target.rechargeLv1Not = null;
    target.rechargeLv2Not = null;
    target.rechargeLv3Not = null;

    // The anonymous listeners capture the activity, so each is removed from its retained view
    // before that reference is dropped. These fields are non-null here only because the
    // constructor completed.
    rechargeLv1LayoutView.setOnClickListener(null);
    rechargeLv1LayoutView = null;
    rechargeLv2LayoutView.setOnClickListener(null);
    rechargeLv2LayoutView = null;
    rechargeLv3LayoutView.setOnClickListener(null);
    rechargeLv3LayoutView = null;
    payAliLayoutView.setOnClickListener(null);
    payAliLayoutView = null;
    payWechatLayoutView.setOnClickListener(null);
    payWechatLayoutView = null;
    payMoneyTextView.setOnClickListener(null);
    payMoneyTextView = null;
    payBtnLayoutView.setOnClickListener(null);
    payBtnLayoutView = null;
    vipLevelLayoutView.setOnClickListener(null);
    vipLevelLayoutView = null;
  }
}
