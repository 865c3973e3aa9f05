/*
 * Binds the real-name verification screen's views into fields of RealNameRzActivity and routes six
 * clickable views, among them the ID-card row, the save text and the three card images, to its one
 * onViewClicked method. The constructor looks up every view under a source root and fails at once
 * if one is missing. unbind later clears the fields and detaches the listeners, and may run only
 * once.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * RealNameRzActivity is a TakePhotoActivity, not a BaseActivity, so this binding has no base
 * binding and also covers the screen's own title bar (head_title, head_back, save).
 */
public class RealNameRzActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null here to detect a second call.
   */
  private RealNameRzActivity target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can remove its listener, because
   * that listener holds a reference to the activity.
   */
  private View idCardLineView;

  private View saveView;

  private View cardZIconView;

  private View cardFIconView;

  private View cardScIconView;

  private View headBackView;

  @UiThread
  public RealNameRzActivity_ViewBinding(RealNameRzActivity target) {
    // With no root given, the whole window's decor view is searched, so it must already contain
    // the layout, as it does after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameRzActivity_ViewBinding(final RealNameRzActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent and puts the description
    // text in the message; castView then throws if the view is not an AutoLinearLayout.
    view = Utils.findRequiredView(source, R.id.llayout_id_card, "field 'llayout_id_card' and method 'onViewClicked'");
    target.llayout_id_card = Utils.castView(view, R.id.llayout_id_card, "field 'llayout_id_card'", AutoLinearLayout.class);
    idCardLineView = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has re-enabled the
    // flag its instances share, so a quick double tap calls onViewClicked once, even when the taps
    // land on two of these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountIdTv = Utils.findRequiredViewAsType(source, R.id.account_id_tv, "field 'accountIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_z_icon, "field 'cardZIcon' and method 'onViewClicked'");
    target.cardZIcon = Utils.castView(view, R.id.card_z_icon, "field 'cardZIcon'", ImageView.class);
    cardZIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_f_icon, "field 'cardFIcon' and method 'onViewClicked'");
    target.cardFIcon = Utils.castView(view, R.id.card_f_icon, "field 'cardFIcon'", ImageView.class);
    cardFIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_sc_icon, "field 'cardScIcon' and method 'onViewClicked'");
    target.cardScIcon = Utils.castView(view, R.id.card_sc_icon, "field 'cardScIcon'", ImageView.class);
    cardScIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputTruenameEdit = Utils.findRequiredViewAsType(source, R.id.input_truename_edit, "field 'inputTruenameEdit'", EditText.class);
    target.zjTv = Utils.findRequiredViewAsType(source, R.id.zj_tv, "field 'zjTv'", TextView.class);
    target.inputCardEdit = Utils.findRequiredViewAsType(source, R.id.input_card_edit, "field 'inputCardEdit'", EditText.class);
    target.tishiTv = Utils.findRequiredViewAsType(source, R.id.tishi_card_number_tv, "field 'tishiTv'", TextView.class);
    // head_back is bound only for its click, so it has no field in the activity; headBackView
    // keeps it just for unbind.
    view = Utils.findRequiredView(source, R.id.head_back, "method 'onViewClicked'");
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameRzActivity target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on views already set to
    // null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayout_id_card = null;
    target.title = null;
    target.save = null;
    target.accountIdTv = null;
    target.cardZIcon = null;
    target.cardFIcon = null;
    target.cardScIcon = null;
    target.inputTruenameEdit = null;
    target.zjTv = null;
    target.inputCardEdit = null;
    target.tishiTv = null;

    // Detaching the listeners cuts the views' link to the activity, since each anonymous listener
    // captures target.
    idCardLineView.setOnClickListener(null);
    idCardLineView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cardZIconView.setOnClickListener(null);
    cardZIconView = null;
    cardFIconView.setOnClickListener(null);
    cardFIconView = null;
    cardScIconView.setOnClickListener(null);
    cardScIconView = null;
    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
