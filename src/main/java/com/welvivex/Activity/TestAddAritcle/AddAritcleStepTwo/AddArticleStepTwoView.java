/*
 * Callbacks the presenter calls on the screen, one group per request: save, edit, category list,
 * special note, draft deletion and red-envelope opening. Fail methods carry the error code and
 * reason from the listener, success methods carry the parsed bean, and error methods carry
 * nothing.
 */
package com.welvivex.Activity.TestAddAritcle.AddAritcleStepTwo;

import com.welvivex.base.BaseView;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.EditNoteBean;
import com.welvivex.bean.NoteCategoryList;
import com.welvivex.bean.SaveNoteBean;
import com.welvivex.bean.SaveSpecialNoteBean;

public interface AddArticleStepTwoView extends BaseView {
    void saveNoteFail(int error,String reason);
    void saveNoteSuccess(SaveNoteBean data);
    void saveNoteError();

    void editNoteFail(int error,String reason);
    void editNoteSuccess(EditNoteBean editNoteBean);
    void editNoteError();

    void getNoteCateTitleSuccess(NoteCategoryList noteCategoryList);
    void getNoteCateTitleFail(int error,String reason);
    void getNoteCateTitleError();

    void saveSpecialNoteFail(int error,String reason);
    void saveSpecialNoteSuccess(SaveSpecialNoteBean data);
    void saveSpecialNoteError();

    /**
     * Receives the flag returned by the draft model's delete call.
     */
    void deleteDrafts(boolean successfull);

    void openFail(int error,String reason);
    void openSuccess(BaseBean baseBean);
    void openError();
}
