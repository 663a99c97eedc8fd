/*
 * Tests keyword search starting from the search box on home's tab 1. openSearch opens home on that
 * tab, taps the box, takes home through destroy, and builds SearchActivity from the recorded
 * intent. The tests then type a keyword, fire the IME search action, and read the fragments inside
 * the ViewPager: page 4 holds the notes list and page 5 the seniors list. list() reaches a page's
 * view through the adapter, and texts() collects one text per row.
 */
package com.welvivex.Activity.Search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchActivityTest extends AppTest {

    /** The search tab's box opens the keyword search; an empty keyword searches nothing, a keyword fills the notes and seniors tabs. */
    @Test
    public void searchTabFindsNotesAndSeniorsByKeyword() throws Exception {
        UserLoginBean senior = addUser("13800000011", "secret1", "陈学长", "authenticate", 1, "photoUrl", "",
                "universityName", "人民大学", "specialityName", "金融学", "grade", 3, "education", 2);
        addNote(senior.data.id, "金融学复习计划", "<p>三个月</p>");
        addNote(senior.data.id, "英语作文模板", "<p>背诵</p>");
        Map<String, Object> note = addNote(senior.data.id, "金融专硕择校", "<p>院校对比</p>");

        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.search_main);
        ViewPager pages = search.findViewById(R.id.viewpager);

        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入内容", tipText());
        // The pager stays INVISIBLE when the keyword is empty, and the tip asks for input instead.
        assertEquals(View.INVISIBLE, pages.getVisibility());

        box.setText("金融");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(View.VISIBLE, pages.getVisibility());
        pages.setCurrentItem(4);
        settle();
        RecyclerView notes = list(pages, 4, R.id.recyclervie);
        // Only the two notes whose titles contain 金融 are listed, not the English-template note.
        // The note added last comes first.
        assertEquals(List.of("金融专硕择校", "金融学复习计划"), texts(notes, R.id.txt_home_note_title));
        pages.setCurrentItem(5);
        settle();
        assertEquals(List.of("陈学长"), texts(list(pages, 5, R.id.topic_list), R.id.page1_item_title));

        row(notes, 0).findViewById(R.id.cost).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping the row's cost view opens the article, and NOTEID carries the backend id of the
        // note in row 0.
        assertEquals(note.get("id"), opened.getIntExtra("NOTEID", 0));
    }

    /** Coming back to the notes tab keeps its page, so scrolling on loads the next notes and none twice. */
    @Test
    public void notesTabPagesOnAfterATabSwitch() throws Exception {
        UserLoginBean senior = addUser("13800000012", "secret1", "王学长");
        for (int i = 1; i <= 12; i++) {
            addNote(senior.data.id, "金融笔记" + i, "<p>要点</p>");
        }
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.search_main);
        ViewPager pages = search.findViewById(R.id.viewpager);
        box.setText("金融");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        pages.setCurrentItem(4);
        settle();
        pages.setCurrentItem(5);
        settle();
        pages.setCurrentItem(4);
        settle();
        RecyclerView notes = list(pages, 4, R.id.recyclervie);
        // After switching to tab 5 and back, the notes list holds exactly 10 of the 12 matching
        // notes: the first page, neither reloaded twice nor extended.
        assertEquals(10, notes.getAdapter().getItemCount());

        notes.scrollToPosition(9);
        settle();
        assertEquals(12, notes.getAdapter().getItemCount());
        // Scrolling to position 9 loads the remaining two. The HashSet of titles has size 12 only
        // if no note appears twice.
        assertEquals(12, new java.util.HashSet<>(texts(notes, R.id.txt_home_note_title)).size());
    }

    /** Opens the search screen from the search box on home's search tab, as a user does. */
    private static SearchActivity openSearch() {
        putHomeOnTop();
        ActivityController<HomeActivity> controller = homeOnTab(1);
        HomeActivity home = controller.get();
        home.findViewById(R.id.search_box).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        controller.pause().stop().destroy();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        settle();
        return search;
    }

    private static RecyclerView list(ViewPager pages, int page, int id) {
        // Fragment.getView() is non-null only once the page's fragment has created its view, which
        // is why each call follows setCurrentItem and settle().
        return ((Fragment) pages.getAdapter().instantiateItem(pages, page)).getView().findViewById(id);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // row(list, i) is read for each adapter position, so texts() returns one text per
            // item, in adapter order.
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
