/*
 * Binds a debounced click listener on `btn_login_2` that calls the target's `onViewClicked`.
 */
package com.welvivex.user.usertag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class EditTagActivity$$ViewBinder<T extends EditTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_login_2, "method 'onViewClicked'");
    // The debouncing listener drops clicks that follow too closely, so a double tap opens the
    // add-tag screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nothing is kept on the target, so there is nothing to release.
   */
  @Override public void unbind(T target) {
  }
}
