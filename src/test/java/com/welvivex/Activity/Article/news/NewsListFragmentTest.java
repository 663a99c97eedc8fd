/*
 * Hosts NewsListFragment for school 7 in a plain FragmentActivity, seeds one article in that
 * category, then checks that the list shows only that article and that a tap starts
 * NewsInfoActivity. commitNow attaches the fragment at once, so its view exists before settle()
 * lets the load finish.
 */
package com.welvivex.Activity.Article.news;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

public class NewsListFragmentTest extends AppTest {

    /** A school page's news tab (school 7), here on a plain host: only that school's news. */
    @Test
    public void listsTheSchoolsNewsAndOpensOne() {
        Map<String, Object> news = new HashMap<>();
        news.put("title", "浙江大学复试名单");
        news.put("createTime", "2024-03-10 09:00:00");
        news.put("baseCategoryId", 7);
        // baseCategoryId 7 matches newInstance(7). A list count of 1 shows that articles from
        // other categories in the backend are left out.
        backend.add("articles", news);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsListFragment fragment = NewsListFragment.newInstance(7);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();

        RecyclerView list = fragment.getView().findViewById(R.id.recycler_news);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("浙江大学复试名单", ((TextView) row(list, 0).findViewById(R.id.tv_news_title)).getText().toString());
        row(list, 0).performClick();
        assertEquals(NewsInfoActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
