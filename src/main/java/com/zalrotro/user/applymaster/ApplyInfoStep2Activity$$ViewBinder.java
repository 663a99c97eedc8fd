/*
 * Connects the activity's annotated view fields to the inflated layout for ButterKnife. bind looks
 * up each resource id through the Finder against the source, casts the view to the field's
 * declared type and stores it on the target. unbind clears the same fifteen fields to null. Both
 * methods must stay in step with the activity's @Bind fields: a field added there needs a lookup
 * here and a matching reset in unbind.
 */
package com.zalrotro.user.applymaster;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrotro.R;
import com.zalrotro.common.view.IosLikeToggleButton;
import com.zalrotro.common.view.NoScrollListView;
import com.zalrotro.common.view.SeekBarHint;

/**
 * The type bound limits T to the activity or its subclasses, so the binder can write the
 * activity's package-private fields directly; that only works because both classes share a
 * package.
 */
public class ApplyInfoStep2Activity$$ViewBinder<T extends ApplyInfoStep2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order and stop at the first failure. No field is optional, so a
   * layout missing any of these ids makes the whole bind fail instead of leaving one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the field in the error ButterKnife raises when the id is
    // absent or the view has an unexpected type.
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn'");
    target.mNextBtn = (Button) finder.castView(view, R.id.next_btn, "field 'mNextBtn'");
    view = finder.findRequiredView(source, R.id.spinner_range_service, "field 'mRangeService'");
    target.mRangeService = (Spinner) finder.castView(view, R.id.spinner_range_service, "field 'mRangeService'");
    view = finder.findRequiredView(source, R.id.et_subject, "field 'mSubjectEdit'");
    target.mSubjectEdit = (EditText) finder.castView(view, R.id.et_subject, "field 'mSubjectEdit'");
    view = finder.findRequiredView(source, R.id.et_base_content, "field 'mBaseContentEdit'");
    target.mBaseContentEdit = (EditText) finder.castView(view, R.id.et_base_content, "field 'mBaseContentEdit'");
    view = finder.findRequiredView(source, R.id.et_question, "field 'mQuestionEdit'");
    target.mQuestionEdit = (EditText) finder.castView(view, R.id.et_question, "field 'mQuestionEdit'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'mPriceEdit'");
    target.mPriceEdit = (EditText) finder.castView(view, R.id.et_price, "field 'mPriceEdit'");
    view = finder.findRequiredView(source, R.id.first_free_switch_btn, "field 'mFreeSwitchBtn'");
    target.mFreeSwitchBtn = (IosLikeToggleButton) finder.castView(view, R.id.first_free_switch_btn, "field 'mFreeSwitchBtn'");
    view = finder.findRequiredView(source, R.id.see_bar_hint, "field 'mTimeSeekBar'");
    target.mTimeSeekBar = (SeekBarHint) finder.castView(view, R.id.see_bar_hint, "field 'mTimeSeekBar'");
    view = finder.findRequiredView(source, R.id.timing_list_view, "field 'mTimingListView'");
    target.mTimingListView = (NoScrollListView) finder.castView(view, R.id.timing_list_view, "field 'mTimingListView'");
    // The field name is spelled exactly as declared in the activity, so renaming it there needs
    // the same change in both strings and in the assignment here.
    view = finder.findRequiredView(source, R.id.tv_base_content_example, "field 'mBaseContetnExample'");
    target.mBaseContetnExample = (TextView) finder.castView(view, R.id.tv_base_content_example, "field 'mBaseContetnExample'");
    view = finder.findRequiredView(source, R.id.tv_questions_example, "field 'mQuestionsExample'");
    target.mQuestionsExample = (TextView) finder.castView(view, R.id.tv_questions_example, "field 'mQuestionsExample'");
    view = finder.findRequiredView(source, R.id.layout_first_free, "field 'mFirstFreeLayout'");
    target.mFirstFreeLayout = (RelativeLayout) finder.castView(view, R.id.layout_first_free, "field 'mFirstFreeLayout'");
    view = finder.findRequiredView(source, R.id.tv_first_free, "field 'mFirstFreeText'");
    target.mFirstFreeText = (TextView) finder.castView(view, R.id.tv_first_free, "field 'mFirstFreeText'");
    view = finder.findRequiredView(source, R.id.tv_first_free_description, "field 'mFirstFreeDescription'");
    target.mFirstFreeDescription = (TextView) finder.castView(view, R.id.tv_first_free_description, "field 'mFirstFreeDescription'");
    view = finder.findRequiredView(source, R.id.top_phone_layout, "field 'mTopPhoneLayout'");
    target.mTopPhoneLayout = (FrameLayout) finder.castView(view, R.id.top_phone_layout, "field 'mTopPhoneLayout'");
  }

  /**
   * Nulling the references drops the binder's hold on the views once the screen is torn down.
   * After this call the fields must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mNextBtn = null;
    target.mRangeService = null;
    target.mSubjectEdit = null;
    target.mBaseContentEdit = null;
    target.mQuestionEdit = null;
    target.mPriceEdit = null;
    target.mFreeSwitchBtn = null;
    target.mTimeSeekBar = null;
    target.mTimingListView = null;
    target.mBaseContetnExample = null;
    target.mQuestionsExample = null;
    target.mFirstFreeLayout = null;
    target.mFirstFreeText = null;
    target.mFirstFreeDescription = null;
    target.mTopPhoneLayout = null;
  }
}
