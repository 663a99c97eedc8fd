/*
 * A full-screen dialog that shows a rule text and closes from its cancel button. newInstance
 * stores the text in the arguments under TEXT_FLAG. onCreateView builds the view and keeps the
 * TextView. onActivityCreated, which runs after onCreateView, copies the text into it.
 */
package com.zalrotro.activites;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalrotro.R;

@SuppressLint("NewApi")
public class ActiviesRuleDialog extends DialogFragment {
    private TextView ruleText;
    private static final String TEXT_FLAG_KEY="TEXT_FLAG";
    public static ActiviesRuleDialog newInstance(String string){
        ActiviesRuleDialog manageDialog = new ActiviesRuleDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TEXT_FLAG_KEY,string);
        manageDialog.setArguments(bundle);
        return manageDialog;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard skips setting the text when no view was created for this dialog.
        if (ruleText != null){
            ruleText.setText(getArguments().getString(TEXT_FLAG_KEY));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen black theme must be set in onCreate, before the dialog and its window
        // are created.
        setStyle(STYLE_NORMAL,android.R.style.Theme_Black);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activies_rules_dilag,container);
        // The transparent background lets the layout's own shape show. The title bar is removed
        // here because requestWindowFeature only works before the dialog's content is set, which
        // happens after onCreateView returns.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ruleText = (TextView) view.findViewById(R.id.rule_textview);
        view.findViewById(R.id.rule_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
