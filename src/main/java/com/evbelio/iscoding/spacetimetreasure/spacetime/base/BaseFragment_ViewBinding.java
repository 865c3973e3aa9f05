/*
 * Root Butter Knife binding for fragments; it keeps only the target, and subclass bindings call
 * its unbind last.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * BaseFragment binds no views itself; subclass bindings extend this class.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
