/*
 * Gathers the app's shared constants in one static holder: full page addresses for web views and
 * sharing, server host roots, service module paths, slash-prefixed method names, analytics-style
 * event keys and two activity codes. All fields except WELVIVEX_SERVICERS_URL and AGREE_PRIVACY
 * are public static final and set from literals, so they are compile-time constants copied into
 * every caller, and changing one means recompiling its users. WELVIVEX_SERVICERS_URL is the one
 * reassignable host root: setRootUrl overwrites it with RELEASE_URL, so code that reads it before
 * that call sees the initial host instead. getUpdateApkPath builds a file path from a Context and
 * falls back to an empty string when none is given.
 */
package com.welvivex.constant;

import android.content.Context;
import android.os.Environment;

//常量
public class Constant {
    /**
     * ACTIVITY_FINISH and ACTIVITY_BACK hold distinct values, 100 and 400, so code comparing a
     * request or result code against them can tell the two cases apart; reusing either number for
     * another code would make them collide.
     */
    public static final int ACTIVITY_FINISH = 100;
    public static final int ACTIVITY_BACK = 400;
    /**
     * The UM_ keys are lowercase words joined by underscores, and the string value, not the field
     * name, is what leaves the app, so renaming a field is harmless while editing a value changes
     * the key that is recorded.
     */
    public static final String UM_PUSH_ARITCLE = "push_aritcle";//推送
    //微信群
    public static final String WECHAT_QUN = "http://mobile.app-site.example/wechat_qun.html";
    //微信开放平台的应用和小程序
    public static final String WX_APP_ID = "wx_app_site_example";
    /**
     * Kept as a literal identifier beside WX_APP_ID, with no host or path part, so it is passed on
     * as it stands rather than joined to any URL.
     */
    public static final String WX_MINI_PROGRAM_NAME = "gh_app_site_example";
    //课程
    public static final String COURSE = "http://mobile.app-site.example/course.html";
    //导师
    public static final String FUDAO = "http://mobile.app-site.example/coachBootpage.html";
    /**
     * RETRY_EXAM_21 and FIND_COURSE already end in a query string, so any extra parameter must be
     * joined with "&" rather than "?": FIND_COURSE + "&id=5" keeps a valid query, while adding
     * "?id=5" would nest a second question mark.
     */
    public static final String RETRY_EXAM_21 = "http://mobile.app-site.example/recruitStudents4.html?type=app";
    public static final String FIND_COURSE = "http://mobile.app-site.example/course.html?type=app";
    //寻找小伙伴
    public static final String FIND_SIMILAR_STUDENT = "http://mobile.app-site.example/findSimilarStudent.html?type=app";
    //资料
    public static final String ZILIAO = "http://mobile.app-site.example/datumBootpage.html";
    //咨询
    public static final String ZIXUN = "http://mobile.app-site.example/consultBootpage.html";
    //客服
    public static final String KEFU = "http://mobile.app-site.example/help.html";
    public static final String KEFU2 = "http://mobile.app-site.example/talkHelp.html";
    //PC
    public static final String PC_URL = "http://www.app-site.example/login.html";
    /**
     * Same key style as UM_PUSH_ARITCLE above; the value is a single lowercase word.
     */
    public static final String UM_CLASSIFICATION = "classification";//分类

    /**
     * The block of UM_ keys below follows the same rule: each value is unique within the block, so
     * two events never share a key.
     */
    public static final String UM_MESSAGE = "message";
    public static final String UM_APP_OPEN = "app_open";
    public static final String UM_SPECIAL_TOPIC = "special_topic";
    public static final String UM_ARTICLE_SEARCH = "article_search";
    public static final String UM_ARTICLE_ONE = "article_one";
    public static final String UM_ARTICLE_MORE = "article_more";
    public static final String UM_ICON_ONE = "icon_one";
    public static final String UM_SUBSCRIPTION_SEARCH = "subscription_search";
    /**
     * The value is spelled "consult_click" while the field name differs, so search for the string
     * value, not the field name, when matching keys elsewhere.
     */
    public static final String UM_CONSULT_CLIKE = "consult_click";
    //分享的ROOT地址
    public static final String SHARE_ROOT = "http://mobile.app-site.example/datumInfo.html?id=";
    //分享的考研相关
    public static final String SHARE_EXAM = "http://mobile.app-site.example/examReferenceInfo.html?id=";


