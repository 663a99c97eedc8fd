/*
 * Connects MyWalletActivity to its views once its layout exists. bind looks up each id as a
 * required view and stores the price label on the target. It gives the three clickable views
 * debouncing listeners that all forward to the target's single onViewClicked, which tells them
 * apart by id. unbind clears only the stored label; the click listeners stay attached to the
 * views.
 */
package com.welvivex.user.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class MyWalletActivity$$ViewBinder<T extends com.welvivex.user.wallet.MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails here, at bind time, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.re_change, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.withdraw, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rechange_go, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.price = null;
  }
}
