/*
 * Robolectric test of a notes-list fragment created by newInstance with a category id. It checks
 * that the fragment lists only the notes of that category and that tapping a row opens the note
 * page.
 */
package com.welvivex.Activity.Article;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class ArticleListFragmentTest extends AppTest {

    /** A school page's notes tab (school 7), here on a plain host: only the notes filed under it. */
    @Test
    public void listsTheNotesOfTheCategoryAndOpensOne() {
        addNote(1, "别的笔记", "<p>内容</p>");
        // The put on the map returned by addNote is what files this note under category 7. The
        // first note has no category and must not be listed.
        addNote(2, "浙大经验", "<p>内容</p>").put("categoryId", 7);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleListFragment fragment = ArticleListFragment.newInstance(7);
        // commitNow attaches the fragment synchronously, so its view exists for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();

        RecyclerView list = fragment.getView().findViewById(R.id.fragment_articlelist_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("浙大经验", ((TextView) row(list, 0).findViewById(R.id.txt_home_note_title)).getText().toString());
        // The row's cost view is the one whose tap starts the note page.
        row(list, 0).findViewById(R.id.cost).performClick();
        assertEquals(ArticleInfoActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
