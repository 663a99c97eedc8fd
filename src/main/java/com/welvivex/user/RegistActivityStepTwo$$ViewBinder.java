/*
 * Wires the second registration screen's country-code label, name and password inputs, register
 * button and avatar image into the activity's fields, and sends taps on the button and the avatar
 * to the one onViewClicked handler. unbind undoes only the field half of that.
 */
package com.welvivex.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class RegistActivityStepTwo$$ViewBinder<T extends RegistActivityStepTwo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the inflated layout has no such id, so every
    // id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_country_number, "field 'tvCountryNumber'");
    target.tvCountryNumber = finder.castView(view, R.id.tv_country_number, "field 'tvCountryNumber'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap on register leads
    // to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onViewClicked'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five field references are cleared; the click listeners stay attached to the views.
    target.tvCountryNumber = null;
    target.etName = null;
    target.etPassword = null;
    target.btnRegister = null;
    target.userImg = null;
  }
}
