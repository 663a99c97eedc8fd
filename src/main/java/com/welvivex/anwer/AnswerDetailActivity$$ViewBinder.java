/*
 * Connects AnswerDetailActivity's layout views to its fields and its click handler. bind finds
 * each required view in the source by resource id, casts it to the field's type and stores it on
 * the target. For the icon, ask, good, comment and share views it also installs a debouncing
 * listener that forwards the click to onViewClicked. unbind clears the same eleven fields, so bind
 * must run before any bound field is read.
 */
package com.welvivex.anwer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;
import com.zalrotro.common.utilis.img.CircleImageView;

public class AnswerDetailActivity$$ViewBinder<T extends AnswerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view variable is reused for every lookup; each listener captures target rather than
    // view, so reassigning view later does not change where clicks go.
    View view;
    // The description string only feeds the error ButterKnife raises when the id is absent from
    // the layout, naming the field so the mismatch can be traced.
    view = finder.findRequiredView(source, R.id.article_tile, "field 'articleTile'");
    target.articleTile = finder.castView(view, R.id.article_tile, "field 'articleTile'");
    view = finder.findRequiredView(source, R.id.page1_item_icon, "field 'page1ItemIcon' and method 'onViewClicked'");
    target.page1ItemIcon = finder.castView(view, R.id.page1_item_icon, "field 'page1ItemIcon'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap reaches onViewClicked once instead of opening two screens or sending two
    // thumbs requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same method, and onViewClicked tells them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.page1_item_title, "field 'page1ItemTitle'");
    target.page1ItemTitle = finder.castView(view, R.id.page1_item_title, "field 'page1ItemTitle'");
    view = finder.findRequiredView(source, R.id.page1_item_name, "field 'page1ItemName'");
    target.page1ItemName = finder.castView(view, R.id.page1_item_name, "field 'page1ItemName'");
    view = finder.findRequiredView(source, R.id.article_buy, "field 'articleBuy'");
    target.articleBuy = finder.castView(view, R.id.article_buy, "field 'articleBuy'");
    view = finder.findRequiredView(source, R.id.article_button_good, "field 'articleButtonGood' and method 'onViewClicked'");
    target.articleButtonGood = finder.castView(view, R.id.article_button_good, "field 'articleButtonGood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.article_ask, "field 'articleAsk' and method 'onViewClicked'");
    target.articleAsk = finder.castView(view, R.id.article_ask, "field 'articleAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.contentframe_article, "field 'contentframeArticle'");
    target.contentframeArticle = finder.castView(view, R.id.contentframe_article, "field 'contentframeArticle'");
    view = finder.findRequiredView(source, R.id.article_button_comment, "field 'articleButtonComment' and method 'onViewClicked'");
    target.articleButtonComment = finder.castView(view, R.id.article_button_comment, "field 'articleButtonComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.article_button_share, "field 'articleButtonShare' and method 'onViewClicked'");
    target.articleButtonShare = finder.castView(view, R.id.article_button_share, "field 'articleButtonShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.buttom_view, "field 'buttomView'");
    target.buttomView = finder.castView(view, R.id.buttom_view, "field 'buttomView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field after teardown stops the activity from keeping the old views
    // reachable; any later use of these fields would dereference null.
    target.articleTile = null;
    target.page1ItemIcon = null;
    target.page1ItemTitle = null;
    target.page1ItemName = null;
    target.articleBuy = null;
    target.articleButtonGood = null;
    target.articleAsk = null;
    target.contentframeArticle = null;
    target.articleButtonComment = null;
    target.articleButtonShare = null;
    target.buttomView = null;
  }
}
