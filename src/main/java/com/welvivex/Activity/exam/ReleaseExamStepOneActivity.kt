/*
 * Collects the first step of publishing an exam reference: a title plus chosen schools and
 * departments, each shown as a removable label. Schools and departments are held in parallel name
 * and ID lists whose positions match the labels' child order in their wrap views. Saving checks
 * the three inputs, then calls a server endpoint that either creates a reference (storing the
 * returned ID) or edits the existing one. It then records the same data as a local draft through
 * ExamDAO and opens step two. Leaving with complete input saves a draft first, and results from
 * the picker screens and from step two come back through onActivityResult.
 */
package com.welvivex.Activity.exam

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.welvivex.Activity.WebView.WebViewActivity
import com.welvivex.Activity.selectDepartment.SelectDepartmentActivity
import com.welvivex.Activity.selectschool.SelectSchoolActivity
import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView
import com.welvivex.bean.SaveExamBean
import com.welvivex.constant.Constant
import com.welvivex.dataBase.ExamDAO
import com.welvivex.http.Httphelper
import com.welvivex.http.Httplistener
import com.welvivex.utils.DateUtil
import com.welvivex.utils.ToastUtils
import com.welvivex.view.view.ExamLableView
import com.welvivex.view.view.WordDeleteWrapView
import com.google.gson.JsonObject
import java.util.ArrayList
import java.util.Date

class ReleaseExamStepOneActivity : BaseActivity<BasePresenter<BaseView>>(), View.OnClickListener {

