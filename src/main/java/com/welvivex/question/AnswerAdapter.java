package com.welvivex.question;

import android.content.Context;

import com.welvivex.anwer.AnswerBean;
import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the old answer list: the answer text in the row layout (a TextView).
 */
public class AnswerAdapter extends ListDataAdapter<AnswerBean> {

    public AnswerAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected CharSequence rowText(AnswerBean item) {
        return item.getContent();
    }
}
