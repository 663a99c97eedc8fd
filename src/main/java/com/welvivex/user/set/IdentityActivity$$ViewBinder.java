/*
 * ButterKnife binder for the identity screen. bind looks up each required view in the source and
 * casts seven of them into the activity's fields. It gives five views a DebouncingOnClickListener
 * that forwards to onViewClicked; two of those five are also stored as fields. findRequiredView
 * fails the bind when a view is missing, so the layout must contain every id. unbind only nulls
 * the seven fields, and the click listeners stay on the views.
 */
package com.welvivex.user.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class IdentityActivity$$ViewBinder<T extends IdentityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_bind_name, "field 'etBindName'");
    target.etBindName = finder.castView(view, R.id.et_bind_name, "field 'etBindName'");
    view = finder.findRequiredView(source, R.id.et_bind_number, "field 'etBindNumber'");
    target.etBindNumber = finder.castView(view, R.id.et_bind_number, "field 'etBindNumber'");
    view = finder.findRequiredView(source, R.id.up_my_card_show_view, "field 'upMyCardShowView'");
    target.upMyCardShowView = finder.castView(view, R.id.up_my_card_show_view, "field 'upMyCardShowView'");
    view = finder.findRequiredView(source, R.id.up_my_card_show1, "field 'upMyCardShow1' and method 'onViewClicked'");
    target.upMyCardShow1 = finder.castView(view, R.id.up_my_card_show1, "field 'upMyCardShow1'");
    // The debouncing listener ignores further clicks until it re-enables itself through a posted
    // runnable, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.up_my_card_show2, "field 'upMyCardShow2' and method 'onViewClicked'");
    target.upMyCardShow2 = finder.castView(view, R.id.up_my_card_show2, "field 'upMyCardShow2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_bind_educational, "field 'etBindEducational'");
    target.etBindEducational = finder.castView(view, R.id.et_bind_educational, "field 'etBindEducational'");
    view = finder.findRequiredView(source, R.id.et_bind_year, "field 'etBindYear'");
    target.etBindYear = finder.castView(view, R.id.et_bind_year, "field 'etBindYear'");
    // The last three ids are bound for clicks only; no field keeps them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.up_my_card, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.identity_select_education, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.identity_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etBindName = null;
    target.etBindNumber = null;
    target.upMyCardShowView = null;
    target.upMyCardShow1 = null;
    target.upMyCardShow2 = null;
    target.etBindEducational = null;
    target.etBindYear = null;
  }
}
