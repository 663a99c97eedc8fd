package com.welvivex.BroadcastReceiver;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeNoteThumbsUpList.NoticeNoteThumbsUpListActivity;
import com.welvivex.Activity.List.TopicList.TopicListActivity;
import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.advice.advidedetail.AdvideDetailActivity;
import com.welvivex.Activity.talkcolumn.talkcolumninfo.TalkColumnInfoActivity;
import com.welvivex.bean.PushBean;
import com.google.gson.Gson;

public class PushHelper {
    public static void todo(Context context, String extraMap) {
        Log.e("ceshi", "todo: json == " + extraMap);
        if (TextUtils.isEmpty(extraMap)) return;
        if (!(context instanceof Activity)) {
            // A notification click hands over the application, whose screens open in a new task.
            context = new ContextWrapper(context) {
                @Override
                public void startActivity(Intent intent) {
                    super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            };
        }
        PushBean pushBean = new Gson().fromJson(extraMap, PushBean.class);
        // Gson returns null for a payload such as "null", and such pushes are ignored.
        if (pushBean == null)return;
        // A type with no case, for example 2, matches nothing and opens no screen.
        int type = pushBean.getType();
        switch (type) {
            case 0://干货精华
                AdvideDetailActivity.startAction(context, pushBean.getId(), false);
                break;
            case 1: //名医足迹
                ArticleInfoActivity.startAction(context, pushBean.getId());
                break;
            case 3:
                //话题
                TopicListActivity.start(context, pushBean.getId());
                break;
            case 6://个人主页
                PresonalPageActivity.startAction(context, pushBean.getId());
                break;
            case 12: //心得详情页
                TalkInfoActivity.start(context, pushBean.getId());
                break;
            case 100: //我的点赞列表
                // This type ignores the push id and always passes the fixed argument 6.
                NoticeNoteThumbsUpListActivity.startAction(context, 6);
                break;
            case 15:
                TalkColumnInfoActivity.start(context, pushBean.getId());
                break;
        }

    }
}
