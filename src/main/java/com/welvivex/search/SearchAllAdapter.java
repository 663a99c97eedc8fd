/*
 * List adapter with one row per search-result section. Each row is a section view chosen by the
 * section's type string, then given the section's title and the list that matches that type. The
 * backing list belongs to the caller and is changed in place by addAll and clear, each followed by
 * a refresh.
 */
package com.welvivex.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvivex.search.section.SearchePersonView;
import com.welvivex.search.section.SearcheAskView;
import com.welvivex.search.section.Searche_article_View;

import java.util.List;

/**
 * Sections of the old search result: articles, questions or people, each shown by its section
 * view with the section's title and list.
 */
public class SearchAllAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The same list passed to the constructor, so changes made through this adapter are visible to
     * the caller, and the reverse.
     */
    private final List<SearchBean.DataBean> sections;

    public SearchAllAdapter(Context context, List<SearchBean.DataBean> sections) {
        this.context = context;
        this.sections = sections;
    }

    /** Adds one section. */
    public void addAll(SearchBean.DataBean section) {
        sections.add(section);
        notifyDataSetChanged();
    }

    public void clear() {
        sections.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public SearchBean.DataBean getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, because sections carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchBean.DataBean section = sections.get(position);
        // A new section view is built on every call, and convertView is not used.
        if ("TYPE_ARTICLE".equals(section.type)) {
            Searche_article_View view = new Searche_article_View(context);
            view.setTitle(section.title);
            view.loadData(section.getNoteList());
            return view;
        }
        if ("TYPE_QUESTION".equals(section.type)) {
            SearcheAskView view = new SearcheAskView(context);
            view.setTitle(section.title);
            view.loadData(section.getProblemList());
            return view;
        }
        // Any type other than the two constants, including null, falls back to the people section
        // fed from usersList; the professional list is not shown here.
        SearchePersonView view = new SearchePersonView(context);
        view.setTitle(section.title);
        view.loadData(section.getUsersList());
        return view;
    }
}
