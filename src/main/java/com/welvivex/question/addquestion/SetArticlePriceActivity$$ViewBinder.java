/*
 * Binds the eight price views and eight type views of the price screen to the activity's fields
 * and routes clicks on all sixteen to the activity's single onViewClicked handler.
 * ButterKnife.bind calls bind once the layout is in place, and unbind clears the same sixteen
 * fields. Each view gets the same three steps: find it by id, cast and store it, then attach a
 * click listener. The activity relies on the field assignment and listener order only through the
 * ids, so a view can be added by repeating that pattern for a new id.
 */
package com.welvivex.question.addquestion;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

/**
 * Generic over subclasses of the activity so the same binder serves any type that extends it; the
 * fields it writes are package-private in the activity.
 */
public class SetArticlePriceActivity$$ViewBinder<T extends SetArticlePriceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches for views. Each findRequiredView fails with an exception
   * naming the description string when the id is absent from the layout, so a layout missing any
   * of these sixteen ids stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price1, "field 'price1' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type, TextView, and reports the
    // field name if the cast fails.
    target.price1 = finder.castView(view, R.id.price1, "field 'price1'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a fast double tap selects only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged because onViewClicked tells the sixteen
        // views apart only by view.getId().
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
    // The layout ids for the type views use an underscore, as in typ_1, while the fields are named
    // typ1; the description strings use the field names.
    view = finder.findRequiredView(source, R.id.typ_1, "field 'typ1' and method 'onViewClicked'");
    target.typ1 = finder.castView(view, R.id.typ_1, "field 'typ1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.typ_2, "field 'typ2' and method 'onViewClicked'");
    target.typ2 = finder.castView(view, R.id.typ_2, "field 'typ2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.typ_3, "field 'typ3' and method 'onViewClicked'");
    target.typ3 = finder.castView(view, R.id.typ_3, "field 'typ3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.typ_4, "field 'typ4' and method 'onViewClicked'");
    target.typ4 = finder.castView(view, R.id.typ_4, "field 'typ4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.typ_5, "field 'typ5' and method 'onViewClicked'");
    target.typ5 = finder.castView(view, R.id.typ_5, "field 'typ5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.typ_6, "field 'typ6' and method 'onViewClicked'");
    target.typ6 = finder.castView(view, R.id.typ_6, "field 'typ6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.typ_7, "field 'typ7' and method 'onViewClicked'");
    target.typ7 = finder.castView(view, R.id.typ_7, "field 'typ7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.typ_8, "field 'typ8' and method 'onViewClicked'");
    target.typ8 = finder.castView(view, R.id.typ_8, "field 'typ8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Sets every bound field back to null so the activity stops holding the views. Any later use of
   * price1 to typ8, for example through the activity's priceViews array, then points at views from
   * the old layout.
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
    target.typ1 = null;
    target.typ2 = null;
    target.typ3 = null;
    target.typ4 = null;
    target.typ5 = null;
    target.typ6 = null;
    target.typ7 = null;
    target.typ8 = null;
  }
}
