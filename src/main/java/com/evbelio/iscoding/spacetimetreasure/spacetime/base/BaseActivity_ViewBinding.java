/*
 * Root Butter Knife binding for activities; it only holds the target, so subclass bindings can
 * chain their unbind to it.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * BaseActivity binds no views itself; subclass bindings extend this class.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target makes a second unbind throw; subclass unbind methods call this one last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
