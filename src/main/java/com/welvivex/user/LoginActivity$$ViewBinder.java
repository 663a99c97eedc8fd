/*
 * Wires LoginActivity's view fields to the views in its layout and sends clicks on the login,
 * forgot-password and register views to the activity's single onViewClicked(View) handler. bind
 * looks up each view by resource id as a required view and casts it to the field's declared type,
 * so a layout lacking any of these ids fails during bind with the quoted field description. unbind
 * clears the same seven fields, so the activity no longer holds the views once they are released.
 */
package com.welvivex.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.btn_login_2, "field 'btnLogin2' and method 'onViewClicked'");
        target.btnLogin2 = finder.castView(view, R.id.btn_login_2, "field 'btnLogin2'");
        // Each clickable view gets a debouncing listener that passes the clicked view itself on,
        // so onViewClicked can switch on its id to tell the three actions apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.user_login_fogetpass, "field 'userLoginFogetpass' and method 'onViewClicked'");
        target.userLoginFogetpass = finder.castView(view, R.id.user_login_fogetpass, "field 'userLoginFogetpass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // ceterLine is declared as a plain View, so it is assigned directly without a castView
        // step.
        view = finder.findRequiredView(source, R.id.ceter_line, "field 'ceterLine'");
        target.ceterLine = view;
        view = finder.findRequiredView(source, R.id.cbDisplayPassword, "field 'cbDisplayPassword'");
        target.cbDisplayPassword = finder.castView(view, R.id.cbDisplayPassword, "field 'cbDisplayPassword'");
    }

    /**
     * Must mirror bind: every field assigned there, seven in all, is nulled here, and a field
     * added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.etMobile = null;
        target.etPassword = null;
        target.btnLogin2 = null;
        target.userLoginFogetpass = null;
        target.btnRegister = null;
        target.ceterLine = null;
        target.cbDisplayPassword = null;
    }
}
