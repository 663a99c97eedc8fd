/*
 * Drives a screen where a talk's chapters are shown as tabs and the user attaches press-and-hold
 * voice recordings to each chapter's content, then submits them all. Loading runs as a chain:
 * initView asks the presenter for the chapter list, its success callback fills titleList and
 * requests the saved JSON, and getRecordJsonData builds the pager from that data. The touch
 * handlers on the record panel start and stop the MP3 recorder, hand finished files to the
 * fragment chosen by record(), and save every fragment's JSON. Submitting asks each fragment to
 * merge its audio, and saveAudioInfo collects one entry per chapter before the presenter saves
 * them.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.AddTalkPPTAndRecord

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.io.File

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.ViewPager

import com.welvivex.R
import com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.ReleaseTalkSuccessActivity
import com.welvivex.adapter.AddPPTAndRecourdViewPagerAdapter
import com.welvivex.base.BaseActivity
import com.welvivex.bean.BaseBean
import com.welvivex.bean.PPtAndRecordsBean
import com.welvivex.bean.TalkChapterListBean
import com.welvivex.bean.TalkRecordAndImgJsonDataBean
import com.welvivex.bean.UpTalkModelBean
import com.welvivex.bean.UploadImgBean
import com.welvivex.common.CommonMethod
import com.welvivex.constant.Constant
import com.welvivex.recordMp3.LameMp3Manager
import com.welvivex.utils.AudioManager
import com.welvivex.view.dialog.NoticeDialog
import com.welvivex.view.dialog.RecordDialog
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog

/**
 * Listens for touches on its own record panel and clicks on the toolbar buttons; the presenter's
 * results come back through the AddTalkPPTAndRecordView callbacks below.
 */
class AddTalkPPTAndRecordActivity : BaseActivity<AddTalkPPTAndRecordPresenter>(), AddTalkPPTAndRecordView, View.OnTouchListener, View.OnClickListener {