    //分享的课程相关
    public static final String SHARE_TALK_COURSE = "/appTalkInfo.aspx?id=";
    /**
     * Unlike SHARE_TALK_COURSE just above, which is only a slash-prefixed path and query and needs
     * a host in front, this is a full address ending in "?id=", so an id is appended directly: id
     * 57 gives this string followed by "57".
     */
    public static final String SHARE_TALKCOLUMN_COURSE = "http://mobile.app-site.example/talkColumnInfo.html?id=";
    //分享的处方
    public static final String SHARE_PROBLEM = "http://mobile.app-site.example/problemInfo.html?id=";

    //分享的文章
    public static final String SHARE_ARTICLE = "/appNoteInfo.aspx?noteId=";
    //分享的个人主页
    public static final String SHARE_PERSONAL_DETAIL = "/appPersonalCenter.aspx?userId=";
    // 正式地址
    public static final String RELEASE_URL = "http://api.app-site.example";
    /**
     * Another host root in the same form as RELEASE_URL, scheme plus host and no trailing slash,
     * so a module path starting with "/" can follow it directly without doubling the separator.
     */
    public static final String READY_URL = "http://ready.app-site.example";
    //服务地址
    public static String WELVIVEX_SERVICERS_URL = "http://test.app-site.example";
    /**
     * The image host root is kept apart from the service root and setRootUrl never touches it, so
     * switching service hosts leaves image addresses unchanged.
     */
    public static final String WELVIVEX_SERVICERS_PHOTO_URL = "https://img.app-site.example";


    //个人中心
    public static final String PERSONAL_CENTER_PART2 = "/api_v2.0/personal_center.asmx";
    //文章
    public static final String ARTICLE_PART2 = "/api_v2.0/note.asmx";
    //资料
    public static final String DATUM_PART2 = "/api_v2.0/datum.asmx";
    //新闻
    public static final String NEWS_PART = "/api_v2.0/article.asmx";
    //考研
    public static final String EXAM_PART = "/api_v2.0/exam_reference.asmx";
    //留言
    public static final String ADVICE_PART = "/api_v2.0/problem.asmx";
    //首页
    public static final String HOME_URLPATH_PART2 = "/api_v2.0/home.asmx";
    /**
     * Module paths such as HOMEPAGE_PART2 and LIST_PART2 start with "/" and end without one, so a
     * method name like "/GetIndexData" can follow without an extra separator.
     */
    public static final String HOMEPAGE_PART2 = "/api_v2.0/home_page.asmx";
    /**
     * Shares the "/api_v2.0/" prefix with every module path in this block; only the final ".asmx"
     * segment tells the modules apart.
     */
    public static final String LIST_PART2 = "/api_v2.0/list.asmx";
    //课程
    public static final String TALK_PART2 = "/api_v2.0/talk.asmx";
    //支付
    public static final String PAY_MENT_PART2 = "/api_v2.0/payment.asmx";
    /**
     * Method names from here on carry only a leading slash and no module path, so one name can be
     * joined to whichever module path serves it.
     */
    public static final String UPDATE_USERNAME = "/UpdateUserName";
    public static final String UPDATE_USERSIGN = "/UpdateUserSign";
    public static final String OPEN_HONGBAO = "/OpenHongbao";
    public static final String CHECK_PHONE_ISREGISTER = "/CheckPhoneIsRegister ";
    public static final String ADD_FEEDBACK = "/AddFeedback";
    //消息通知
    public static final String NOTICE_SUBSCRIBE = "/GetFollowMsgList";
    public static final String NOTICE_NOTE_THUMBSUP = "/GetNoteThumbsUpMsgList";
    public static final String NOTICE_COMMENT_THUMBSUP = "/GetCommentThumbsUpMsgList";
    public static final String NOTICE_COMMENT = "/GetNoteCommentMsgList";
    public static final String NOTICE_COLLECT = "/GetCollectionMsgList";
    /**
     * TO_FOLLOW_USERS and FOLLOWUSER on the next line differ only by the plural "Users", so the
     * two values name separate methods and are not interchangeable.
     */
    public static final String TO_FOLLOW_USERS = "/FollowUsers";
    public static final String FOLLOWUSER = "/FollowUser";
    /**
     * CommentThumbsUp and CancelCommentThumbsUp form a pair whose values differ only by the
     * "Cancel" prefix; swapping them would reverse the action.
     */
    public static final String COMMENT_THUMBSUP = "/CommentThumbsUp";
    public static final String CANCEL_COMMENT_THUMBSUP = "/CancelCommentThumbsUp";
    public static final String TO_REPORT_COMMENT = "/ReportComment";
    public static final String DELETECOMMENT = "/DeleteComment";
    public static final String SAVECOMMENT = "/SaveComment";
    public static final String THUMBSUP = "/ThumbsUp";
    /**
     * The four video message list names that follow all share the "/GetVideo...MsgList" shape and
     * differ only in the middle word, so pick them by exact value.
     */
    public static final String VIDEO_EVALUATE_LIST = "/GetVideoCourseEvaluateMsgList";
    public static final String VIDEO_EVALUATE_UP_LIST = "/GetVideoEvaluateThumbsUpMsgList";
    public static final String VIDEO_COMMENT_LIST = "/GetVideoCommentMsgList";
    public static final String VIDEO_COMMENT_UP_LIST = "/GetVideoCommentThumbsUpMsgList";
    public static final String ADD_BROWSE_RECORD = "/AddBrowseRecord";
    public static final String GET_NOTICEMSG_LIST = "/GetNoticeMsgList";
    //文章标签
    public static final String HOME_CATE_NOTE_TITLE = "/GetCategoryNoteList";
    //笔记一级页面标签
    public static final String HOME_NOTE_CATE_TITLE = "/GetNoteCategoryList";
    //发布笔记
    public static final String SAVE_NOTE = "/SaveNote";
    //获取用户详细信息
    public static final String GET_USER_INFO = "/GetUserInfo";
    //处方部分
    public static final String GET_DEPARTMENT_LIST = "/GetSpecialityList";
    /**
     * Sits next to GET_DEPARTMENT_LIST, whose value is "/GetSpecialityList" despite the field
     * name, so match by value when tracing which method is called.
     */
    public static final String GET_PROBLEM_LIST = "/GetProblemList";
    //所有资料
    public static final String GetDatumList = "/GetDatumList";
    /**
     * GET_HOT_PROBLEM_LIST and GET_INDEXNOTELIST are separate list methods; neither value overlaps
     * with the plain GET_PROBLEM_LIST name above.
     */
    public static final String GET_HOT_PROBLEM_LIST = "/GetHotProblemList";
    public static final String GET_INDEXNOTELIST = "/GetIndexNoteList";
    //分类标签查询
    public static final String GetNoteListByCategory = "/GetNoteListByCategory";

