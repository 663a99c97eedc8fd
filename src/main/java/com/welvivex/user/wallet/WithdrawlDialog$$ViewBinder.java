/*
 * Connects WithdrawlDialog to its inflated view. bind stores the balance label allPrice, the name
 * label alName and the amount field edPay on the target. It then attaches debouncing listeners to
 * all_with_all and text_pay that forward clicks to onViewClicked, which switches on the id. Every
 * lookup is required, so a layout missing one of these ids fails during bind. unbind nulls the
 * three stored fields but leaves the listeners on the views.
 */
package com.welvivex.user.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class WithdrawlDialog$$ViewBinder<T extends com.welvivex.user.wallet.WithdrawlDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_price, "field 'allPrice'");
    target.allPrice = finder.castView(view, R.id.all_price, "field 'allPrice'");
    view = finder.findRequiredView(source, R.id.al_name, "field 'alName'");
    target.alName = finder.castView(view, R.id.al_name, "field 'alName'");
    view = finder.findRequiredView(source, R.id.ed_pay, "field 'edPay'");
    target.edPay = finder.castView(view, R.id.ed_pay, "field 'edPay'");
    view = finder.findRequiredView(source, R.id.all_with_all, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_pay, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.allPrice = null;
    target.alName = null;
    target.edPay = null;
  }
}
