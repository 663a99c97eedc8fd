/*
 * Binds eight views of the recharge dialog into its fields, checking each cast against the field's
 * type. It also attaches debounced clicks on text_pay and share_view to onViewClicked. unbind
 * nulls all eight fields, so the dialog holds no views once its view is destroyed.
 */
package com.welvivex.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class RechangDialog$$ViewBinder<T extends RechangDialog> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ed_pay, "field 'edPay'");
		// castView throws if the view found is not of the field's type, for example if ed_pay were
		// not an EditText.
		target.edPay = finder.castView(view, R.id.ed_pay, "field 'edPay'");
		view = finder.findRequiredView(source, R.id.price_1, "field 'price1'");
		target.price1 = finder.castView(view, R.id.price_1, "field 'price1'");
		view = finder.findRequiredView(source, R.id.pay_ali, "field 'payAli'");
		target.payAli = finder.castView(view, R.id.pay_ali, "field 'payAli'");
		view = finder.findRequiredView(source, R.id.pay_ali_txt, "field 'payAliTxt'");
		target.payAliTxt = finder.castView(view, R.id.pay_ali_txt, "field 'payAliTxt'");
		// text_pay is both stored as a field and given a click listener, and the description
		// string names both for the error text.
		view = finder.findRequiredView(source, R.id.text_pay, "field 'textPay' and method 'onViewClicked'");
		target.textPay = finder.castView(view, R.id.text_pay, "field 'textPay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.share_view2, "field 'shareView2'");
		target.shareView2 = finder.castView(view, R.id.share_view2, "field 'shareView2'");
		// RechangDialog.onCreateView already set a listener on this view. A view keeps only one
		// OnClickListener, so this one replaces it and share_view clicks go to onViewClicked.
		view = finder.findRequiredView(source, R.id.share_view, "field 'shareView' and method 'onViewClicked'");
		target.shareView = finder.castView(view, R.id.share_view, "field 'shareView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.rechange_title, "field 'rechangeTitle'");
		target.rechangeTitle = finder.castView(view, R.id.rechange_title, "field 'rechangeTitle'");
	}

	/**
	 * All eight fields are cleared here, even though no listeners are removed.
	 */
	@Override public void unbind(T target) {
		target.edPay = null;
		target.price1 = null;
		target.payAli = null;
		target.payAliTxt = null;
		target.textPay = null;
		target.shareView2 = null;
		target.shareView = null;
		target.rechangeTitle = null;
	}
}
