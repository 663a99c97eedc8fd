/*
 * Shows the introduction page of one material listing inside its host activity: price, cover,
 * browse count, quantity, type, rating, publisher, summary, an image list and clickable category
 * tags. Data arrives through the presenter view callbacks. getMaterialInfoSuccess fills every view
 * and the image path list, while the error and fail callbacks only stop the refresh spinner and
 * show the failed state. The comment, message, evaluation, purchase and deletion callbacks have
 * empty bodies. Pull-to-refresh asks the host MaterInfoActivity to request data again, and tapping
 * an image opens the host's imageViewer at that position. The image tap needs the activity field
 * set by lazyFetchData and the path list set by a successful load.
 */
package com.welvivex.Activity.Material.MaterialInfo.MaterialFragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult.SearchSortReultActivity;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoPresenter;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfolView;
import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.R;
import com.welvivex.adapter.ConsultImageAdapter;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.IsBuyDatumBean;
import com.welvivex.bean.MaterialEvalueteBean;
import com.welvivex.bean.MaterialInfoBean;
import com.welvivex.bean.MaterialLeavingMessageBean;
import com.welvivex.bean.TalkCategory;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.DisplayUtil;
import com.welvivex.utils.GlideUtil;
import com.welvivex.view.view.CircleImageView;
import com.liyi.viewer.ImageLoader;
import com.liyi.viewer.ViewData;
import com.liyi.viewer.widget.ScaleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for MaterInfoPresenter and as the item click callback for the image adapter.
 */
public class MaterialIntroduceFragment extends BaseLazyFragment<MaterInfoPresenter> implements MaterInfolView, RVOnItemOnClick {
    TextView material_isFreeShipping;
    CircleImageView iv_head_img;
    TextView tv_user_name;
    TextView tv_department;
    TextView tv_tag2;
    TextView tv_study_num;
    TextView material_title;
    TextView material_price;
    TextView material_sum;
    TextView material_categroy;
    TextView material_level;
    TextView experience_detail;
    RecyclerView image_recycler;
    SmartRefreshLayout smartRefresh;
    ImageView material_cover;
    ConstraintLayout constr_personal;
    LinearLayout typeLinearContent;

    /**
     * Publisher id taken from the last successful load; it stays 0 until then, so a tap on the
     * publisher area before data arrives passes 0 to PresonalPageActivity.
     */
    private int userId;
    /**
     * Non-empty image paths from the last load; it is null before the first success, and
     * RvOnItemClick reads it by adapter position.
     */
    private List<String> stringImgs;
    /**
     * Host activity cached in lazyFetchData; its imageViewer is used by the image preview methods.
     */
    private MaterInfoActivity activity;
    /**
     * Parallel to mViewList: entry i in each list describes image i, and both are cleared and
     * rebuilt on every image tap.
     */
    private List<Uri> mImageList = new ArrayList<>();
    private List<ViewData> mViewList = new ArrayList<>();
    private int datumId;
    /**
     * Android re-creates fragments through the no-argument constructor, and in that case datumId
     * stays 0.
     */
    public MaterialIntroduceFragment(){}
    public MaterialIntroduceFragment(int datumId){
        this.datumId = datumId;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Every view lookup depends on mRootView being inflated from getContentViewId's layout,
        // and the callbacks below use these fields without null checks.
        material_isFreeShipping = mRootView.findViewById(R.id.material_isFreeShipping);
        iv_head_img = mRootView.findViewById(R.id.iv_head_img);
        tv_user_name = mRootView.findViewById(R.id.tv_user_name);
        tv_department = mRootView.findViewById(R.id.tv_department);
        tv_tag2 = mRootView.findViewById(R.id.tv_tag2);
        tv_study_num = mRootView.findViewById(R.id.tv_study_num);
        material_title = mRootView.findViewById(R.id.material_title);
        material_price = mRootView.findViewById(R.id.material_price);
        material_sum = mRootView.findViewById(R.id.material_sum);
        material_categroy = mRootView.findViewById(R.id.material_categroy);
        material_level = mRootView.findViewById(R.id.material_level);
        experience_detail = mRootView.findViewById(R.id.experience_detail);
        image_recycler = mRootView.findViewById(R.id.image_recycler);
        smartRefresh = mRootView.findViewById(R.id.smartRefresh);
        material_cover = mRootView.findViewById(R.id.material_cover);
        constr_personal = mRootView.findViewById(R.id.constr_personal);
        typeLinearContent = mRootView.findViewById(R.id.talk_typeLinearContent);
        // All three views use this fragment as their listener, but onClick matches only
        // constr_personal's id, so taps on the name or department run no branch there.
        constr_personal.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        tv_department.setOnClickListener(this);
    }

