/*
 * Binds the user center fragment: eight views are looked up and cast into fields, and six views
 * (the logged-in header plus five menu items) get debounced click listeners that all call
 * onViewClicked. The fragment's view lifecycle controls the order of calls: bind runs in
 * onCreateView and unbind in onDestroyView. Between those calls the fragment's fields point at
 * live views.
 */
package com.welvivex.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;
import com.zalrotro.common.utilis.img.CircleImageView;

public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_unlogin, "field 'viewUnlogin'");
    target.viewUnlogin = finder.castView(view, R.id.view_unlogin, "field 'viewUnlogin'");
    // view_login_v1 is both a field and a click target, so its description names both and appears
    // in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.view_login_v1, "field 'viewLoginV1' and method 'onViewClicked'");
    target.viewLoginV1 = finder.castView(view, R.id.view_login_v1, "field 'viewLoginV1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining field views have no click handling here; the fragment only toggles or fills
    // them.
    view = finder.findRequiredView(source, R.id.view_login_v2, "field 'viewLoginV2'");
    target.viewLoginV2 = finder.castView(view, R.id.view_login_v2, "field 'viewLoginV2'");
    view = finder.findRequiredView(source, R.id.perceter_icon, "field 'perceterIcon'");
    target.perceterIcon = finder.castView(view, R.id.perceter_icon, "field 'perceterIcon'");
    view = finder.findRequiredView(source, R.id.user_center_name, "field 'userCenterName'");
    target.userCenterName = finder.castView(view, R.id.user_center_name, "field 'userCenterName'");
    view = finder.findRequiredView(source, R.id.user_center_ocupytion, "field 'userCenterOcupytion'");
    target.userCenterOcupytion = finder.castView(view, R.id.user_center_ocupytion, "field 'userCenterOcupytion'");
    view = finder.findRequiredView(source, R.id.buy_id, "field 'buyId'");
    target.buyId = finder.castView(view, R.id.buy_id, "field 'buyId'");
    view = finder.findRequiredView(source, R.id.fan_id, "field 'fanId'");
    target.fanId = finder.castView(view, R.id.fan_id, "field 'fanId'");
    // Each of these five views is bound only for its click, with no field. Because of that, unbind
    // has nothing to clear for them, and the listeners stay on the views until the views are
    // discarded.
    view = finder.findRequiredView(source, R.id.my_question_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.my_walllet, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // login_button lives in the logged-out panel and is routed to the same handler as the
    // logged-in items; onViewClicked tells them apart by id.
    view = finder.findRequiredView(source, R.id.login_button, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.my_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.older_publish, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null is what the fragment's null checks in loadUserInfo and its login
    // subscription test for when a response or event arrives after the view is gone.
    target.viewUnlogin = null;
    target.viewLoginV1 = null;
    target.viewLoginV2 = null;
    target.perceterIcon = null;
    target.userCenterName = null;
    target.userCenterOcupytion = null;
    target.buyId = null;
    target.fanId = null;
  }
}