    /**
     * 0 means a new reference. RE_DRAFTS_CODE (2) means an existing draft is being edited, which
     * makes saving use the edit endpoint and makes drafts use updateExam instead of insertExam.
     */
    private var type: Int = 0
    private val common_toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }
    private val link_experience_exam by lazy { findViewById<TextView>(R.id.link_experience_exam) }
    private val txt_toolbar_save by lazy { findViewById<TextView>(R.id.txt_toolbar_save) }
    private val title_edit by lazy { findViewById<EditText>(R.id.title_edit) }
    private val goto_exam_school by lazy { findViewById<TextView>(R.id.goto_exam_school) }
    private val goto_exam_department by lazy { findViewById<TextView>(R.id.goto_exam_department) }

    private val school_wrap_view by lazy { findViewById<WordDeleteWrapView>(R.id.school_wrap_view) }
    private val department_wrap_view by lazy { findViewById<WordDeleteWrapView>(R.id.department_wrap_view) }
    /**
     * 考情内参ID
     */
    private var examId: Int = 0

    /**
     * Draft modification time. It is read from the intent when re-editing and reset to the current
     * time by addDrafts; updateDrafts writes whatever value it holds.
     */
    private var time: String ?= null

    /**
     * The ID and name lists are parallel: index i in each list belongs to the i-th label in
     * school_wrap_view, so every add and remove must change all three together. The department
     * lists follow the same rule with department_wrap_view.
     */
    private val schoolIdList: MutableList<String> = ArrayList()
    private val schoolList: MutableList<String> = ArrayList()
    private val departmentIdList = ArrayList<String>()
    private val departmentList: MutableList<String> = ArrayList()

    companion object {

        // Mutable and exposed to Java as a plain field; its value 2 is what type is compared
        // against.
        @JvmField
        var RE_DRAFTS_CODE = 2

        const val TYPE="type"
        const val EXAM_ID="examId"
        const val TITLE="title"
        const val SCHOOLS="schoolStrs"
        const val SCHOOLIDS="schoolIds"
        const val DEPARTMENTS="departmentStrs"
        const val DEPARTMENTIDS="departmentIds"
        const val MODITIFYTIME="moditifyTime"

        // Opens this screen in draft-edit mode. The schools/schoolIds and
        // departments/departmentIds arguments are comma-separated strings whose entries pair up by
        // position, in the same format that addDrafts stores.
        @JvmStatic
        fun startActionForReEdit(context: Context,examId:Int,title:String?,schools:String?,schoolIds:String?,departments:String?,departmentIds:String?,time:String?){
            val intent=Intent(context,ReleaseExamStepOneActivity::class.java)
            intent.putExtra(TYPE, RE_DRAFTS_CODE)
            intent.putExtra(TITLE,title)
            intent.putExtra(EXAM_ID,examId)
            intent.putExtra(SCHOOLS,schools)
            intent.putExtra(SCHOOLIDS,schoolIds)
            intent.putExtra(DEPARTMENTS,departments)
            intent.putExtra(DEPARTMENTIDS,departmentIds)
            intent.putExtra(MODITIFYTIME,time)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_release_step_one_exam
    }


    override fun initView() {

        txt_toolbar_save.setOnClickListener(this)

        link_experience_exam.setOnClickListener(this)
        goto_exam_school.setOnClickListener(this)
        goto_exam_department.setOnClickListener(this)

        common_toolbar.setNavigationIcon(R.drawable.ab_back)
        common_toolbar.setNavigationOnClickListener {
            // If any required input is missing, nothing is saved and the screen just closes.
            // Otherwise the draft is updated in edit mode or inserted for a new reference, and the
            // screen finishes only after the confirmation message is dismissed. The hardware back
            // key in onKeyDown follows the same rule.
            if (title_edit.text.toString().trim().isEmpty() || departmentIdList.size == 0 || schoolIdList.size == 0) {
                finish()
            }else{
                if(type==RE_DRAFTS_CODE){
                    updateDrafts()
                }else{
                    addDrafts()
                }
                hideloadingCustomWithDismiss("已保存至草稿箱", 2) { finish() }
            }

        }


        // Restores the draft's fields when the screen was launched through startActionForReEdit;
        // for a new reference, type stays 0 and nothing is filled in.
        initIntent()

    }

    private fun initIntent() {
        type=intent.getIntExtra(TYPE,0)
        if(type==RE_DRAFTS_CODE){
            time=intent.getStringExtra(MODITIFYTIME)
            examId=intent.getIntExtra(EXAM_ID,0)
            title_edit.setText(intent.getStringExtra(TITLE))
            val schools=intent.getStringExtra(SCHOOLS)
            val schoolIds=intent.getStringExtra(SCHOOLIDS)

            val departments=intent.getStringExtra(DEPARTMENTS)
            val departmentsIds=intent.getStringExtra(DEPARTMENTIDS)

            // Stored strings use ", " between entries, so each piece after the first carries a
            // leading space, which the add methods trim. For example, names "A, B" with IDs "3, 7"
            // add label A with ID 3 and label B with ID 7.
            val departmentsStr= departments.split(",".toRegex()).toTypedArray()
            val departmentsIdStr=departmentsIds.split(",".toRegex()).toTypedArray()
            // Names and IDs are matched by index, so both strings need the same number of entries.
            for(i in departmentsStr.indices)addDepartmentLable(departmentsStr[i],departmentsIdStr[i])

            val schoolsStr=schools.split(",".toRegex()).toTypedArray()
            val schoolsIdStr=schoolIds.split(",".toRegex()).toTypedArray()
            for(i in schoolsStr.indices)addSchoolLable(schoolsStr[i],schoolsIdStr[i])
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_toolbar_save -> {
                // Checks run in the order title, schools, departments; the first missing one shows
                // a toast and stops the save.
                if (title_edit.text.toString().trim().isEmpty()) {
                    ToastUtils.showSingleToast("你还未输入标题呦~")
                    return
                }
                if (schoolIdList.size == 0) {
                    ToastUtils.showSingleToast("你还未选择适用院校呦~")
                    return
                }
                if (departmentIdList.size == 0) {
                    ToastUtils.showSingleToast("你还未选择适用专业呦~")
                    return
                }

                // In draft mode with a known server ID, the reference is edited in place; in every
                // other case a new reference is created and a new ID comes back.
                if(type==RE_DRAFTS_CODE&&examId!=0){
                    reExamId()
                }else{
                    getExamId()
                }
            }
            R.id.link_experience_exam -> {
                WebViewActivity.startAction(this@ReleaseExamStepOneActivity, -1, "什么是考情内参?", "http://api.examref.example/appExamReferenceAbstract.aspx")
            }
            R.id.goto_exam_school -> {

                // Request codes are passed here, but onActivityResult branches on the result code,
                // so the school picker is expected to return 888 and the department picker 999.
                startActivityForResult(Intent(this,SelectSchoolActivity::class.java), 888)
            }
            R.id.goto_exam_department -> {
                val intent = Intent(this, SelectDepartmentActivity::class.java)
                intent.putExtra("enter_type", 11)
                startActivityForResult(intent, 999)
            }

        }
    }

    /**
     * 编辑草稿之后的生成内参
     */
    private fun reExamId() {
        showloading("生成考情内参中")

        val params = JsonObject()
        params.addProperty("examReferenceId", examId)
        params.addProperty("title", title_edit.text.toString().trim())
        // A list's toString gives "[12, 34]"; dropping the first and last characters yields "12,
        // 34", which is the comma-separated form sent to the server. An empty list becomes an
        // empty string.
        params.addProperty("university", schoolIdList.toString().substring(1, schoolIdList.toString().length - 1))
        params.addProperty("speciality", departmentIdList.toString().substring(1, departmentIdList.toString().length - 1))
        val url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/EditExamReference"
        Httphelper(object: Httplistener<SaveExamBean> {
            override fun onFail(status: Int, message: String) {

                hideloadingCustom(message, 3)
            }

            override fun onSuccess(bean: SaveExamBean) {
                hideloading()
                // Brings the local draft in line with the edited server record before moving on.
                updateDrafts()
                val nextIntent = Intent(this@ReleaseExamStepOneActivity, ReleaseExamStepTwoActivity::class.java)
                nextIntent.putExtra("examId",examId)
                startActivityForResult(nextIntent, 12333)
            }

            override fun onError() {

                hideloadingCustom("生成考情内参失败，请重试", 3)
            }
        }, SaveExamBean::class.java).getAsynHttp(url, params.toString())
    }

    /**
     * 生成考情内参，跳转step2界面
     */
    private fun getExamId() {
        showloading("生成考情内参中")

        val params = JsonObject()

        params.addProperty("title", title_edit.text.toString().trim())
        params.addProperty("university", schoolIdList.toString().substring(1, schoolIdList.toString().length - 1))
        params.addProperty("speciality", departmentIdList.toString().substring(1, departmentIdList.toString().length - 1))
        val url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/SaveExamReference"
        Httphelper(object: Httplistener<SaveExamBean> {
            override fun onFail(status: Int, message: String) {

                hideloadingCustom(message, 3)
            }

            override fun onSuccess(bean: SaveExamBean) {
                hideloading()
                // The new server ID is stored before addDrafts runs, so the draft row is saved
                // under that ID.
                examId=bean.data
                addDrafts()
                val nextIntent = Intent(this@ReleaseExamStepOneActivity, ReleaseExamStepTwoActivity::class.java)
                nextIntent.putExtra("examId",bean.data)
                startActivityForResult(nextIntent, 9999)
            }

            override fun onError() {

                hideloadingCustom("生成考情内参失败，请重试", 3)
            }
        }, SaveExamBean::class.java).getAsynHttp(url, params.toString())

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on resultCode, not requestCode. -1 is Activity.RESULT_OK: step two has
        // finished, so this screen closes as well.
        when (resultCode) {
            -1 -> {

                finish()


            }
            400 -> {
                // Switches to draft-edit mode, so later saves and back presses update the existing
                // draft and edit the server record instead of creating new ones.
                type=RE_DRAFTS_CODE
            }
            888 -> {
                // If the extras are missing, the name falls back to an empty string and the ID to
                // 0.
                val schoolName = data?.getStringExtra("school_name_result") ?: ""
                val schoolId = data?.getIntExtra("school_id_result", 0) ?: 0
                // A school whose name is already listed is ignored, so duplicates are detected by
                // name, not by ID. The department branch below applies the same check.
                for (str_se in schoolList) {
                    if (str_se == schoolName) {

                        return
                    }
                }

                addSchoolLable(schoolName,schoolId.toString())

            }

            999 -> {

                val department_name = data?.getStringExtra("department_name_result") ?: ""
                val department_id = data?.getIntExtra("department_id_result", 0) ?: 0

                for (str_dep in departmentList) {
                    if (str_dep == department_name) {

                        return
                    }
                }
                addDepartmentLable(department_name,department_id.toString())


            }

        }
    }

    private fun addDepartmentLable(str_dep:String,id_dep:String){
        // Shows the department area as soon as a label is added.
        department_wrap_view.visibility = View.VISIBLE
        val departmentCheckTxt = ExamLableView(this)
        departmentCheckTxt.text = str_dep.trim()
        department_wrap_view.addView(departmentCheckTxt)
        departmentIdList.add(id_dep.trim())
        departmentList.add(str_dep.trim())
        departmentCheckTxt.setOnClickListener {
            // The label's child index is looked up when it is clicked, because earlier removals
            // shift positions. The same index is then removed from both lists, which keeps them in
            // line with the views.
            val index = department_wrap_view.indexOfChild(it)


            department_wrap_view.removeViewAt(index)
            departmentIdList.removeAt(index)
            departmentList.removeAt(index)

        }
    }

    private fun addSchoolLable(str_school:String,id_school:String){
        val school_lable = ExamLableView(this)
        school_lable.text = str_school.trim()
        school_wrap_view.addView(school_lable)

        schoolIdList.add(id_school.trim())
        schoolList.add(str_school.trim())


        school_lable.setOnClickListener {
            val index = school_wrap_view.indexOfChild(it)

            school_wrap_view.removeViewAt(index)
            schoolIdList.removeAt(index)
            schoolList.removeAt(index)
        }

        // Visibility is only recalculated when a label is added, and after addView the child count
        // is at least one, so this always shows the area.
        if (school_wrap_view.childCount == 0)
            school_wrap_view.visibility = View.GONE
        else school_wrap_view.visibility = View.VISIBLE
    }

    /**
     * 添加草稿
     */
    fun addDrafts(): Boolean {
        val examDAO = ExamDAO(this@ReleaseExamStepOneActivity)
        // Stamps the draft with the current time, which later updateDrafts calls also write.
        time=DateUtil.Date2String(Date(),null)
        // Each list is flattened the same way as the request parameters, so names [A, B] become
        // "A, B", which initIntent later splits back apart. Returns ExamDAO's insert result, which
        // the callers here do not use.
        return examDAO.insertExam(examId,title_edit.text.toString().trim(),schoolList.toString().substring(1, schoolList.toString().length - 1),schoolIdList.toString().substring(1, schoolIdList.toString().length - 1),departmentList.toString().substring(1, departmentList.toString().length - 1),departmentIdList.toString().substring(1,departmentIdList.toString().length-1),time)
    }

    /**
     * 更新草稿
     */
    fun updateDrafts():Boolean{
        val examDAO = ExamDAO(this@ReleaseExamStepOneActivity)
        // Finds the row by examId and keeps the existing time value instead of refreshing it.
        return examDAO.updateExam(examId,title_edit.text.toString().trim(),schoolList.toString().substring(1, schoolList.toString().length - 1),schoolIdList.toString().substring(1, schoolIdList.toString().length - 1),departmentList.toString().substring(1, departmentList.toString().length - 1),departmentIdList.toString().substring(1,departmentIdList.toString().length-1),time)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (title_edit.text.toString().trim().isEmpty() || departmentIdList.size == 0 || schoolIdList.size == 0) {
                finish()
            }else{
                if(type==RE_DRAFTS_CODE){
                    updateDrafts()
                }else{
                    addDrafts()
                }
                hideloadingCustomWithDismiss("已保存至草稿箱", 2) { finish() }
            }
            // Returns false whether or not a draft was saved; finishing the activity is handled
            // above rather than by the default back handling.
            false
        } else {
            super.onKeyDown(keyCode, event)


        }

    }

}
