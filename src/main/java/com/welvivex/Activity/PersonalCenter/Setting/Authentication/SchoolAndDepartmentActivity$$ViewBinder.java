/*
 * Binds the school/department picker's toolbar, title, list, refresh layout, search row, search
 * box and save button to their layout ids. It also routes save-button taps to the activity's
 * txt_toolbar_save method. unbind clears every bound field.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Authentication;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class SchoolAndDepartmentActivity$$ViewBinder<T extends SchoolAndDepartmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails at bind time if the layout lacks the id, so a missing view is
    // caught early rather than appearing as a null field.
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.common_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txt_toolbar_title'");
    target.txt_toolbar_title = finder.castView(view, R.id.txt_toolbar_title, "field 'txt_toolbar_title'");
    view = finder.findRequiredView(source, R.id.topic_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.topic_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRf, "field 'swipeRf'");
    target.swipeRf = finder.castView(view, R.id.swipeRf, "field 'swipeRf'");
    view = finder.findRequiredView(source, R.id.re_search, "field 're_search'");
    target.re_search = finder.castView(view, R.id.re_search, "field 're_search'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_search, "field 'editText'");
    view = finder.findRequiredView(source, R.id.txt_toolbar_save, "field 'txt_toolbar_save' and method 'txt_toolbar_save'");
    target.txt_toolbar_save = finder.castView(view, R.id.txt_toolbar_save, "field 'txt_toolbar_save'");
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap normally saves and
    // finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_toolbar_save();
      }
    });
  }

  /**
   * The click listener stays on the save view; only the activity's field references are cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.txt_toolbar_title = null;
    target.recyclerView = null;
    target.swipeRf = null;
    target.re_search = null;
    target.editText = null;
    target.txt_toolbar_save = null;
  }
}
