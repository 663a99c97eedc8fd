/*
 * Butter Knife binder for the bind-phone screen. bind looks up each of the six views by id in the
 * source and assigns it to the matching activity field, and unbind clears the same fields again.
 */
package com.zalrotro.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrotro.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, using the quoted field
    // description in its error. castView then converts the view to the field's declared type, so a
    // layout element of the wrong type also fails here.
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mPhoneEdit'");
    target.mPhoneEdit = finder.castView(view, R.id.et_mobile, "field 'mPhoneEdit'");
    view = finder.findRequiredView(source, R.id.et_identifyingCode, "field 'mIdentifyingCodeEdit'");
    target.mIdentifyingCodeEdit = finder.castView(view, R.id.et_identifyingCode, "field 'mIdentifyingCodeEdit'");
    view = finder.findRequiredView(source, R.id.register_getcode, "field 'mRegisterGetCode'");
    target.mRegisterGetCode = finder.castView(view, R.id.register_getcode, "field 'mRegisterGetCode'");
    view = finder.findRequiredView(source, R.id.tv_show_phone, "field 'mShowPhoneTv'");
    target.mShowPhoneTv = finder.castView(view, R.id.tv_show_phone, "field 'mShowPhoneTv'");
    view = finder.findRequiredView(source, R.id.tv_country_number, "field 'mCountryNumberTv'");
    target.mCountryNumberTv = finder.castView(view, R.id.tv_country_number, "field 'mCountryNumberTv'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn'");
    target.mConfirmBtn = finder.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'");
  }

  /**
   * Nulls each field set in bind so the activity keeps no view references after unbinding; this
   * list must stay in step with bind whenever a binding is added or removed.
   */
  @Override public void unbind(T target) {
    target.mPhoneEdit = null;
    target.mIdentifyingCodeEdit = null;
    target.mRegisterGetCode = null;
    target.mShowPhoneTv = null;
    target.mCountryNumberTv = null;
    target.mConfirmBtn = null;
  }
}
