/*
 * Attaches RegistActivityStepOne's eight view fields to the views in its layout and routes clicks
 * on the get-code, register and agreement views to onViewClicked(View). Each field is looked up as
 * a required view by resource id and cast to its declared type, so a layout lacking any of these
 * ids fails during bind with the quoted description. The listeners debounce clicks and pass the
 * clicked view on, so the activity can switch on its id. unbind nulls all eight fields set in
 * bind.
 */
package com.welvivex.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class RegistActivityStepOne$$ViewBinder<T extends RegistActivityStepOne> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tvCountryNumber and etName are bound as fields only and get no listener.
        view = finder.findRequiredView(source, R.id.tv_country_number, "field 'tvCountryNumber'");
        target.tvCountryNumber = finder.castView(view, R.id.tv_country_number, "field 'tvCountryNumber'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
        view = finder.findRequiredView(source, R.id.et_identifyingCode, "field 'etIdentifyingCode'");
        target.etIdentifyingCode = finder.castView(view, R.id.et_identifyingCode, "field 'etIdentifyingCode'");
        view = finder.findRequiredView(source, R.id.register_getcode, "field 'registerGetcode' and method 'onViewClicked'");
        target.registerGetcode = finder.castView(view, R.id.register_getcode, "field 'registerGetcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // etPassword is bound without a listener; the activity reads it as the invite code.
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Mirrors bind field by field, so a field added there needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.tvCountryNumber = null;
        target.etName = null;
        target.etMobile = null;
        target.etIdentifyingCode = null;
        target.registerGetcode = null;
        target.etPassword = null;
        target.btnRegister = null;
        target.tvAgreement = null;
    }
}
