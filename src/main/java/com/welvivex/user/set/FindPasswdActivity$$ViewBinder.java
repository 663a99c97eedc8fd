/*
 * ButterKnife binder for the password-reset screen: bind looks up the required confirmation
 * password view in the source and stores it on the activity, and unbind clears that reference.
 */
package com.welvivex.user.set;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivex.R;

public class FindPasswdActivity$$ViewBinder<T extends FindPasswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password_two, "field 'etPasswordTwo'");
    target.etPasswordTwo = finder.castView(view, R.id.et_password_two, "field 'etPasswordTwo'");
  }

  @Override public void unbind(T target) {
    target.etPasswordTwo = null;
  }
}