    /**
     * Edit, delete and my-note names sit together; each value is a distinct method name with only
     * a leading slash.
     */
    public static final String EDIT_NOTE = "/EditNote";
    public static final String DELETE_NOTE = "/DeleteNote";
    public static final String GET_MYNOTE = "/GetMyNote";


    /**
     * GET_ARTICLE_INFO is "/GetNoteInfo", while GETARTICLEINFO further down is "/GetArticleInfo";
     * the two fields look alike but reach different methods.
     */
    public static final String GET_PROBLEM_INFO = "/GetProblemInfo";
    public static final String GET_ARTICLE_INFO = "/GetNoteInfo";
    public static final String GET_REPORT_TYPE = "/GetReportType";
    /**
     * Save, list and delete for problem evaluations use three distinct names that share the
     * "ProblemEvaluate" stem.
     */
    public static final String SAVE_PROBLEM_EVALUATE = "/SaveProblemEvaluate";
    public static final String GET_PROBLEM_EVALUATE_LIST = "/GetProblemEvaluateList";
    public static final String DELETE_PROBLEM_EVALUATE = "/DeleteProblemEvaluate";
    //关注的用户
    public static final String GET_FOLLOWUSERSNOTELIST = "/GetFollowUsersNoteList";
    /**
     * Wallet, coupon and refund names are plain method fragments like the rest; none carries a
     * host.
     */
    public static final String GET_USERWALLET = "/GetUserWallet";
    public static final String GET_MY_COUPONS = "/GetMyCoupons";
    public static final String APPLY_FOR_REFUND = "/ApplyForRefund";
    /**
     * A full address including host, unlike the slash-prefixed fragments around it, so it is used
     * as it stands rather than joined to WELVIVEX_SERVICERS_URL.
     */
    public static final String PRIVACY_AGREEMENT = "http://api.app-site.example/privacyAgreement.aspx";
    /**
     * Not final, so it can be reassigned at run time and readers get whatever was last stored; its
     * starting value is the same text as its own field name.
     */
    public static String AGREE_PRIVACY = "AGREE_PRIVACY";

    /**
     * Recharge is a method fragment; GET_CONTACTPHONE further down is the separate name for
     * fetching recharge contact details.
     */
    public static final String RECHARGE = "/Recharge";
    //查询粉丝列表
    public static final String GET_FANSLIST = "/GetMyFans";
    //查询用户关注列表
    public static final String GET_FOLLOWLIST = "/GetMyFollowUser";


