/*
 * Wires the views of the edit-profile screen into the target activity's fields and clears them
 * again. bind looks up each view by its resource id through the finder as a required view, then
 * casts it to the field's type. unbind nulls the same twelve fields so the activity stops holding
 * the views. The quoted field name passed with each call identifies the field in any failure the
 * finder reports.
 */
package com.zalrotro.user;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotro.R;

public class EditPersonInfoActivity$$ViewBinder<T extends com.zalrotro.user.EditPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every lookup. Each pair of lines finds one view and
    // then casts it into its matching field, so the find and cast must use the same id.
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'mHeadImg'");
    target.mHeadImg = finder.castView(view, R.id.img_head, "field 'mHeadImg'");
    view = finder.findRequiredView(source, R.id.img_edit, "field 'mEditImg'");
    target.mEditImg = finder.castView(view, R.id.img_edit, "field 'mEditImg'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'mRealNameEdit'");
    target.mRealNameEdit = finder.castView(view, R.id.et_real_name, "field 'mRealNameEdit'");
    view = finder.findRequiredView(source, R.id.et_city, "field 'mCityEdit'");
    target.mCityEdit = finder.castView(view, R.id.et_city, "field 'mCityEdit'");
    view = finder.findRequiredView(source, R.id.et_country, "field 'mCountryEdit'");
    target.mCountryEdit = finder.castView(view, R.id.et_country, "field 'mCountryEdit'");
    view = finder.findRequiredView(source, R.id.et_post, "field 'mPostEdit'");
    target.mPostEdit = finder.castView(view, R.id.et_post, "field 'mPostEdit'");
    view = finder.findRequiredView(source, R.id.et_company, "field 'mCompanyEdit'");
    target.mCompanyEdit = finder.castView(view, R.id.et_company, "field 'mCompanyEdit'");
    view = finder.findRequiredView(source, R.id.et_introduce, "field 'mIntroduceEdit'");
    target.mIntroduceEdit = finder.castView(view, R.id.et_introduce, "field 'mIntroduceEdit'");
    view = finder.findRequiredView(source, R.id.review_btn, "field 'mReviewBtn'");
    target.mReviewBtn = finder.castView(view, R.id.review_btn, "field 'mReviewBtn'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn'");
    target.mCommitBtn = finder.castView(view, R.id.commit_btn, "field 'mCommitBtn'");
    view = finder.findRequiredView(source, R.id.show_imge_list_view, "field 'mShowImgeListView'");
    target.mShowImgeListView = finder.castView(view, R.id.show_imge_list_view, "field 'mShowImgeListView'");
    view = finder.findRequiredView(source, R.id.person_add_img_layout, "field 'mPersonAddImgLayout'");
    target.mPersonAddImgLayout = finder.castView(view, R.id.person_add_img_layout, "field 'mPersonAddImgLayout'");
  }

  @Override
  public void unbind(T target) {
    // These nulls mirror the assignments in bind one for one. Any field added to bind needs its
    // matching null here, or the activity keeps a reference to that view after unbinding.
    target.mHeadImg = null;
    target.mEditImg = null;
    target.mRealNameEdit = null;
    target.mCityEdit = null;
    target.mCountryEdit = null;
    target.mPostEdit = null;
    target.mCompanyEdit = null;
    target.mIntroduceEdit = null;
    target.mReviewBtn = null;
    target.mCommitBtn = null;
    target.mShowImgeListView = null;
    target.mPersonAddImgLayout = null;
  }
}
