/*
 * ButterKnife binder for ApplyInfoStep1Activity. bind looks up each view by id in the source and
 * assigns it, cast to its declared type, to the matching package-visible field; unbind clears
 * those fields again. The activity must call bind after setContentView, because the ids are only
 * found once the layout is inflated.
 */
package com.zalrotro.user.applymaster;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.zalrotro.R;

public class ApplyInfoStep1Activity$$ViewBinder<T extends com.zalrotro.user.applymaster.ApplyInfoStep1Activity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) 
    {
      // findRequiredView throws when the id is missing from the source, and castView throws when
      // the view has the wrong type; the quoted field description goes into either error message.
      target.mNameEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_names, "field 'mNameEdit'"), R.id.et_names, "field 'mNameEdit'");
      target.mSpinnerSex = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner_sex, "field 'mSpinnerSex'"), R.id.spinner_sex, "field 'mSpinnerSex'");
      target.mCountryEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_country, "field 'mCountryEdit'"), R.id.et_country, "field 'mCountryEdit'");
      target.mCityEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_city, "field 'mCityEdit'"), R.id.et_city, "field 'mCityEdit'");
      target.mPhoneEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEdit'"), R.id.et_phone, "field 'mPhoneEdit'");
      target.mEmailEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_email, "field 'mEmailEdit'"), R.id.et_email, "field 'mEmailEdit'");
      target.mPostEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_post, "field 'mPostEdit'"), R.id.et_post, "field 'mPostEdit'");
      target.mCompanyEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_company, "field 'mCompanyEdit'"), R.id.et_company, "field 'mCompanyEdit'");
      target.mNextBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn'"), R.id.next_btn, "field 'mNextBtn'");
    }

    @Override
    public void unbind(T target) 
    {
      // Every field bound above is nulled, so the activity stops holding views; any field access
      // after this gets null.
      target.mNameEdit = null;
      target.mSpinnerSex = null;
      target.mCountryEdit = null;
      target.mCityEdit = null;
      target.mPhoneEdit = null;
      target.mEmailEdit = null;
      target.mPostEdit = null;
      target.mCompanyEdit = null;
      target.mNextBtn = null;
    }
}