    public static final String GET_NEWMESSAGE = "/GetNewMessage";//首页查询是否有未读信息接口
    public static final String CHECK_PHONECODE = "/CheckPhoneCode";//检查手机验证码
    public static final String GETPROVINCELIST = "/GetProvinceList";  //获取省份列表
    public static final String GET_SPECIAL_LIST = "/GetSpecialList";//获取特色专业列表
    public static final String USER_UPDATE_SEX = "/UpdateUserSex";//修改用户性别
    public static final String SETTARGETUNIVERSITY = "/SetTargetUniversity";//设置目标学校
    public static final String SETTARGETSPECIALITY = "/SetTargetSpeciality";//设置目标专业
    public static final String GETUNIVERSITYLISTBYSEARCH = "/GetUniversityListBySearch";//搜索目标学校
    public static final String GETSPECIALITYLISTBYSEARCH = "/GetSpecialityListBySearch";//搜索目标专业
    public static final String AUTHENTICATION = "/Authentication";//提交认证请求
    public static final String GETUSEREXAMREFERENCELIST = "/GetUserExamReferenceList";//查询个人考研资料列表

    /**
     * These exam reference names differ only by the words between "Get" and "List", so a typo in
     * the value reaches a different method rather than failing at compile time.
     */
    public static final String GETMYEXAMREFERENCELIST = "/GetMyExamReferenceList";//查询个人已发布考研资料列表
    public static final String GETEXAMREFERENCETEMPLATE = "/GetExamReferenceTemplate";//查询考研资料发布参数

    public static final String SAVEEXAMREFERENCE = "/SaveExamReference"; //发布考研资料
    public static final String DELETEEXAMREFERENCELIST = "/DeleteExamReferenceList";//删除考研资料
    public static final String EDITEXAMREFERENCE = "/EditExamReference"; //编辑考研资料
    public static final String GETTARGETUNIVERSITYPAGEDATA = "/GetTargetUniversityPageData";//查询目标院校页面参数
    /**
     * GET_AUDIOPLAY_AUTH and GETAUDIOPLAYAUTH further down hold the same value, so either field
     * reaches the same method.
     */
    public static final String GET_AUDIOPLAY_AUTH = "/GetAudioPlayAuth"; //获取音频播放凭证

    public static final String UPLOADIMG = "/UpLoadImg"; //上传图片
    public static final String EXAMREFERENCEPAY = "/ExamReferencePay";//考研资料付费
    public static final String GETEXAMREFERENCEINFO = "/GetExamReferenceInfo";//考研资料详情
    public static final String GETBUYEXAMREFERENCELIST = "/GetBuyExamReferenceList";//查询考研资料购买列表

    public static final String UPLOADAUDIO = "/UploadAudio"; //发布课程音频上传
    public static final String GET_CONTACTPHONE = "/GetContactPhone"; //获取充值联系方式
    public static final String GETEXAMREFERENCELIST = "/GetExamReferenceList";//获取考研资料列表
    public static final String GETEXAMREFERENCELISTBYCATEGORY = "/GetExamReferenceListByCategory";//分类标签查询考研资料
    public static final String GetExamReferenceListBySearch = "/GetExamReferenceListBySearch";//模糊查询考研资料
    public static final String GETEXAMREFERENCECHAPTERLIST = "/GetExamReferenceChapterList";//获取考研资料章节列表


    /**
     * Collection names: ADD_COLLECTION_NOTE adds an item, while GET_COLLECTIONLIST a few lines
     * down reads the list back.
     */
    public static final String ADD_COLLECTION_NOTE = "/AddCollectionNote";//收藏笔记
    public static final String SAVE_SPECIALNOTE = "/SaveSpecialNote";//笔记专题投稿
    public static final String GET_COLLECTIONLIST = "/GetCollectionNoteList";

