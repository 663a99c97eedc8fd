/*
 * Tests the news detail screen as it is reached from the news list. openFirstNews opens
 * NewsListActivity, checks that two articles are listed, taps the first and replays the started
 * intent into NewsInfoActivity. One test comments, likes a comment, shares and copies the link
 * while logged in. The other checks that sending without a login writes nothing.
 */
package com.welvivex.Activity.Article.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class NewsInfoActivityTest extends AppTest {

    /** Opens the news list, as the community tab's "more news" does, and taps its first piece. */
    private NewsInfoActivity openFirstNews() {
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        settle();
        RecyclerView news = list.findViewById(R.id.recycler_news);
        assertEquals(2, news.getAdapter().getItemCount());
        row(news, 0).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        NewsInfoActivity activity = Robolectric.buildActivity(NewsInfoActivity.class, next).setup().get();
        settle();
        return activity;
    }

    @Test
    public void readsNewsCommentsAndLikesACommentThenSharesAndCopiesTheLink() throws Exception {
        logIn("13800000001", "secret1");
        NewsInfoActivity activity = openFirstNews();
        // The first row opens the article stored at index 1 of the backend list (id 2, as the
        // share link shows), and opening it raised that article's browseCount to 1.
        assertEquals("北京大学2024年硕士研究生招生简章", ((TextView) activity.findViewById(R.id.news_title)).getText().toString());
        assertEquals(1, backend.items("articles").get(1).get("browseCount"));

        ((EditText) activity.findViewById(R.id.edit_aritcle)).setText("期待");
        // Sending "期待" while logged in posts the comment, and the comment list then shows it as
        // its only row.
        click(activity, R.id.txt_aritcle_send);
        assertEquals("评论成功", tipText());
        RecyclerView comments = activity.findViewById(R.id.recycler_evaluete);
        assertEquals(1, comments.getAdapter().getItemCount());

        // A like sets the row's count text to "1" and adds one thumbs-up record.
        row(comments, 0).findViewById(R.id.linear_comment_love).performClick();
        settle();
        assertEquals("1", ((TextView) row(comments, 0).findViewById(R.id.comment_love_count)).getText().toString());
        assertEquals(1, backend.items("articleCommentThumbsUps").size());

        // The toolbar image starts a share. ShareAction.last() exposes the last action, whose web
        // media points at the article's page.
        click(activity, R.id.txt_toolbar_image_ll);
        assertTrue(((UMWeb) ShareAction.last().getMedia()).getUrl().endsWith("/article/id-2.html"));

        // Tapping the first annex row puts the same article link on the clipboard as a URI clip.
        row(activity.findViewById(R.id.recycler_annex), 0).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getUri().toString().endsWith("/article/id-2.html"));
    }

    @Test
    public void commentNeedsLogin() {
        // No logIn runs here, so the send shows "请先登录" and articleComments stays empty.
        NewsInfoActivity activity = openFirstNews();

        ((EditText) activity.findViewById(R.id.edit_aritcle)).setText("期待");
        click(activity, R.id.txt_aritcle_send);

        assertEquals("请先登录", tipText());
        assertTrue(backend.items("articleComments").isEmpty());
    }
}
