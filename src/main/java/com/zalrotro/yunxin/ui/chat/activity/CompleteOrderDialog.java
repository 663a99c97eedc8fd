/*
 * Full-screen dialog for completing an order. newInstance stores the order id in the arguments but
 * keeps the FragmentManager and mode in static fields, so the most recently created dialog's
 * values apply to every instance. Any click dismisses the dialog and reports the view id to
 * clickListener. The complete button also posts a finish request; on success it notifies
 * finishListener and opens CompleteOrder_comment_Dialog through the stored FragmentManager.
 */
package com.zalrotro.yunxin.ui.chat.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.RequestStarter;

/**
 * 订单完成弹出框
 *
 */

@SuppressLint("NewApi")
public class CompleteOrderDialog extends DialogFragment implements View.OnClickListener {
    private  String orderId;
    /**
     * Static, so it is shared by all instances and keeps its reference after the dialog closes; it
     * is used only to show the follow-up comment dialog.
     */
    private static FragmentManager fragmentManager;
    /**
     * Any non-empty value swaps the labels in onActivityCreated; the two-argument newInstance
     * passes an empty string.
     */
    private static String cancelMode;
    public static CompleteOrderDialog newInstance(String id,FragmentManager manager,String mode) {
        CompleteOrderDialog dialogFragment = new CompleteOrderDialog();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", id);
        dialogFragment.setArguments(bundle);
        fragmentManager = manager;
        cancelMode = mode;
        return dialogFragment;
    }

    public static CompleteOrderDialog newInstance(String id,FragmentManager manager) {
        return newInstance(id, manager, "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the buttons it assigns already exist when
        // the labels are changed below.
        orderId = getArguments().getString("order_id");
        if (!TextUtils.isEmpty(cancelMode)) {
            continueButton.setText("取消");
            closeButton.setText("是否确认完成订单？");
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, android.R.style.Theme_Black);
    }

    private TextView closeButton;
    private TextView continueButton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complet_dialog_fragment, container);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        closeButton = (TextView) view.findViewById(R.id.complete_close);
        closeButton.setOnClickListener(this);
         continueButton = (TextView) view.findViewById(R.id.continu_but);
        continueButton.setOnClickListener(this);
        view.findViewById(R.id.complete_but).setOnClickListener(this);
        // The out_view area also goes through onClick, so it closes the dialog and its id reaches
        // clickListener the same way the buttons' ids do.
        view.findViewById(R.id.out_view).setOnClickListener(this);
        return view;
    }




    @Override
    public void onClick(View v) {
        // Every listened view closes the dialog first. The listener then gets the clicked id,
        // which lets the host decide what continu_but does.
        dismiss();
        if (clickListener != null) {
            clickListener.dilogClick(v.getId());
        }
        switch (v.getId()) {
            case R.id.complete_but://完成订单

                finishOrder2(orderId);

                break;

            default:
                break;
        }

    }

    private void finishOrder2(final String orderId) {
        // The only parameter is order_id, given as a key/value pair in the object array.
        ServerRequest finishRule = new ServerRequest(
                1,
                "http://api.example/transaction_app/bookings/finish_order",
                new Object[]{"order_id", orderId}
        );
        finishRule.resultListener = new ServerRequest.ServerResultListener() {

            @Override
            public void serverFinish(ServerResult result) {
                // This runs only when the result allows continuing: finishListener is notified
                // first, then the comment dialog opens with the order id as its text.
                if (result.isContinue) {
                    if (finishListener != null) {
                        finishListener.finishOrder();
                    }
                    showCommmentDialg(orderId);
                }
            }
        };
        new RequestStarter(getActivity()).startControl(finishRule);

    }
    public interface OnDialogClickListener  {
        public void dilogClick(int vid);
    }
    public OnDialogClickListener clickListener;

    public OnOrderFinishListener  finishListener;
    public interface OnOrderFinishListener{
        public void finishOrder();
    }
    /**
     * The argument becomes the comment dialog's ruleText; nothing is shown if no FragmentManager
     * was stored.
     */
    public void showCommmentDialg(String ruleText) {
        CompleteOrder_comment_Dialog dialog = CompleteOrder_comment_Dialog.newInstance(ruleText);
        if (fragmentManager != null) {
            dialog.show(fragmentManager, "dialog");
        }

    }

}
