/*
 * Binds the recharge dialog's views once its layout is inflated. Each required view is found by id
 * and cast into the dialog's matching field. The pay and close views also get debounced click
 * listeners that forward to the dialog's handlers. unbind clears the same seven fields, so the
 * dialog keeps no view references after its view is gone. bind has to run before any of these
 * fields is read.
 */
package com.welvivex.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class RechangPaylDialog$$ViewBinder<T extends RechangPaylDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the field for ButterKnife's error message when the id is
    // missing from the layout or the cast fails.
    view = finder.findRequiredView(source, R.id.ed_pay, "field 'edPay'");
    target.edPay = finder.castView(view, R.id.ed_pay, "field 'edPay'");
    view = finder.findRequiredView(source, R.id.price_1, "field 'price1'");
    target.price1 = finder.castView(view, R.id.price_1, "field 'price1'");
    view = finder.findRequiredView(source, R.id.pay_ali, "field 'payAli'");
    target.payAli = finder.castView(view, R.id.pay_ali, "field 'payAli'");
    view = finder.findRequiredView(source, R.id.pay_ali_txt, "field 'payAliTxt'");
    target.payAliTxt = finder.castView(view, R.id.pay_ali_txt, "field 'payAliTxt'");
    // text_pay is both a field and a click target for two handlers, so it is looked up once and
    // both uses share the same view.
    view = finder.findRequiredView(source, R.id.text_pay, "field 'textPay', method 'onViewClicked', and method 'onViewClicked'");
    target.textPay = finder.castView(view, R.id.text_pay, "field 'textPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both overloads run on each pay tap: the no-argument one first, then the one that
        // switches on the view id.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_view2, "field 'shareView2'");
    target.shareView2 = finder.castView(view, R.id.share_view2, "field 'shareView2'");
    view = finder.findRequiredView(source, R.id.share_view, "field 'shareView' and method 'onViewClicked'");
    target.shareView = finder.castView(view, R.id.share_view, "field 'shareView'");
    // The debounced listener set here replaces any listener the dialog put on share_view before
    // binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Exactly the fields assigned in bind are nulled here.
    target.edPay = null;
    target.price1 = null;
    target.payAli = null;
    target.payAliTxt = null;
    target.textPay = null;
    target.shareView2 = null;
    target.shareView = null;
  }
}