    /**
     * Created in init on the thread running initView, so messages posted by the voice-level thread
     * are handled there and can update the dialog.
     */
    private var recordHandler: RecordHandler? = null
    private var adapter: AddPPTAndRecourdViewPagerAdapter? = null
    private val txt_toolbar_title by lazy { findViewById<TextView>(R.id.txt_toolbar_title) }
    private val txt_toolbar_sign by lazy { findViewById<TextView>(R.id.txt_toolbar_sign) }
    private val txt_toolbar_save by lazy { findViewById<TextView>(R.id.txt_toolbar_save) }
    private val common_toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }
    private val tab_layout by lazy { findViewById<TabLayout>(R.id.tablayout) }
    private val viewpager by lazy { findViewById<ViewPager>(R.id.viewpager) }
    private val record_icon by lazy { findViewById<ImageView>(R.id.record_icon) }
    private val hide_record_constr by lazy { findViewById<ImageView>(R.id.hide_record_constr) }
    private val record_constraint by lazy { findViewById<ConstraintLayout>(R.id.record_constraint) }
    private val record_sign by lazy { findViewById<TextView>(R.id.record_sign) }

    /**
     * Chapters in tab order; its size sets the page count and how many saveAudioInfo entries are
     * needed before saving.
     */
    private val titleList by lazy { ArrayList<TalkChapterListBean.DataBean>() }
    private var talkId = 0
    private var addTalkPPTAndRecordFragment: AddTalkPPTAndRecordFragment? = null
    /**
     * Index of the page whose fragment receives recordings; only record() sets it.
     */
    private var fragmentPostion = 0

    private var isRecording = false // 是否开始录音
    private var audioManager: AudioManager? = null
    private var dialogManager: RecordDialog? = null
    private var time: Long = 0  //录音开始时间
    private var url: String? = null  //当前录音文件路径
    private var isCanceled = false  //是否点了取消
    private var isLastTime = false  //再次录音
    private var talkRecordAndImgJsonDataBean: TalkRecordAndImgJsonDataBean? = null  //保存json数据
    /**
     * Cleared at each submit and then filled by saveAudioInfo, one entry per call.
     */
    private var upTalkModelBeanList: MutableList<UpTalkModelBean>? = null  //保存录音url
    /**
     * Set by the upload-failure callback, cleared when a new submit starts, and read once every
     * chapter has an entry in saveAudioInfo.
     */
    private var upLoadRecordFail = false

    override fun initView() {
        upTalkModelBeanList = ArrayList()
        talkRecordAndImgJsonDataBean = TalkRecordAndImgJsonDataBean()
        tipLoadDialog = TipLoadDialog(this)
        //获取id
        talkId = intent.getIntExtra("talkId", 0)

        common_toolbar.setNavigationIcon(R.drawable.ab_back)
        common_toolbar.setNavigationOnClickListener {
            // Constant.ACTIVITY_BACK means left without publishing. saveAudioSuccess finishes with
            // Constant.ACTIVITY_FINISH.
            // start() launches with request code 123.
            setResult(Constant.ACTIVITY_BACK)
            finish()
        }

        txt_toolbar_save.visibility = View.VISIBLE
        txt_toolbar_save.text = "完成"

        init()

        //定时显示顶部提示
        mHandler.postDelayed(visiBleRunnable, 30000)
        //获取大章节列表
        showloading()
        // This call starts the load chain; the pager is built only when getRecordJsonData arrives,
        // so adapter stays null until then.
        presenter.getTalkChapterList(talkId)

        txt_toolbar_save.setOnClickListener(this)
        hide_record_constr.setOnClickListener(this)

    }

    private fun init() {
        dialogManager = RecordDialog(this)
        audioManager = AudioManager.getInstance()
        recordHandler = RecordHandler()
        // Asks for the microphone permission at start-up, with REQUEST_RECORD_AUDIO_PERMISSION as
        // the request code.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_RECORD_AUDIO_PERMISSION)
        record_constraint.setOnTouchListener(this)
    }

    private fun initViewPager() {
        adapter = AddPPTAndRecourdViewPagerAdapter(
            supportFragmentManager,
            titleList.size,
            talkId,
            titleList,
            talkRecordAndImgJsonDataBean
        )
        viewpager.adapter = adapter
        tab_layout.setupWithViewPager(viewpager)
        // With a limit this high, every chapter's page stays attached for any realistic chapter
        // count, so saveJsonData and the submit loop can reach each fragment.
        viewpager.offscreenPageLimit = 100
        viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                txt_toolbar_title.text = titleList[position].title

                // Changing tabs hides the panel, so it can only reopen through record(), which
                // picks the new page's fragment.
                record_constraint.visibility = View.GONE
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful results are passed on, and only to the fragment of the page now shown; a
        // result started from tab 2 goes to the fragment at index 2.
        if (resultCode == RESULT_OK) {
            adapter?.fragments?.get(viewpager.currentItem)?.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }


    override fun getTalkChapterListSuccess(bean: TalkChapterListBean) {
        titleList.clear()
        titleList.addAll(bean.data)

        // The pager starts on page 0, so the toolbar shows the first chapter's title.
        txt_toolbar_title.text = titleList[0].title

        // Next step of the load chain; the answer arrives in getRecordJsonData.
        presenter.selectTalkJsonData(this, talkId)
    }

    override fun getTalkChapterListFail(status: Int, message: String) {
        hideloading()
    }

    override fun upLoadRecordFail(status: Int, message: String) {
        upLoadRecordFail = true
    }

    override fun getRecordJsonData(recordJsonData: String) {
        // Saved JSON replaces the whole bean; with nothing saved, the existing bean gets one empty
        // list per chapter, so three chapters give three empty lists and page i always has slot i.
        if (!TextUtils.isEmpty(recordJsonData))
            talkRecordAndImgJsonDataBean = Gson().fromJson(
                recordJsonData,
                TalkRecordAndImgJsonDataBean::class.java
            )
        else {
            val beans = ArrayList<MutableList<PPtAndRecordsBean>>()
            for (i in 0..(titleList.size - 1)) {
                beans.add(ArrayList())
            }
            talkRecordAndImgJsonDataBean?.pptAndRecordsBeans = beans
        }
        // Must run after the bean is settled, because the adapter receives that bean reference
        // when it is built.
        initViewPager()
    }

    override fun updateRecordJsonData(b: Boolean) {

    }

    override fun upLoadImgSuccess(bean: UploadImgBean) {
    }

    override fun upLoadRecordSuccess(bean: UploadImgBean) {
    }

    override fun saveAudioSuccess(bean: BaseBean) {
        // Sends the visibility update, then shows a success message whose callback opens the
        // success screen and finishes with ACTIVITY_FINISH.
        presenter.updateIsShow(this, 0, talkId)
        hideloadingCustomWithDismiss("发布成功", 2) {
            ReleaseTalkSuccessActivity.start(this, talkId)
            setResult(Constant.ACTIVITY_FINISH)
            finish()
        }
    }

    override fun saveAudioFail(status: Int, message: String) {
        hideloadingCustom("上传失败", 3)
    }

    override fun saveAudioError() {
        hideloadingCustom("上传失败", 3)
    }

    override fun upLoadImgError() {
    }

    override fun upLoadImgFail(code: Int, mess: String) {
    }

    override fun upLoadRecordError() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the repeating hint runnables and any pending dialog-close message so they don't
        // run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        recordHandler?.removeCallbacksAndMessages(null)
        audioManager?.run {
            stopPlaying()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_add_talk_pptand_record

    override fun getTalkChapterListError() {
        hideloading()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_toolbar_save -> {
                showSaveDialog()
            }
            R.id.hide_record_constr -> {
                // The hide button also tells the current fragment to leave its re-record state; a
                // tap outside the panel (dispatchTouchEvent) only hides it.
                addTalkPPTAndRecordFragment?.changeReRecordStatus()
                record_constraint.visibility = View.GONE
            }
        }
    }

    private fun showSaveDialog() {
        var noticeDialog = NoticeDialog(this, "你确认要提交吗？")
        noticeDialog.setOnClickListener(object : NoticeDialog.OnClickListener {
            override fun OnYesClick() {
                // isFastClick both checks and updates the shared timestamp, so taps less than 3000
                // ms apart are all ignored.
                if (!isFastClick()) {
                    tipLoadDialog?.setNoShadowTheme()?.setMsgAndType(
                        "正在上传,需要两分钟左右,请耐心等待",
                        5
                    )
                    tipLoadDialog?.setCancelable(false)
                    // Work starts only once the loading tip is on screen, then waits another 2000
                    // ms before checking the fragments.
                    tipLoadDialog?.setOnShowListener {
                        mHandler.postDelayed({
                            // State from an earlier attempt is cleared first, so saveAudioInfo
                            // counts only this submit's entries.
                            upLoadRecordFail = false
                            upTalkModelBeanList?.clear()
                            adapter?.fragments?.forEach {
                                // Any fragment reporting isEmpty stops the whole submit before
                                // mergeAudio runs on any of them.
                                if ((it as AddTalkPPTAndRecordFragment).isEmpty()) {
                                    hideloadingCustom("您还有图片没有上传语音", 3)
                                    tipLoadDialog?.dismiss()
                                    return@postDelayed
                                }
                            }
                            // saveAudioInfo waits until it holds one entry per chapter before
                            // saving.
                            adapter?.fragments?.forEach {
                                (it as AddTalkPPTAndRecordFragment).mergeAudio()
                            }
                        }, 2000)
                        noticeDialog.dismiss()
                    }
                    tipLoadDialog?.show()
                }
            }

            override fun OnNoClick() {
                noticeDialog.dismiss()
            }
        })
        noticeDialog.show()
    }

    /**
     * Called from outside this class to open the record panel for a page; the fragment stored here
     * later gets recordFinish and stopPlayingRecord.
     */
    fun record(fragmentPosition: Int) {
        record_constraint.visibility = View.VISIBLE
        fragmentPostion = fragmentPosition
        addTalkPPTAndRecordFragment =
            adapter?.fragments?.get(fragmentPostion) as AddTalkPPTAndRecordFragment?
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A finger going down outside the visible panel hides it and consumes the event, so that
        // tap never reaches the view beneath.
        if (ev.action == MotionEvent.ACTION_DOWN
            && !CommonMethod.isTouchPointInView(
                record_constraint,
                ev.x.toInt(),
                ev.y.toInt()
            )
            && record_constraint.visibility == View.VISIBLE
        ) {
            record_constraint.visibility = View.GONE
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val action = motionEvent.action
        //正在播放则停止播放
        if (audioManager?.isPlaying() == true) {
            addTalkPPTAndRecordFragment?.stopPlayingRecord()
        }

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                view.performClick()
                handlerActionDown(motionEvent)
            }

            MotionEvent.ACTION_MOVE -> handlerActionMove(motionEvent)

            MotionEvent.ACTION_CANCEL -> handlerActionCancel()

            MotionEvent.ACTION_UP -> if (handlerActionUp()) return true
        }
        // Returning true for every action keeps the panel receiving MOVE and UP for the whole
        // gesture.
        return true
    }

    private fun handlerActionDown(motionEvent: MotionEvent) {
        Log.i(TAG, "  ACTION_DOWN ")
        record_icon.setImageResource(R.mipmap.icon_record_red)
        record_sign.setTextColor(Color.RED)
        // downY is the reference point for the slide-to-cancel distance in handlerActionMove.
        downY = motionEvent.y
        audioManager?.stopPlaying()
        LameMp3Manager.instance.stopRecorder()
        if (dialogManager != null) dialogManager!!.showRecordingDialog()
        //记录起始时间
        time = System.currentTimeMillis()
        //获取录音保存地址
        url = getFlieUrl()
        try {
            //开始录音
            LameMp3Manager.instance.startRecorder(url)
        } catch (e: Exception) {
            hideloadingCustom("调用系统录音失败,请重试", 3)
            LameMp3Manager.instance.releaseRecorder()
            e.printStackTrace()
            // Clearing url makes handlerActionUp skip saving for this failed press.
            url = null
            return
        }
        //开始获取音量
        isRecording = true
        // The thread polls while isRecording stays true; ACTION_UP and ACTION_CANCEL clear it to
        // end the loop.
        Thread(mGetVoiceLevelRunnable).start()
    }

    fun getFlieUrl(): String {
        // The external cache is used when storage is mounted or built in and the directory exists;
        // otherwise the internal cache is used. The file name is the current time in milliseconds,
        // giving paths like <cache>/<millis>.mp3.
        val cachePath = if ((Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                    || !Environment.isExternalStorageRemovable()) && externalCacheDir != null
        ) {
            externalCacheDir!!.absolutePath
        } else {
            cacheDir.absolutePath
        }
        return cachePath + File.separator +
                System.currentTimeMillis() + ".mp3"
    }


    private fun handlerActionUp(): Boolean {
        Log.i(TAG, " ACTION_UP ")
        record_icon.setImageDrawable(resources.getDrawable(R.drawable.icon_record))
        record_sign.setTextColor(resources.getColor(R.color.color_666666))
        LameMp3Manager.instance.stopRecorder()
        isRecording = false

        // A press released 600 ms after ACTION_DOWN shows the too-short state, closes the dialog
        // DELAY_TIME_SHORT ms later and returns true without saving.
        if (System.currentTimeMillis() - time < 1000) {
            if (dialogManager != null) dialogManager!!.tooShort()
            recordHandler?.sendEmptyMessageDelayed(
                WHAT_DIALOG_CLOSE,
                DELAY_TIME_SHORT.toLong()
            )
            //若不足1s，不保存本次录音
            url = null
            return true
        }

        if (dialogManager != null) dialogManager!!.dismissDialog()
        // A slide-up cancel throws the file away; otherwise the recording goes to the current
        // fragment and the whole JSON is saved at once.
        if (isCanceled || isLastTime) {
            //不保存
            LameMp3Manager.instance.cancelRecorder()
        } else if (url != null) {
            //保存录音url
            addTalkPPTAndRecordFragment?.recordFinish(url)
            //保存到本地
            saveJsonData()
        }
        return false
    }

    private fun handlerActionMove(motionEvent: MotionEvent) {
        val moveY = motionEvent.y
        Log.i(TAG, " ACTION_MOVE downY=$downY moveY=$moveY")
        //上滑取消，下滑恢复
        if (downY - moveY > 100) {
            Log.i(TAG, "上滑ing....")
            isCanceled = true
            if (dialogManager != null) dialogManager!!.wantToCancel()
        }
        if (downY - moveY < 20) {
            Log.i(TAG, "下滑ing....")
            isCanceled = false
            if (dialogManager != null) dialogManager!!.recording()
        }
    }

    private fun handlerActionCancel() {
        Log.i(TAG, " ACTION_CANCEL ")
        // Clearing the flag ends the voice-level loop; a cancelled gesture hands nothing to the
        // fragment.
        isRecording = false
        if (dialogManager != null) dialogManager!!.dismissDialog()
        LameMp3Manager.instance.cancelRecorder()
        LameMp3Manager.instance.stopRecorder()
    }

    fun saveAudioInfo(upTalkModelBean: UpTalkModelBean) {
        upTalkModelBeanList?.add(upTalkModelBean)
        Log.e("saveAudioInfo", "uploadListSize:" + upTalkModelBeanList?.size)
        Log.e("saveAudioInfo", "titleListSize:" + titleList.size)
        // Saving waits for one entry per chapter: with three chapters, the third call leads either
        // to the presenter save or, if any upload failed, to a retry message.
        if (upTalkModelBeanList?.size == titleList.size) {
            if (!upLoadRecordFail) {
                presenter.saveAudioInfo(talkId, upTalkModelBeanList.toString())
            } else {
                tipLoadDialog?.dismiss()
                tipLoadDialog?.setNoShadowTheme()
                    ?.setMsgAndType("上传语音时发生问题,请重新上传", 3)
                    ?.setTipTime(2000)?.show()
            }
        }
    }

    fun saveJsonData() {
        // Lists are gathered in the adapter's fragment order, which matches the per-chapter layout
        // from getRecordJsonData; the full bean is serialized and sent after every finished
        // recording.
        val pptAndRecordsBeans = ArrayList<MutableList<PPtAndRecordsBean>>()
        adapter?.fragments?.forEach {
            (it as AddTalkPPTAndRecordFragment).run {
                pptAndRecordsBeans.add(jsonData)
            }
        }
        talkRecordAndImgJsonDataBean?.pptAndRecordsBeans = pptAndRecordsBeans
        val recordJsonData = Gson().toJson(talkRecordAndImgJsonDataBean)
        presenter.updateRecordJsonData(this, recordJsonData, talkId)
    }

    /**
     * Handler() binds to the looper of the thread that creates it, here the one running init.
     */
    inner class RecordHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            handlerMessgae(msg)
        }
    }

    fun handlerMessgae(msg: Message) {
        when (msg.what) {
            // mGetVoiceLevelRunnable sends this every 100 ms, so the dialog's level is refreshed
            // from the recorder.
            MSG_VOICE_CHANGE -> if (dialogManager != null) dialogManager!!.updateVoiceLevel(
                LameMp3Manager.instance.voiceLevel
            )
            // Posted DELAY_TIME_SHORT ms after a too-short recording, so the too-short state stays
            // visible briefly.
            WHAT_DIALOG_CLOSE -> {
                //关闭正在录音dialog
                if (dialogManager != null) dialogManager!!.dismissDialog()
                //移除获取音量的任务
                if (recordHandler != null) recordHandler!!.removeCallbacks(mGetVoiceLevelRunnable)
            }
        }
    }

    /**
     * Runs on its own thread, so it only posts messages and leaves all UI work to RecordHandler.
     */
    private val mGetVoiceLevelRunnable = Runnable {
        while (isRecording) {
            try {
                Thread.sleep(100)
                if (recordHandler == null) continue
                recordHandler!!.sendEmptyMessage(MSG_VOICE_CHANGE)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Back works like the toolbar's back arrow and reports ACTIVITY_BACK before finishing.
            KeyEvent.KEYCODE_BACK -> {
                setResult(Constant.ACTIVITY_BACK)
                finish()
                return super.onKeyDown(keyCode, event)
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    var mHandler = Handler()
    /**
     * Shows the toolbar hint for 5 s and reschedules itself every 30 s, so the hint is visible at
     * 30–35 s, 60–65 s and so on after opening.
     */
    var visiBleRunnable = object : Runnable {
        override fun run() {
            txt_toolbar_sign.visibility = View.VISIBLE
            mHandler.postDelayed(goneRunnable, 5000)
            mHandler.postDelayed(this, 30000)
        }

    }

    private var downY = 0f
    var goneRunnable = Runnable {
        txt_toolbar_sign.visibility = View.GONE
    }

    private val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    var tipLoadDialog: TipLoadDialog? = null

    companion object {
        private const val TAG = "RecordFragment"
        private const val MIN_DELAY_TIME = 3000  // 两次点击间隔不能少于3000ms

        /**
         * Kept in the companion, so every instance of this activity shares the same last tap time.
         */
        private var lastClickTime: Long = 0

        /**
         * Delay in ms before the dialog closes after a too-short recording.
         */
        const val DELAY_TIME_SHORT = 1000
        /**
         * Message codes that RecordHandler tells apart in handlerMessgae.
         */
        const val MSG_VOICE_CHANGE = 300
        const val WHAT_DIALOG_CLOSE = 100
        const val REQUEST_RECORD_AUDIO_PERMISSION = 200

        @JvmStatic
        fun start(context: Activity, talkId: Int) {
            val intent = Intent(context, AddTalkPPTAndRecordActivity::class.java)
            intent.putExtra("talkId", talkId)
            context.startActivityForResult(intent, 123)
        }

        /**
         * 是否是快速点击
         *
         * @return b
         */
        fun isFastClick(): Boolean {
            // With a previous tap long ago, taps at 10000 and 11500 ms give false and then true;
            // because every call moves lastClickTime, a tap at 13000 ms is also fast, being only
            // 1500 ms after the one before.
            var flag = true
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - lastClickTime >= MIN_DELAY_TIME) {
                flag = false
            }
            lastClickTime = currentClickTime
            return flag
        }
    }
}
