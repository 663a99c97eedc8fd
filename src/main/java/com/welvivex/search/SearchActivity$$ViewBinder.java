/*
 * Wires a SearchActivity's views after its layout is set. bind finds search_top and search_text by
 * id, casts them and stores them in the activity's fields. It also puts a click listener on
 * search_cancel that calls onViewClicked. unbind nulls only those two fields. The cancel view is
 * not kept in a field, so its listener stays attached.
 */
package com.welvivex.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class SearchActivity$$ViewBinder<T extends com.welvivex.search.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout without
    // any of these three views cannot be bound.
    view = finder.findRequiredView(source, R.id.search_top, "field 'searchTop'");
    target.searchTop = finder.castView(view, R.id.search_top, "field 'searchTop'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.search_text, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.search_cancel, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // cancel calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.searchTop = null;
    target.searchText = null;
  }
}
