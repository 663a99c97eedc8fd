/*
 * Binds OpenAskActivity's six price views by resource id and attaches click handling to them and
 * to the confirm button. Each price view is found as a required view, cast to its field type and
 * given a debouncing listener that hands the clicked view to onViewClicked(View), which maps the
 * id to a price index. The btn_login_2 view is not kept in a field. Its listener calls the
 * no-argument onViewClicked() and then onViewClicked(View), in that order. unbind nulls only the
 * six price fields, since the button has no field.
 */
package com.welvivex.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;

public class OpenAskActivity$$ViewBinder<T extends OpenAskActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the layout lacks this id, bind fails here with the quoted description and no later
        // view is bound.
        view = finder.findRequiredView(source, R.id.price1, "field 'price1' and method 'onViewClicked'");
        target.price1 = finder.castView(view, R.id.price1, "field 'price1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.price2, "field 'price2' and method 'onViewClicked'");
        target.price2 = finder.castView(view, R.id.price2, "field 'price2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.price3, "field 'price3' and method 'onViewClicked'");
        target.price3 = finder.castView(view, R.id.price3, "field 'price3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.price4, "field 'price4' and method 'onViewClicked'");
        target.price4 = finder.castView(view, R.id.price4, "field 'price4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.price5, "field 'price5' and method 'onViewClicked'");
        target.price5 = finder.castView(view, R.id.price5, "field 'price5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.price6, "field 'price6' and method 'onViewClicked'");
        target.price6 = finder.castView(view, R.id.price6, "field 'price6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Both of the activity's @OnClick methods name btn_login_2, so a single listener serves
        // both of them.
        view = finder.findRequiredView(source, R.id.btn_login_2, "method 'onViewClicked' and method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked();
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Only the six fields set in bind are cleared; the button was never stored and needs no
     * clearing.
     */
    @Override public void unbind(T target) {
        target.price1 = null;
        target.price2 = null;
        target.price3 = null;
        target.price4 = null;
        target.price5 = null;
        target.price6 = null;
    }
}
