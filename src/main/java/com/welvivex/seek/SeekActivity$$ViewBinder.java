/*
 * Connects SeekActivity's fields to views found by id and wires the submit view's clicks to
 * onViewClicked. unbind releases those views again.
 */
package com.welvivex.seek;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;
import com.zalrotro.common.utilis.img.CircleImageView;

public class SeekActivity$$ViewBinder<T extends SeekActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent. The target
    // layout must therefore hold all four ids before bind runs.
    view = finder.findRequiredView(source, R.id.page1_item_icon, "field 'page1ItemIcon'");
    target.page1ItemIcon = finder.castView(view, R.id.page1_item_icon, "field 'page1ItemIcon'");
    view = finder.findRequiredView(source, R.id.page1_item_title, "field 'page1ItemTitle'");
    target.page1ItemTitle = finder.castView(view, R.id.page1_item_title, "field 'page1ItemTitle'");
    view = finder.findRequiredView(source, R.id.id1, "field 'id1'");
    target.id1 = finder.castView(view, R.id.id1, "field 'id1'");
    view = finder.findRequiredView(source, R.id.addcomment_submit, "field 'addcommentSubmit' and method 'onViewClicked'");
    target.addcommentSubmit = finder.castView(view, R.id.addcomment_submit, "field 'addcommentSubmit'");
    // The submit view gets its own listener. DebouncingOnClickListener drops repeated taps that
    // arrive before the current one is handled, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulling each field means the target no longer holds references to views after unbind.
   */
  @Override public void unbind(T target) {
    target.page1ItemIcon = null;
    target.page1ItemTitle = null;
    target.id1 = null;
    target.addcommentSubmit = null;
  }
}
