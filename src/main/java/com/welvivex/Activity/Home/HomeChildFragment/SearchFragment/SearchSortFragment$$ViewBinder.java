/*
 * Binds SearchSortFragment's two RecyclerViews and error image to their layout ids when bind runs,
 * and clears them again in unbind.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchFragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welvivex.R;

public class SearchSortFragment$$ViewBinder<T extends SearchSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail if the layout lacks this id, instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.search_sort_rv_left, "field 'recycleLeft'");
    target.recycleLeft = finder.castView(view, R.id.search_sort_rv_left, "field 'recycleLeft'");
    view = finder.findRequiredView(source, R.id.search_sort_rv_right, "field 'recycleRight'");
    target.recycleRight = finder.castView(view, R.id.search_sort_rv_right, "field 'recycleRight'");
    view = finder.findRequiredView(source, R.id.search_sort_errorImg, "field 'errorImg'");
    target.errorImg = finder.castView(view, R.id.search_sort_errorImg, "field 'errorImg'");
  }

  /**
   * Nulling the fields stops the fragment from keeping views alive after its view hierarchy is
   * gone.
   */
  @Override public void unbind(T target) {
    target.recycleLeft = null;
    target.recycleRight = null;
    target.errorImg = null;
  }
}
