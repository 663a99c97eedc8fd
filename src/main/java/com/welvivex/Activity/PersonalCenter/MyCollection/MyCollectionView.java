/*
 * Callbacks the collection presenter calls on the screen: a failure with code and message, a
 * successful list response, or an error with no details.
 */
package com.welvivex.Activity.PersonalCenter.MyCollection;

import com.welvivex.base.BaseView;
import com.welvivex.bean.ArticleListBean;

public interface MyCollectionView extends BaseView {

    void getMyCollectionListFail(int code, String msg);

    void getMyCollectionListeSuccess(ArticleListBean articleListBean);

    void getMyCollectionListError();
}
