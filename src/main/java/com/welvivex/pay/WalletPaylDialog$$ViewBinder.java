/*
 * Binds the wallet dialog's views. Only price1 is stored as a field. share_view and text_pay get
 * debounced listeners that both call onViewClicked(View), which tells them apart by view id.
 */
package com.welvivex.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class WalletPaylDialog$$ViewBinder<T extends WalletPaylDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_1, "field 'price1'");
    target.price1 = finder.castView(view, R.id.price_1, "field 'price1'");
    // share_view is looked up only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.share_view, "method 'onViewClicked'");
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
    // price1 is the only field bind assigns, so it is the only one cleared.
    target.price1 = null;
  }
}
