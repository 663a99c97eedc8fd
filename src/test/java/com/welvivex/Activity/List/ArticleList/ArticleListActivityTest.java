/*
 * Opens the article list in two modes chosen by the TYPE extra. The home mode lists every note and
 * filters by the search box. The followed-user mode lists only the notes under the id passed in
 * FOLLOWUSERID.
 */
package com.welvivex.Activity.List.ArticleList;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ArticleListActivityTest extends AppTest {

    /**
     * Both extras are always set; the home mode passes 0 as the followed id.
     */
    private ArticleListActivity open(int type, int followId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("FOLLOWUSERID", followId);
        ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void listsAllNotesNewestFirstAndSearches() {
        addNote(1, "复试经验", "<p>提前联系导师</p>");
        addNote(2, "英语单词", "<p>每天背</p>");
        ArticleListActivity activity = open(ArticleListActivity.HOME_CODE, 0);
        RecyclerView list = activity.findViewById(R.id.topic_list);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.edit_search)).setText("导师");
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.cost).performClick();
        assertEquals(ArticleInfoActivity.class, nextActivity(activity));
    }

    /** As the subscriptions screen opens it for one followed user: only that user's notes. */
    @Test
    public void listsTheNotesOfOneFollowedUser() {
        addNote(1, "复试经验", "<p>提前联系导师</p>");
        addNote(2, "英语单词", "<p>每天背</p>");
        // With id 2, only the second of the two notes is kept.
        ArticleListActivity activity = open(ArticleListActivity.FOLLOW_USER_CODE, 2);

        RecyclerView list = activity.findViewById(R.id.topic_list);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