    /**
     * A method fragment like its neighbours; the share counter it names is separate from the
     * SHARE_ address prefixes near the top.
     */
    public static final String ADD_UPSHARENOTE_COUNT = "/AddUpShareNoteCount";//转发笔记
    //专家团队
    public static final String GET_COACHTABLEPAGE = "/GetCoachTablePage";
    //专题咨询服务列表
    public static final String GET_TOPIC_CONSULT_LIST = "/GetSpecialConsultServiceList";
    /**
     * GET_TOPIC_ARTICLE_LIST holds "/GetSpecialNoteList", so the field name and method name use
     * different words for the same list.
     */
    public static final String GET_TOPIC_ARTICLE_LIST = "/GetSpecialNoteList";
    public static final String GET_VERSIONINFO = "/GetVersionInfo";
    public static final String GET_COMMENT_INFO = "/GetCommentInfo";
    //咨询部分
    public static final String GET_COMMENTREPLY_LIST = "/GetCommentReplyList";
    /**
     * Consult names share no common prefix in their values, so each must be matched by its exact
     * string.
     */
    public static final String CONSULT_COMMENTREPLY = "/ConsultCommentReply";
    public static final String CONSULT_EVALUATE_UP = "/GetServiceEvaluateThumbsUpMsgList";
    public static final String OPEN_CONSULT = "/OpenConsult";
    public static final String GET_RECOMMENDUSERLIST = "/GetRecommendUserList";
    //课程部分
    public static final String DELETE_TALK_COMMENT = "/DeleteTalkEvaluate";
    /**
     * The talk chapter, price and section names below all begin "/GetTalk", followed by distinct
     * suffixes.
     */
    public static final String GET_TALKCHAPTER_LIST = "/GetTalkChapterList";
    public static final String GET_TALKPRICE_LIST = "/GetTalkPriceList";
    public static final String GET_THUMBUP_MSG_LIST = "/GetThumbsupMsgList ";
    public static final String TALK_PAY = "/TalkPay";
    public static final String SAVE_TALKAUDIO_INFO = "/SaveTalkAudioInfo ";
    public static final String SAVE_TALK = "/SaveTalk";
    public static final String EDIT_TALK = "/EditTalk ";
    public static final String GET_MYRELEASETALK_LIST = "/GetMyCreateTalkList";
    public static final String DELETE_TALK = "/DeleteTalk";
    public static final String SAVE_TALKEVALUATE = "/SaveTalkEvaluate";
    public static final String GET_TALKEVALUATE_MSGLIST = "/GetTalkEvaluateMsgList";
    public static final String GET_TALKEVALUATETHUMBSUP_MSGLIST = "/GetTalkEvaluateThumbsUpMsgList";
    public static final String GET_TALKALLSECTION_LIST = "/GetTalkAllSectionList";
    /**
     * TALKEVALUATE_THUMBSUP performs the action, while GET_TALKEVALUATETHUMBSUP_MSGLIST above
     * reads messages about it; the values differ by the "Get" and "MsgList" parts.
     */
    public static final String TALKEVALUATE_THUMBSUP = "/TalkEvaluateThumbsUp";
    public static final String GET_TALKEVALUATE_LIST = "/GetTalkEvaluateList";
    public static final String UPLOAD_TALKSECTIONIMG = "/UploadTalkSectionImg";//上传课程分节封面图片
    public static final String UPLOAD_TALKSECTIONAUDIO = "/UploadTalkSectionAudio";//发布课程所有音频上传
    public static final String GETAUDIOPLAYAUTH = "/GetAudioPlayAuth";//获取音频播放凭证
    public static final String GET_EVALUATE_MSG_LIST = "/GetEvaluateMsgList ";
    public static final String GET_BUYTALK_LIST = "/GetBuyTalkList";
    public static final String GET_USERCREATETALK_LIST = "/GetUserCreateTalkList";
    //意见部分
    public static final String SAVE_ADVICE = "/SaveProblem";
    /**
     * The three problem list names differ by who the list belongs to: created, bought or received,
     * the last using "ConsultMe" in its value.
     */
    public static final String GET_MYCREATE_ADVIDE = "/GetMyCreateProblemList";
    public static final String GET_MYBUY_ADVIDE = "/GetMyBuyProblemList";
    public static final String GET_MYRECEIVE_ADVIDE = "/GetConsultMeProblemList";
    public static final String CHECK_ISBUYDATUM = "/CheckIsBuyDatum ";
    /**
     * The upload names in this group mix "Upload" and "UpLoad" casing in their values, and Java
     * string comparison is case sensitive, so each value must be kept exactly as written.
     */
    public static final String UPLOAD_PERSONALID = "/UploadPersonalID";//上传身份证请求
    public static final String UPLOAD_STUDENTID = "/UpLoadStudentID";//上传学生证请求
    public static final String UPLOAD_ANSWER_AUDIO = "/UploadAnswerAudio";//上传回答语音
    public static final String UPLOAD_COVERIMG = "/UpLoadCoverImg";//上传资料封面图片

