/*
 * Checks the collection screen reached from the drawer. Of two notes, only one is collected
 * through the note service. The list must hold that single row, show its title and author, and
 * open the article page with the note's id under NOTEID. The second test collects a note and then
 * withdraws it, and expects the empty image with the list hidden.
 */
package com.welvivex.Activity.PersonalCenter.MyCollection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;

import java.util.Map;

public class MyCollectionActivityTest extends AppTest {

    @Test
    public void drawerCollectionListsTheCollectedArticleWhichOpens() throws Exception {
        Map<String, Object> note = addNote(1, "北大经济学复习路线", "<p>先数学后专业课</p>");
        // This note is added but never collected, so the row count of 1 shows that uncollected
        // notes stay out of the list.
        addNote(1, "没收藏的文章", "<p>无</p>");
        UserLoginBean me = logIn("13800001641", "secret1");
        // Type 1 adds the collection. The second test sends type 0 for the same note to withdraw
        // it.
        callAs(me, "note.asmx/AddCollectionNote", "noteId", String.valueOf(note.get("id")), "type", "1");

        MyCollectionActivity list = fromDrawer(R.id.user_collection);
        settle();
        RecyclerView rows = list.findViewById(R.id.my_collection_recycler);
        assertEquals(1, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("北大经济学复习路线", ((TextView) first.findViewById(R.id.txt_home_note_title)).getText().toString());
        assertEquals("作者 李老师", ((TextView) first.findViewById(R.id.txt_home_note_author)).getText().toString());
        // The tap goes to the row's cost view, which is what starts the article page.
        first.findViewById(R.id.cost).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(note.get("id"), open.getIntExtra("NOTEID", 0));
    }

    @Test
    public void aCollectionTakenBackLeavesTheEmptyImage() throws Exception {
        Map<String, Object> note = addNote(1, "北大经济学复习路线", "<p>先数学后专业课</p>");
        UserLoginBean me = logIn("13800001642", "secret1");
        callAs(me, "note.asmx/AddCollectionNote", "noteId", String.valueOf(note.get("id")), "type", "1");
        callAs(me, "note.asmx/AddCollectionNote", "noteId", String.valueOf(note.get("id")), "type", "0");

        MyCollectionActivity list = fromDrawer(R.id.user_collection);
        settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_image).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.my_collection_recycler).getVisibility());
    }
}
