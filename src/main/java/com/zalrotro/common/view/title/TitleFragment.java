/*
 * Builds a reusable title bar with a centre title, left and right text and image slots, a red
 * badge and three guide dots. The title text can come from an XML attribute read in onInflate and
 * is applied in onCreateView. Every setter writes to views looked up in onCreateView, so none of
 * them may be called before the view exists. Clicks on the registered views go to the optional
 * TitleClickListener first, then to the base fragment's click handling.
 */
package com.zalrotro.common.view.title;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseFragment;

public class TitleFragment extends BaseFragment {
    public TextView titleView;
    public View titleBar;
    /**
     * The inflated view is kept across onCreateView calls so that a re-created fragment view keeps
     * its earlier state.
     */
    private View rootView;

    private ImageView rightImageView,rightImageView2;
    private ImageView leftImageView;
    private TextView leftTextView;
    private TextView left2TextView;
    private ImageView left3ImageView;
    private ImageView pointImageView1,pointImageView2,pointImageView3; //引导图
    private TextView rightTextView;
    private ImageView redPointView;
    public TitleClickListener titleClickListener;
    private String titleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if(rootView==null)
            rootView = inflater.inflate(R.layout.comm_title_fragment, container,
                    false);

        // A cached view may still be attached to the parent it had before. Android lets a view
        // have only one parent, so it is detached here before being returned for reattachment.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        titleBar = rootView;
        titleView = (TextView) rootView.findViewById(R.id.title_center);
        rightImageView = (ImageView) rootView.findViewById(R.id.title_right);
        rightImageView2 = (ImageView) rootView.findViewById(R.id.title_right2);
        rightTextView = (TextView) rootView.findViewById(R.id.tv_right);
        leftTextView = (TextView) rootView.findViewById(R.id.title_left);
        left2TextView = (TextView) rootView.findViewById(R.id.title_left2);
        left3ImageView = (ImageView) rootView.findViewById(R.id.img_left3);
        pointImageView1 = (ImageView) rootView.findViewById(R.id.image_point_1);
        pointImageView2 = (ImageView) rootView.findViewById(R.id.image_point_2);
        pointImageView3 = (ImageView) rootView.findViewById(R.id.image_point_3);
        redPointView = (ImageView) rootView.findViewById(R.id.iv_red_point);
        leftImageView = (ImageView) rootView.findViewById(R.id.title_left_img);
        leftTextView.setOnClickListener(this);
        left2TextView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        rightImageView2.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        // titleText is set by onInflate when the fragment is declared in a layout; otherwise it is
        // null and the title starts empty.
        titleView.setText(titleText);
        return rootView;
    }

    /**
     * 左侧第三个图标播放动画
     */
    public void setRoll(){
        // activity is a field inherited from BaseFragment.
        Animation rotate = AnimationUtils.loadAnimation(activity,
                com.zalrotro.common.R.anim.anim_title_imge3_progress);
        left3ImageView.startAnimation(rotate);
    }

    @Override
    public void onInflate(Activity act, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(act, attrs, savedInstanceState);

        TypedArray mTypedArray = act.obtainStyledAttributes(attrs, R.styleable.title_text);

        // Reads index 0 of the title_text styleable, which is its first declared attribute.
        titleText = mTypedArray.getString(0);
        mTypedArray.recycle();
    }

    @Override
    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * Despite its name, this caps the title's number of lines, not its number of characters.
     */
    public void setTiltLength(int length){
        titleView.setMaxLines(length);
    }


    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setCentterImg(int id){
        Drawable drawable =getResources().getDrawable(id);
        // setCompoundDrawables draws nothing unless bounds are set. The top of 5 shifts the icon 5
        // pixels down relative to the title text.
        drawable.setBounds(0,5,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null,null,drawable,null);
    }

    /** 设置左边图标 */
    public void setLeftImg(int id){
        Drawable drawable =getResources().getDrawable(id);
        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTextView.setCompoundDrawables(drawable,null,null,null);
    }
    /** 设置左边文本 */
    public void setLfetText(String leftText) {
       leftTextView.setText(leftText);
    }

    /**
     * Unlike the left text, this image gets no click listener in onCreateView, so clicks on it
     * reach neither onClick nor TitleClickListener.
     */
    public void setImageLeft(int imageResId) {
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setImageResource(imageResId);
    }

    public void setLefeGone() {
        leftTextView.setVisibility(View.GONE);
    }

    public void setLeft2Text(String text) {
        left2TextView.setVisibility(View.VISIBLE);
        left2TextView.setText(text);
    }

    public void setLeft3Image(int id) {
        left3ImageView.setImageResource(id);

    }

    /** 隐藏左边图标 */
    public void setLeftImageInVisable() {
        leftTextView.setVisibility(View.GONE);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * left text, not to leftImageView.
     */
    public void setLeftImageVisibility(int visible) {
        leftTextView.setVisibility(visible);
    }

    public void setRightImage(int id) {
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(id);
    }

    public void setRightImage2(int id) {
        rightImageView2.setVisibility(View.VISIBLE);
        rightImageView2.setImageResource(id);
    }

    public void setRightImgGone() {
        rightImageView.setVisibility(View.GONE);
    }

    /** 设置右边图标是否可见 */
    public void setRightbuttonVisiable(int visiable) {
        rightImageView.setVisibility(visiable);
    }

    /**设置右边文字*/
    public void setrightTitle(String text){
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(text);
    }
    /**设置右边文字enable*/
    public void setRightTitleEnable(boolean text){
        rightTextView.setEnabled(text);
    }
    /**设置右边文字及图标*/
    public void setrightTitle(String text,int id){
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(text);
        // getResources() needs the fragment to be attached to an activity. When it is detached,
        // only the text is updated and the icon is skipped.
        if(isAdded()) {
            Drawable drawable= getResources().getDrawable(id);
            drawable.setBounds(5,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            rightTextView.setCompoundDrawables(null,null,drawable,null);
        }
    }
    /**显示右边图标按钮并设置图片*/
    public void setrightTitleImage(int id){
        setRightbuttonVisiable(View.VISIBLE);
        rightImageView.setImageResource(id);
    }

    public void setRightRedPointVisibility(int visible) {
        redPointView.setVisibility(visible);
    }

    //用户引导儿颜色变化逻辑 1变白 2变白 3变白
    public void setCurrentPoint(int position){
        pointImageView1.setVisibility(View.VISIBLE);
        pointImageView2.setVisibility(View.VISIBLE);
        pointImageView3.setVisibility(View.VISIBLE);
        if(position==1){
            pointImageView1.setImageResource(R.drawable.ic_white_point);
            pointImageView2.setImageResource(R.drawable.ic_gray_point);
            pointImageView3.setImageResource(R.drawable.ic_gray_point);
        }else if(position==2){
            pointImageView2.setImageResource(R.drawable.ic_white_point);
            pointImageView1.setImageResource(R.drawable.ic_gray_point);
            pointImageView3.setImageResource(R.drawable.ic_gray_point);
        }else if(position==3){
            pointImageView3.setImageResource(R.drawable.ic_white_point);
            pointImageView1.setImageResource(R.drawable.ic_gray_point);
            pointImageView2.setImageResource(R.drawable.ic_gray_point);
        }

    }

    public void setTitleWhitStyle(){
        // getView() returns the root view, which is non-null only after onCreateView.
        TitleFragment.this.getView().setBackgroundColor(Color.WHITE);
        // The WithIntrinsicBounds variant sets the drawable's bounds itself, so no setBounds call
        // is needed here, unlike in setLeftImg.
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.reservation_back),null,null,null);
        titleView.setTextColor(getResources().getColor(R.color.color_444444));
    }
    @Override
    public void onClick(View v) {
        // The listener is notified before the base class handles the click. For title_left2, it
        // runs before the roll animation starts.
        if(titleClickListener!=null)
            titleClickListener.onTitleClick(v.getId());
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left2:
                setRoll();
                break;
            default:
                break;
        }

    }

    /**
     * Receives the resource id of the clicked title-bar view, for example R.id.title_right.
     */
    public interface TitleClickListener {
        void onTitleClick(int id);
    }

}