    /**
     * Saving, refusing and paying for an answer each have their own method name.
     */
    public static final String SAVE_ANSWER = "/SaveAnswer";//保存回答
    public static final String REFUSE_ANSWER_PROBLEM = "/RefuseAnswerProblem";//拒绝解答
    public static final String PROBLEM_ANSWER_PAY = "/ProblemAnswerPay";//付费回答
    public static final String GET_ORDERINFO = "/GetOrderInfo";
    public static final String GET_USER_ANSWER_PROBLEM_LIST = "/GetUserAnswerProblemList";//获取用户回答的处方列表
    public static final String GET_REFUSE_ANSWER_REASON = "/GetRefuseAnswerReason";//查询拒绝回答的原因
    public static final String GET_COMMENT_MSG_LIST = "/GetCommentMsgList "; //查询个人通用评论列表
    public static final String DELETE_DATUMEVALUATE = "/DeleteDatumEvaluate ";//删除个人通用评论
    public static final String GET_SEARCH_PROFESSIONAL_LIST = "/GetSearchProfessionalList"; //搜索关键字查询同专业学生列表
    public static final String GET_SEARCH_USER_LIST = "/GetSearchUserList";//搜索关键字查询用户列表
    public static final String EDIT_DATUM = "/EditDatum  ";                       //编辑通用资料
    public static final String GET_BUYDATUM_LIST = "/GetBuyDatumList ";           //获取已购买的通用资料列表
    public static final String GET_USERCREATEDATUM_LIST = "/GetUserCreateDatumList"; //查询个人创建的通用资料列表
    /**
     * DeleteDatum keeps the field name identical to its value without the slash, unlike most
     * constants here which use upper case.
     */
    public static final String DeleteDatum = "/DeleteDatum";                     //删除通用资料
    public static final String SAVE_USER_ALIPAYINFO = "/SaveUserAlipayInfo";     //保存用户支付宝信息

    /**
     * The field name and value use different words; the value "/GetAuthenticatedUserList" is what
     * identifies the method.
     */
    public static final String GET_USER_BY_SCHOOL_MASTER = "/GetAuthenticatedUserList";  //根据院校老师获取学生列表
    public static final String GET_USERCONSULTSERVICE_LIST = "/GetUserConsultServiceList";       //查询用户具有的显示的服务列表
    public static final String CREATE_PROBLEM_PAY = "/CreateProblemPay";           //处方付费
    public static final String GET_CONSULTSERVICETABLEPAGE = "/GetConsultServiceTablePage"; //查询服务项目列表表格参数


    public static final String GET_DATUMTABLEPAGE = "/GetDatumTablePage ";  // 查询通用资料表格参数

    /**
     * Evaluate and leaving-message lists for datum items are distinct methods even though both
     * return comments on the same item.
     */
    public static final String GET_DATUMEVALUATE_LIST = "/GetDatumEvaluateList";   //查询通用资料评价和留言数据
    public static final String GET_DATUMLEAVINGMESSAGE_LIST = "/GetDatumLeavingMessageList";// 查询通用资料留言数据
    public static final String GET_VIDEOCOURSETABLEPAGE = "/GetVideoCourseTablePage";  // 查询考研视频课程表格参数
    public static final String GET_DATUMINFO = "/GetDatumInfo";   // 查询通用资料详情
    public static final String SAVE_DATUM_EVALUATE = "/SaveDatumEvaluate ";  //评论/留言通用资料数据
    public static final String SaveDatumEvaluate = "/SaveDatumEvaluate";
    /**
     * The value is spelled "ThumbdUp" and must stay exactly so, since only the exact string
     * identifies the method.
     */
    public static final String DATUM_EVALUATE_THUMBDUP = "/DatumEvaluateThumbdUp"; //评论/留言点赞
    public static final String GetDatumEvaluateMsgList = "/GetDatumEvaluateMsgList";
    public static final String GetDatumEvaluateThumbsUpMsgList = "/GetDatumEvaluateThumbsUpMsgList";
    public static final String DATUM_PAY = "/DatumPay"; //通用资料付费

    //下载更新
    public static final String GetAndroidSwitch = "/GetAndroidSwitch";//下载是否关闭

