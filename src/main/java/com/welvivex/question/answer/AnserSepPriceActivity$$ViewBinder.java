/*
 * Connects the eight price TextViews of an AnserSepPriceActivity to its fields and routes their
 * clicks to onViewClicked, following ButterKnife's ViewBinder contract. bind looks up each view in
 * the source by id, stores it in the matching field and attaches a click listener, and unbind
 * clears the same eight fields. Every listener passes the clicked view on, so the activity tells
 * the options apart by view id.
 */
package com.welvivex.question.answer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class AnserSepPriceActivity$$ViewBinder<T extends AnserSepPriceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if a price view is absent from the layout, findRequiredView throws,
   * and the description string names the field and method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price1, "field 'price1' and method 'onViewClicked'");
    target.price1 = finder.castView(view, R.id.price1, "field 'price1'");
    // DebouncingOnClickListener ignores clicks that come in while an earlier one is still being
    // handled, so a fast double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.price2, "field 'price2' and method 'onViewClicked'");
    target.price2 = finder.castView(view, R.id.price2, "field 'price2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.price3, "field 'price3' and method 'onViewClicked'");
    target.price3 = finder.castView(view, R.id.price3, "field 'price3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.price4, "field 'price4' and method 'onViewClicked'");
    target.price4 = finder.castView(view, R.id.price4, "field 'price4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.price5, "field 'price5' and method 'onViewClicked'");
    target.price5 = finder.castView(view, R.id.price5, "field 'price5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.price6, "field 'price6' and method 'onViewClicked'");
    target.price6 = finder.castView(view, R.id.price6, "field 'price6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.price7, "field 'price7' and method 'onViewClicked'");
    target.price7 = finder.castView(view, R.id.price7, "field 'price7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.price8, "field 'price8' and method 'onViewClicked'");
    target.price8 = finder.castView(view, R.id.price8, "field 'price8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.price1 = null;
    target.price2 = null;
    target.price3 = null;
    target.price4 = null;
    target.price5 = null;
    target.price6 = null;
    target.price7 = null;
    target.price8 = null;
  }
}
