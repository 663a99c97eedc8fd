/*
 * A home screen of category tiles. Tapping a tile opens ExamActivity with a HouseBean under "data"
 * that carries a fixed name and numeric id, and the search tile opens SearchActivity. Views are
 * bound in onCreateView and unbound in onDestroyView, which releases the ButterKnife bindings
 * along with the fragment's view.
 */
package com.welvivex.house.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.R;
import com.welvivex.house.HouseBean;
import com.welvivex.house.exam.ExamActivity;
import com.welvivex.search.SearchActivity;
import com.zalrotro.common.base.BaseFragment;
import com.zalrotro.common.base.MyApplication;

public class HouseFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welvivex_fragment_house_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The listeners themselves are attached by HouseFragment$$ViewBinder for exactly the ids in
     * this annotation.
     */
    @OnClick({R.id.house_exam, R.id.house_qualification_test, R.id.house_course_materials, R.id.house_skill, R.id.search_all})
    public void onViewClicked(View view) {
        // Each tile case fills one fresh bean with a name and id. For example, house_exam sends id
        // 1, which ExamActivity turns into the text "1" for both of its fragments.
        Intent intent = new Intent(activity, ExamActivity.class);
        HouseBean bean = new HouseBean();
        switch (view.getId()) {
            case R.id.search_all:
                // Search opens without any extra data.
                jumpTo(SearchActivity.class);
                break;
            case R.id.house_exam://考研
                bean.setName("考研");
                bean.setId(1);
                // The bean goes in as a Serializable extra, matching the getSerializableExtra cast
                // on the receiving side.
                intent.putExtra("data", bean);
                activity.startActivity(intent);
                break;
            case R.id.house_qualification_test://保研
                bean.setName("保研");
                bean.setId(2);
                intent.putExtra("data", bean);
                activity.startActivity(intent);
                break;
            case R.id.house_course_materials://留学
                bean.setName("留学");
                bean.setId(3);
                intent.putExtra("data", bean);
                activity.startActivity(intent);
                break;
            case R.id.house_skill://求职
                bean.setName("求职");
                bean.setId(4);
                intent.putExtra("data", bean);
                activity.startActivity(intent);
                break;
            case R.id.house_entrance_examination://入学考试
              intent.putExtra("data", MyApplication.instance2.houseList.get(6));
                activity.startActivity(intent);
                break;
            case R.id.house_synthesize://综合
                intent.putExtra("data", MyApplication.instance2.houseList.get(7));
                activity.startActivity(intent);
                break;


        }
    }
}