    //问答小结
    public static final String ARTICLECOMMENTTHUMBSUP = "/ArticleCommentThumbsup"; //评论点赞
    /**
     * Article comment delete, reply list and info names belong to the same group as
     * ARTICLECOMMENTTHUMBSUP above.
     */
    public static final String DELETEARTICLECOMMENT = "/DeleteArticleComment"; //评论删除
    public static final String GETARTICLECOMMENTREPLYLIST = "/GetArticleCommentReplyList";  //评价回复列表数据
    public static final String GETARTICLEINFO = "/GetArticleInfo";//小结详情
    public static final String GETARTICLELISTBYCATEGORY = "/GetArticleListByCategory";//分类标签查询
    public static final String GETARTICLELIST = "/GetArticleList";  //查询文章列表
    public static final String GETARTICLELISTBYSEARCH = "/GetArticleListBySearch";//搜索关键字查询小结
    public static final String GET_ADVICE_PRICE = "/GetProblemPrice";//获取处方价格列表
    public static final String GETSPECIALITYLEVELONELIST = "/GetSpecialityLevelOneList"; //获取专业层级一列表
    //专业部分
    public static final String GETSPECIALITYLEVELTWOLIST = "/GetSpecialityLevelTwoList"; //获取专业层级二列表
    public static final String GETSPECIALITYLEVELTHREELIST = "/GetSpecialityLevelThreeList";//获取专业层级三列表
    /**
     * GETUNIVERSITYLIST and GET_SCHOOLLiST hold the same value, so both fields reach the same
     * method.
     */
    public static final String GETUNIVERSITYLIST = "/GetUniversityList"; //获取院校列表
    public static final String GET_SCHOOLLiST = "/GetUniversityList";
    public static final String GETQQGROUPLIST = "/GetQQGroupList";//获取QQ群列表
    public static final String GETADVERTISEMENT = "/GetAdvertisement";//获取广告

    /**
     * Report, save and list names for article comments; each starts "/...ArticleComment" in its
     * value.
     */
    public static final String ARTICLECOMMENTREPORT = "/ArticleCommentReport";
    public static final String SAVEARTICLECOMMENT = "/SaveArticleComment";
    public static final String GETARTICLECOMMENTLIST = "/GetArticleCommentList";//获取小结评论列表

    //首页
    public static final String GetBuyTalkColumn = "/GetBuyTalkColumn";
    /**
     * A single method that serves the community index data as one call.
     */
    public static final String GetCommunityIndexData = "/GetCommunityIndexData";//社区首页接口

    //课程专栏
    public static final String GetTalkColumnList = "/GetTalkColumnList";
    public static final String GET_TALKINFO = "/GetTalkInfo ";
    /**
     * Talk column info, evaluate list and pay share the "TalkColumn" stem; GetTalkColumnList above
     * reads the columns themselves.
     */
    public static final String GetTalkColumnInfo = "/GetTalkColumnInfo";
    public static final String GetTalkColumnEvaluateList = "/GetTalkColumnEvaluateList";
    public static final String TalkColumnPay = "/TalkColumnPay";

    //联系我们
    public static final String GetContactUsInfo = "/GetContactUsInfo";

    //考研
    public static final String SAVEEXAMREFERENCEAUDIOINFO = "/SaveExamReferenceAudioInfo";//保存考研资料音频
    /**
     * GetNoteAdvert is a separate method from GETADVERTISEMENT above; their values differ.
     */
    public static final String GetNoteAdvert = "/GetNoteAdvert";//文章广告
    public static final String TRANSFAR_TO_MYACCOUNT = "/TransferToMyAccount";//转入个人账户

    /**
     * These names keep the field name equal to the value without its slash, so a value can be
     * found by searching for the field name.
     */
    public static final String GetIndexData = "/GetIndexData";
    public static final String GetTalkCateogryList = "/GetTalkCateogryList";
    public static final String GetVoiceValidateCode = "/GetVoiceValidateCode";
    public static final String GetSystemMsgList = "/GetSystemMsgList";
    public static final String GetTalkCategoryByParentId = "/GetTalkCategoryByParentId";
    public static final String GetTransactionRecordList = "/GetTransactionRecordList";
    /**
     * GetTalkCategoryBase is the base filter set; GetTalkCategoryByParentId above reads child
     * categories under one parent id.
     */
    public static final String GetTalkCategoryBase = "/GetTalkCategoryBase";//主页筛选(base)
    public static final String UPDATEUSERPUSHTOKEN = "/UpdateUserPushToken";//更新推送token
    public static final String SAVE_DATUM = "/SaveDatum";//发布资料
    public static final String UPLOAD_DATUMABSTRACTIMG = "/UploadDatumAbstractImg";//上传资料封面图

    /**
     * Search and category lookups for talks, problems and datum items follow one pattern: a
     * "BySearch" name and a "ByCategory" name per type.
     */
    public static final String GetTalkListBySearch = "/GetTalkListBySearch";//课程首页（模糊搜）
    public static final String GetTalkListByCategory = "/GetTalkListByCategory";//分类标签查询课程

