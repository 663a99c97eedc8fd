/*
 * Shows a full-width list of refusal reasons and lets the user pick one before sending. The caller
 * passes the list with setData and a listener with setListener before the dialog is first shown.
 * onCreate builds the adapter from that list, and both row taps and the send button call the
 * listener directly. A row tap records the chosen text, reports it through onSelectReason and
 * moves the selected flag to that row. The send button then calls onClickRefuse once a reason has
 * been picked.
 */
package com.welvivex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.adapter.RefuseReasonAdapter;
import com.welvivex.bean.RefuseReasonsBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.utils.ScreenUtils;

import java.util.List;

public class AdviceRefuseDialog extends Dialog implements RVOnItemOnClick{
    /**
     * The same list object the caller passed to setData, so the selected flags set here change the
     * caller's beans.
     */
    private List<RefuseReasonsBean> reasons;
    private AdvideRefuseDialogListener advideRefuseDialogListener;
    /**
     * Text of the last tapped reason. It stays null until a row is tapped, and the send button
     * checks for that.
     */
    private String reason;
    private RefuseReasonAdapter refuseReasonAdapter;

    public AdviceRefuseDialog(Context context) {
        super(context, R.style.dialog_default_style);
    }

    public AdviceRefuseDialog(Context context, int themeResId){
        super(context,themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advide_refuse);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置对话框布局区域
        params.height = ScreenUtils.getScreenHeight()-ScreenUtils.getStatusBarHeight(getContext());
        // The height set above is the screen height less the status bar, e.g. 1920 - 72 = 1848, so
        // the dialog fills the area under the status bar. The values only take effect once written
        // back here.
        window.setAttributes(params);

        Button btn_back = (Button) findViewById(R.id.btn_back);
        RecyclerView recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        Button btn_send = (Button) findViewById(R.id.btn_send);

        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));

        // Passing this as the click callback sends row taps to RvOnItemClick.
        refuseReasonAdapter = new RefuseReasonAdapter(getContext(), reasons,this);

        recycler_view.setAdapter(refuseReasonAdapter);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });



        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no reason chosen, the dialog stays open and a toast asks the user to pick
                // one.
                if(reason == null || reason.equals("")){
                    Toast.makeText(getContext(),"请选择拒绝回答的原因",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reason text was already delivered through onSelectReason, so this call
                // carries no argument.
                advideRefuseDialogListener.onClickRefuse();
                dismiss();
            }
        });
    }

    public void setData(List<RefuseReasonsBean>reasons) {
        this.reasons = reasons;
    }

    public void setListener(AdvideRefuseDialogListener listener) {
        this.advideRefuseDialogListener = listener;
    }

    @Override
    public void RvOnItemClick(int position) {
        reason = reasons.get(position).getReasons();
        advideRefuseDialogListener.onSelectReason(reasons.get(position).getReasons());
        for(int i=0;i<reasons.size();i++){
            reasons.get(i).setSelected(false);
        }
        reasons.get(position).setSelected(true);
        refuseReasonAdapter.notifyDataSetChanged();

    }

    public interface AdvideRefuseDialogListener {
        void onClickRefuse();
        void onSelectReason(String reason);
    }
}
