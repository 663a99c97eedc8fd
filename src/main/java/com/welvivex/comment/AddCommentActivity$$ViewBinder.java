/*
 * Wires AddCommentActivity's annotated views and click handler to the inflated layout. bind looks
 * up each required view and stores it in the matching target field. Clicks on both the rating bar
 * and the submit button go to the one onViewClicked(View) method, which tells them apart by view
 * id. unbind clears the fields again.
 */
package com.welvivex.comment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class AddCommentActivity$$ViewBinder<T extends AddCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so every id bound here must
    // exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.ratingbar_star, "field 'ratingbarStar' and method 'onViewClicked'");
    target.ratingbarStar = finder.castView(view, R.id.ratingbar_star, "field 'ratingbarStar'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addComment = finder.castView(finder.findRequiredView(source, R.id.add_comment, "field 'addComment'"), R.id.add_comment, "field 'addComment'");
    target.personItemIcon = finder.castView(finder.findRequiredView(source, R.id.person_item_icon, "field 'personItemIcon'"), R.id.person_item_icon, "field 'personItemIcon'");
    target.personItemName = finder.castView(finder.findRequiredView(source, R.id.person_item_name, "field 'personItemName'"), R.id.person_item_name, "field 'personItemName'");
    target.personIdentyti = finder.castView(finder.findRequiredView(source, R.id.person_identyti, "field 'personIdentyti'"), R.id.person_identyti, "field 'personIdentyti'");
    target.personItemZw = finder.castView(finder.findRequiredView(source, R.id.person_item_zw, "field 'personItemZw'"), R.id.person_item_zw, "field 'personItemZw'");
    // The same view variable is reused for the submit button; it gets a handler but no field.
    view = finder.findRequiredView(source, R.id.btn_login_2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ratingbarStar = null;
    target.addComment = null;
    target.personItemIcon = null;
    target.personItemName = null;
    target.personIdentyti = null;
    target.personItemZw = null;
  }
}
