/*
 * Binds each view of ArticleDetailActivity that the activity uses, looking it up by resource id in
 * `source`, casting it to the field's type and assigning it to the field. Five of the views
 * (avatar, like, ask, comment and share) also get a click listener that calls the activity's
 * single `onViewClicked`, which tells them apart by id. `unbind` later clears the same eleven
 * fields.
 */
package com.welvivex.article;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivex.R;
import com.zalrotro.common.utilis.img.CircleImageView;

/**
 * The type bound `T extends ArticleDetailActivity` lets the fields be assigned directly; they are
 * package-private and this class is in the same package.
 */
public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `view` is reused for each lookup, and every step does the same thing: find the required view
   * by id, then cast it into the field. `findRequiredView` fails at bind time if the layout lacks
   * an id, and the quoted description names the field in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_tile, "field 'articleTile'");
    target.articleTile = finder.castView(view, R.id.article_tile, "field 'articleTile'");
    // The description names both the field and the click method because this view supplies both.
    view = finder.findRequiredView(source, R.id.page1_item_icon, "field 'page1ItemIcon' and method 'onViewClicked'");
    target.page1ItemIcon = finder.castView(view, R.id.page1_item_icon, "field 'page1ItemIcon'");
    // The debouncing listener drops a second click that arrives while the first is still being
    // handled, so one fast double tap cannot open two screens or send two like requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All five listeners forward to the same method, so a new clickable view needs its id
        // added to the switch in `onViewClicked`, or its clicks will be ignored.
        target.onViewClicked(p0);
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
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.article_ask, "field 'articleAsk' and method 'onViewClicked'");
    target.articleAsk = finder.castView(view, R.id.article_ask, "field 'articleAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contentframe_article, "field 'contentframeArticle'");
    target.contentframeArticle = finder.castView(view, R.id.contentframe_article, "field 'contentframeArticle'");
    view = finder.findRequiredView(source, R.id.article_button_comment, "field 'articleButtonComment' and method 'onViewClicked'");
    target.articleButtonComment = finder.castView(view, R.id.article_button_comment, "field 'articleButtonComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.article_button_share, "field 'articleButtonShare' and method 'onViewClicked'");
    target.articleButtonShare = finder.castView(view, R.id.article_button_share, "field 'articleButtonShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttom_view, "field 'buttomView'");
    target.buttomView = finder.castView(view, R.id.buttom_view, "field 'buttomView'");
  }

  /**
   * Nulls every field set in `bind`, so the target no longer refers to the view tree; the click
   * listeners attached in `bind` stay on the views.
   */
  @Override public void unbind(T target) {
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