    public static final String GetProblemListBySearch = "/GetProblemListBySearch";//搜索关键字查询处方
    public static final String GetDatumListByCategory = "/GetDatumListByCategory";//分类标签查询资料
    public static final String GetDatumListBySearch = "/GetDatumListBySearch";//模糊查询资料

    public static final String UPLOAD_TALKABSTRACTIMG = "/UploadTalkAbstractImg";
    /**
     * UPLOAD_MATERIAL_COVERIMG and UPLOAD_TALK_COVERIMG hold the same value "/UploadCoverImg",
     * which differs in letter case from UPLOAD_COVERIMG's "/UpLoadCoverImg", so the two spellings
     * are different strings.
     */
    public static final String UPLOAD_MATERIAL_COVERIMG = "/UploadCoverImg";//上传考研资料封面
    public static final String UPLOAD_TALK_COVERIMG = "/UploadCoverImg"; //上传课程封面图片

    /**
     * These page addresses are complete, with host and no query string, so they are opened as they
     * stand; adding parameters needs a leading "?".
     */
    public static final String ARITCLE_INFO = "http://api.app-site.example/appNoteAbstract.aspx"; //文章
    public static final String BIGVINFO = "http://api.app-site.example/appBigVDescribeInfo.aspx"; //BigVInfo
    public static final String CONSULT_INFO = "http://api.app-site.example/appConsultServiceAbstract.aspx";   // 咨询
    public static final String TALK_INFO = "http://api.app-site.example/appTalkAbstract.aspx";  // 课程
    public static final String PROBLEM = "http://api.app-site.example/appProblemAbstract.aspx"; // 处方
    public static final String EXAM_SUBSCRIBE = "http://api.app-site.example/appExamReferenceAbstract.aspx";
    //钱包常见问题
    public static final String WALLET_QUESTION = "http://api.app-site.example/appWalletTroubleAbstract.aspx";
    /**
     * CANCEL_ACCOUNT is a slash-prefixed method fragment placed among full addresses, so unlike
     * its neighbours it still needs a host and module path in front.
     */
    public static final String CANCEL_ACCOUNT = "/LogOffAccount";
    public static final String REFUNDS_INFO = "http://api.app-site.example/appRefundAbstract.aspx";
    /**
     * USER_AGREEMENT and USER_AGREENMENT on the next line hold the same address, so either field
     * opens the same page.
     */
    public static final String USER_AGREEMENT = "http://api.app-site.example/userAgreement.aspx";
    public static final String USER_AGREENMENT = "http://api.app-site.example/userAgreement.aspx";
    //用户网络
    public static final String USER_LOGIN = "/Login";
    /**
     * Register uses "/Register2" as its method name, so the value, not the field name, decides
     * which method is called.
     */
    public static final String USER_REGISTER = "/Register2";
    public static final String USER_GET_VALIDATECODE = "/GetValidateCode";
    public static final String USER_UPDATE_PWD = "/UpdatePwd";

    public static final String USER_UPLOADPHOTO = "/UpLoadPhoto";
    /**
     * The phone validation login and the validation image names are separate from
     * USER_GET_VALIDATECODE above, which requests a code.
     */
    public static final String USER_LOGIN_VERIDATION = "/PhoneValidateLogin";
    public static final String USER_GET_VERIDATION_IMAGE = "/GetValidateImg";

    //处方
    public static final String GET_PROBLEMLIST_BYCATEGORY = "/GetProblemListByCategory";


    /**
     * GetContactImg returns the contact image, distinct from GetContactUsInfo above, which returns
     * contact details.
     */
    public static final String GetContactImg = "/GetContactImg";

    /**
     * Builds the update file path inside the app-specific external files directory for the
     * Downloads type, which needs no storage permission on current platform versions.
     * getAbsolutePath gives no trailing separator, so the file name is joined with a leading
     * slash, giving that directory followed by "/jymart.apk".
     */
    public static String getUpdateApkPath(Context context) {
        // With no Context there is no directory to ask for, so the method skips straight to its
        // fallback.
        if (context != null) {
            return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/jymart.apk";
        }
        // Callers must treat the empty string as no path being available rather than as a usable
        // location.
        return "";
    }

    /**
     * Overwrites the reassignable service root with RELEASE_URL; calling it again changes nothing,
     * and nothing in this class restores the starting value, so any URL read before this call
     * keeps the earlier host.
     */
    public static final void setRootUrl() {
        WELVIVEX_SERVICERS_URL = RELEASE_URL;
    }

    public static void setReadyUrl(int type) {
    }

}
