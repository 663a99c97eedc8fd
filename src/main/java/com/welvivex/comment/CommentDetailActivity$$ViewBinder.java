/*
 * Binds CommentDetailActivity's comment input field and sends debounced clicks on the add_comment
 * view to its no-argument onViewClicked. unbind clears only the field and leaves the listener in
 * place.
 */
package com.welvivex.comment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class CommentDetailActivity$$ViewBinder<T extends CommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.searchText = finder.castView(finder.findRequiredView(source, R.id.search_text, "field 'searchText'"), R.id.search_text, "field 'searchText'");
    // findRequiredView throws if add_comment is missing from the layout.
    view = finder.findRequiredView(source, R.id.add_comment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.searchText = null;
  }
}
