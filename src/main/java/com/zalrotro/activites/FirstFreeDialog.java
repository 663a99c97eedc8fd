/*
 * A full-screen promotion dialog built from a FirstFreeBean. newInstance puts the bean into the
 * arguments. onCreateView inflates the layout and keeps references to the title, image, content
 * and confirm views. onActivityCreated then reads the bean and fills those views through
 * updateView, or dismisses when there is no bean. The confirm button closes the dialog and then
 * navigates according to the bean's genre.
 */
package com.zalrotro.activites;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrotro.R;
import com.zalrotro.common.utilis.img.ImageTransform;
import com.zalrotro.common.web.WebActivity;
import com.zalrotro.user.older.theme.MyAllThemeActivity;

@SuppressLint("NewApi")
public class FirstFreeDialog extends DialogFragment implements View.OnClickListener {
    private TextView titleView;
    private ImageView imageView;
    private TextView contentView;
    private TextView completeButton;
    private FirstFreeBean bean;
    /**
     * The bean is stored as a Serializable argument under "dataBean", so it survives re-creation
     * of the fragment.
     */
    public static FirstFreeDialog newInstance(FirstFreeBean themBean){
        FirstFreeDialog manageDialog = new FirstFreeDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean",themBean);
        manageDialog.setArguments(bundle);
        return manageDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the view fields are already set when updateView uses
        // them.
        bean = (FirstFreeBean) getArguments().getSerializable("dataBean");
        if (bean != null){
            updateView();
        }else
            this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,android.R.style.Theme_Black);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activies_firstfree_fragment, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        view.findViewById(R.id.actives_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        titleView = (TextView) view.findViewById(R.id.title_activity);
        imageView = (ImageView) view.findViewById(R.id.img_activity);
        contentView = (TextView) view.findViewById(R.id.content_activity);
        completeButton = (TextView) view.findViewById(R.id.complete_activies);
        completeButton.setOnClickListener(this);
        return view;
    }
    public void updateView(){
        if (bean != null){

            titleView.setText(bean.title);
            if (getShowsDialog()){

            }
            // No image load is started while the host activity is finishing. The image URL is the
            // server base address followed by bean.image.
            if (!getActivity().isFinishing())
                Glide.with(this).load("http://api-server.example/" + bean.image).transform(new ImageTransform(2)).into(imageView);
            // Leading and trailing whitespace is removed from the content before it is shown.
            contentView.setText(bean.content.trim());
            completeButton.setText(bean.sure_string);
        }
    }

    @Override
    public void onClick(View v) {
        // On confirm, the dialog always closes. Genre "2" then opens MyAllThemeActivity and genre
        // "4" opens bean.url in WebActivity. Genre "3" or any other value only closes.
        switch (v.getId()){
            case R.id.complete_activies:
                dismiss();
                if (bean.genre.equals("2")){
                    getActivity().startActivity(new Intent(getActivity(), MyAllThemeActivity.class));
                }else if (bean.genre.equals("3")){

                }else if(bean.genre.equals("4")){
                    WebActivity.startWebActivity(getActivity(),bean.url);
                }
        }
    }
}
