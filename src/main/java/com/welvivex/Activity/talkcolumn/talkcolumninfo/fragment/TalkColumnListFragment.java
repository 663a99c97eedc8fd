/*
 * Shows a talk column's cover image and its list of talks, and opens a talk when its row is
 * tapped. initAllMembersView builds a vertical list over an empty list that it shares with
 * TalkColumnListAdapter. setData then loads the cover, hands size, nextTitle and nextDate to the
 * adapter, and replaces the list contents. Row taps arrive in RvOnItemClickWithType.
 */
package com.welvivex.Activity.talkcolumn.talkcolumninfo.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.talkcolumn.talkcolumninfo.TalkColumnInfoActivity;
import com.welvivex.R;
import com.welvivex.adapter.TalkColumnListAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.TalkColumnBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TalkColumnListFragment extends BaseFragment implements RVOnItemOnClickWithType {


    RecyclerView recyclerView;
    private TalkColumnListAdapter talkColumnListAdapter;
    private List<TalkColumnBean.TalkList> list;
    ImageView imageView;
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        imageView = mRootView.findViewById(R.id.fragment_talkcolumnlist_img);
        recyclerView = mRootView.findViewById(R.id.fragment_talkcolumnlist_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter reads this same instance, so setData refills it in place rather than
        // replacing it.
        list = new ArrayList<>();
        talkColumnListAdapter = new TalkColumnListAdapter(getActivity(), list, this);
        recyclerView.setAdapter(talkColumnListAdapter);

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_talkcolumnlist;
    }
    public void setData(String coverImg, List<TalkColumnBean.TalkList> list,int size,String nextTitle,String nextDate){
        Imagehelper.getInstance().settingWithPath(getContext(), coverImg)
                .toImageView(imageView);
        // These adapter fields are set before notifyDataSetChanged, so the redraw already uses
        // them.
        talkColumnListAdapter.size = size;
        talkColumnListAdapter.nextTitle = nextTitle;
        talkColumnListAdapter.nextDate = nextDate;
        this.list.clear();
        this.list.addAll(list);
        talkColumnListAdapter.notifyDataSetChanged();
    }
    @Override
    public void RvOnItemClickWithType(int type, int poosition) {
        // Positions at or past the end of the adapter's list have no talk behind them, so they
        // show a toast instead of opening a screen.
        if (poosition < talkColumnListAdapter.list.size()) {
            // Opens the tapped talk by its id together with the host's talkCoumnOrderBean. The
            // cast requires the host to be TalkColumnInfoActivity.
            TalkInfoActivity.start(getActivity(),talkColumnListAdapter.list.get(poosition).id, ((TalkColumnInfoActivity)getActivity()).talkCoumnOrderBean);
        }else {
            ToastUtils.showSingleToast("更新中，敬请期待。");
        }
    }
}