    @Override
    protected void lazyFetchData() {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MaterInfoActivity.
        activity= (MaterInfoActivity) getActivity();
        initRefreshAndLoadMore();

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_material_introduce;
    }
    //刷新
    private void initRefreshAndLoadMore() {
        // Refresh only delegates to the activity; the spinner is stopped later in
        // getMaterialInfoSuccess, getMaterialInfoError or getMaterialInfoFail.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ((MaterInfoActivity) getActivity()).requestData();
            }
        });
        // Only pull-down refresh is enabled for this page.
        smartRefresh.setEnableLoadMore(false);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.constr_personal){
            PresonalPageActivity.startAction(getActivity(), userId) ;
        }
    }

    @Override
    public void addLeavingMessageError() {

    }

    @Override
    public void addLeavingMessageFail(int status, String message) {

    }

    @Override
    public void addLeavingMessageSuccess(BaseBean bean) {

    }

    @Override
    public void addMaterialEvaluateError() {

    }

    @Override
    public void addMaterialEvaluateFail(int status, String message) {

    }

    @Override
    public void addMaterialEvaluateSuccess(BaseBean bean) {

    }

    @Override
    public void checkIsBuyDatumError() {

    }

    @Override
    public void checkIsBuyDatumFail(int status, String message) {

    }

    @Override
    public void checkIsBuyDatumSuccess(IsBuyDatumBean bean) {

    }

    @Override
    public void deleteComment(int status, String message) {

    }

    @Override
    public void deleteCommentError() {

    }

    @Override
    public void deleteCommentSuccess(BaseBean bean) {

    }

    @Override
    public void deleteLeavingMessageError() {

    }

    @Override
    public void deleteLeavingMessageFail(int status, String message) {

    }

    @Override
    public void deleteLeavingMessageSuccess(BaseBean bean) {

    }

    @Override
    public void deleteMaterialError() {

    }

    @Override
    public void deleteMaterialFail(int status, String message) {

    }

    @Override
    public void deleteMaterialSuccess(BaseBean bean) {

    }



    @Override
    public void getLeavingMessageListError() {

    }

    @Override
    public void getLeavingMessageListFail(int status, String message) {

    }

    @Override
    public void getLeavingMessageListSuccess(MaterialLeavingMessageBean bean) {

    }

    @Override
    public void getMaterialEvalueteListError() {

    }

    @Override
    public void getMaterialEvalueteListFail(int status, String message) {

    }

    @Override
    public void getMaterialEvalueteListSuccess(MaterialEvalueteBean bean) {

    }

    @Override
    public void replyCommentError() {

    }

    @Override
    public void replyCommentFail(int status, String message) {

    }

    @Override
    public void replyCommentSuccess(BaseBean bean) {

    }

    @Override
    public void thumbCommentError() {

    }

    @Override
    public void thumbCommentFail(int status, String message) {

    }

    @Override
    public void thumbCommentSuccess(BaseBean bean) {

    }

    @Override
    public void getMaterialInfoError() {
        // Stopping the refresh here keeps the spinner from running forever after a network error.
        smartRefresh.finishRefresh();
        hideloadingFailed();
    }

    @Override
    public void getMaterialInfoFail(int status, String message) {
        smartRefresh.finishRefresh();
        hideloadingFailed();
    }

    @Override
    public void getMaterialInfoSuccess(MaterialInfoBean bean) {
        // The spinner and loading state end before the null check, so a response without data
        // still leaves the page idle, with earlier content unchanged.
        smartRefresh.finishRefresh();

        hideloading();

        if(bean.data==null){
            return;
        }

        stringImgs=new ArrayList<>();
        // Example: "a.jpg,,b.jpg" splits to three parts and the empty middle one is skipped,
        // leaving [a.jpg, b.jpg]; an empty datumImgs gives one empty part and so an empty list.
        // datumImgs must be non-null or split throws.
        String[] split =bean.data.datumImgs.split(",");
        if(split!=null&&split.length>0){
            for(int i=0;i<split.length;i++){
                if(!TextUtils.isEmpty(split[i])){
                    stringImgs.add(split[i]);
                }
            }
        }
        userId = bean.data.userId;
        //图片
        Imagehelper.getInstance().settingWithPath(getActivity(), bean.data.coverImg).toImageView(material_cover) ;
        //设置价格
        DecimalFormat df = new DecimalFormat("0.00");
        String s = df.format(bean.data.price);
        material_price.setText("¥"+s);
        //设置浏览量
        tv_study_num.setText(bean.data.browseCount+"人浏览");
        //设置份数
        material_sum.setText("数量:"+bean.data.count+"份");
        //设置资料标题
        material_title.setText(bean.data.title);
        //资料类型
        int type = bean.data.type;
        // Type codes 0, 1 and 2 map to paper, electronic and both; any other value leaves the
        // label's previous text.
        if(type==0){
            material_isFreeShipping.setText("纸质");
        }else if(type==1){
            material_isFreeShipping.setText("电子版");
        }else if(type==2){
            material_isFreeShipping.setText("纸质+电子版");
        }
        //设置资料评分
        material_level.setText("评分:"+bean.data.level);
        //设置头像
        Imagehelper.getInstance().settingWithPath(getActivity(), bean.data.userPhoto).toImageView(iv_head_img) ;
        //设置发布人姓名
        tv_user_name.setText(bean.data.userName);
        //设置学校、年级
        tv_department.setText(CommonMethod.getGradeInfo(
                bean.data.userUniversityName,
                bean.data.userSpecialityName,
                bean.data.userGrade+"",
                bean.data.userEducation));
        //设置资料简介
        experience_detail.setText(bean.data.datumAbstract);
        //设置图片
        if(stringImgs.size()==0){
            // With no images the list is hidden rather than shown empty.
            image_recycler.setVisibility(View.GONE);
        }else{
            image_recycler.setVisibility(View.VISIBLE);
            //图片列表
            LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(getContext());
            // A vertical linear list is used, whatever the variable name says; passing this to the
            // adapter routes item taps to RvOnItemClick.
            image_recycler.setLayoutManager(staggeredGridLayoutManager);//设置管理器
            staggeredGridLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置为纵向布局
            ConsultImageAdapter consultImageAdapter = new ConsultImageAdapter(stringImgs,getActivity(),this);
            image_recycler.setAdapter(consultImageAdapter);
        }


        //设置分类
        if (bean != null && bean.data.datumCategoryList != null) {

            // Clearing first prevents a refresh from adding a second copy of every tag.
            typeLinearContent.removeAllViews();
            for(int i=0;i<bean.data.datumCategoryList.size();i++){
                TalkCategory typesDTO = bean.data.datumCategoryList.get(i);

                // Inserting at index i on an emptied container adds the tags in list order.
                typeLinearContent.addView(getTextView(typesDTO.name, typesDTO.id),i);
            }
        }
    }

    /**
     * Builds one category tag, 30dp high with right margin and side padding given in raw pixels,
     * bold, single line and ellipsized at the end. A tap opens the search result screen filtered
     * by the captured category id.
     */
    private TextView getTextView(String content, int id) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(30.0F));
        params.setMargins(0,0,40,0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        TextView textView = new TextView(getContext());
        textView.setText(content);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(11.0F);
        textView.setMaxLines(1);
        textView.getPaint().setFakeBoldText(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_FD8131));
        textView.setBackgroundResource(R.drawable.back_type_btn);
        textView.setPadding(35,0,35,0);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is captured from the enclosing call, so each tag opens the search for its
                // own category.
                SearchSortReultActivity.start(getActivity(),id,"筛选结果");
            }
        });
        return textView;
    }

    @Override
    public void RvOnItemClick(int position) {
        // Both lists are rebuilt from stringImgs on each tap so the viewer always matches the
        // currently loaded images.
        mImageList.clear();//清空
        mViewList.clear();//清空
        for(int i=0;i<stringImgs.size();i++){
            // Each stored path is turned into a URI through Imagehelper.getUrl before it goes to
            // the viewer.
            mImageList.add(Uri.parse(Imagehelper.getInstance().getUrl(stringImgs.get(i))));
        }
        // This must run before the lookup below because it fills mViewList with one entry per
        // image.
        initImageScale();
        int[] location = new int[2];
        //动态获取 imageview 所在 recycleview 的坐标
        View itemView = image_recycler.getLayoutManager().findViewByPosition(position);
        itemView.getLocationOnScreen(location);
        // Only the tapped entry receives coordinates; the other ViewData objects keep their
        // defaults.
        ViewData viewData = mViewList.get(position);
        viewData.setTargetX(location[0]);
        viewData.setTargetY(location[1]);
        viewData.setTargetWidth(itemView.getMeasuredWidth());
        viewData.setTargetHeight(itemView.getMeasuredHeight());
        mViewList.set(position, viewData);
//        设置viewDatas 初始信息
        activity.imageViewer.setStartPosition(position);//设置开始的index
        activity.imageViewer.setViewData(mViewList);
        activity.imageViewer.watch();
    }


    private void initImageScale() {
        // Creating exactly one ViewData per URI keeps the two lists the same length so positions
        // line up.
        int size = mImageList.size();
        for (int j = 0; j < size; j++) {
            ViewData viewData = new ViewData();
            mViewList.add(viewData);
        }
        activity.imageViewer.doDrag(true);//设置是否允许下拉关闭图片查看器
        activity.imageViewer.setDragType(2);//设置从底部开始下拉关闭图片查看器
        activity.imageViewer.setImageData(mImageList);//设置图片数据
        activity.imageViewer.setImageLoader(new ImageLoader<Uri>() {
            @Override
            public void displayImage(final int position, Uri src, final ImageView imageView) {
                // The loader assumes the viewer places each ImageView directly inside a
                // ScaleImageView, whose progress indicator is driven by the load events below.
                final ScaleImageView scaleImageView = (ScaleImageView) imageView.getParent();

                // The progress view is shown when loading starts and removed on both failure and
                // success, and each event also sets the matching drawable.
                GlideUtil.loadImage(getActivity(), src, new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadStarted(@Nullable final Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        scaleImageView.showProgess();
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable final Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        scaleImageView.removeProgressView();
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull final Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        scaleImageView.removeProgressView();
                        imageView.setImageDrawable(resource);
                    }
                });
            }
        });
    }
}
