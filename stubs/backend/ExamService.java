// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.same;
import static backend.Shared.page;
import static backend.WalletService.money;

/**
 * Exam references: audio reference material on a school and major. Collections:
 * examReferences (userId, title, coverImg, price in whole yuan, status 0 draft, 2 in review,
 * 1 published, university and speciality as comma lists of ids, tags [{name}], createTime),
 * examChapters (examReferenceId, title, timeLength seconds, audioUrl, sort), examReferenceTemplates
 * (title, describe: the pages to record). A reference is bought when a paid order of it is the
 * caller's (orders: productType examReference, productId, status 1).
 */
class ExamService {

    static final String EXAM = "examReference";
    private static final int DRAFT = 0;
    private static final int PUBLISHED = 1;
    private static final int IN_REVIEW = 2;

    private final Backend b;
    private final Gson gson = new Gson();
    private int uploads;

    ExamService(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("exam_reference", "GetExamReferenceList", this::getExamReferenceList);
        b.on("exam_reference", "GetExamReferenceListByCategory", this::getExamReferenceListByCategory);
        b.on("exam_reference", "GetExamReferenceListBySearch", this::getExamReferenceListBySearch);
        b.on("exam_reference", "GetExamReferenceInfo", this::getExamReferenceInfo);
        b.on("exam_reference", "GetExamReferenceChapterList", this::getExamReferenceChapterList);
        b.onUser("exam_reference", "GetAudioPlayAuth", this::getAudioPlayAuth);
        b.onUser("exam_reference", "DeleteExamReferenceList", this::deleteExamReferenceList);
        b.onUser("exam_reference", "GetMyExamReferenceList", this::getMyExamReferenceList);
        b.on("exam_reference", "GetUserExamReferenceList", this::getUserExamReferenceList);
        b.onUser("exam_reference", "SaveExamReference", this::saveExamReference);
        b.onUser("exam_reference", "EditExamReference", this::editExamReference);
        b.on("exam_reference", "GetExamReferenceTemplate", this::getExamReferenceTemplate);
        b.onUser("exam_reference", "UploadAudio", this::uploadAudio);
        b.onUser("exam_reference", "SaveExamReferenceAudioInfo", this::saveExamReferenceAudioInfo);
        b.onUser("payment", "ExamReferencePay", this::examReferencePay);
    }

    // ---- browse ----

    private Object getExamReferenceList(Backend.Req r) {
        return ok(page(published(0), r.getInt("page")));
    }

    /** Published references of the school or the major whose id is categoryId; 0 is every one. */
    private Object getExamReferenceListByCategory(Backend.Req r) {
        return ok(page(published(r.getInt("categoryId")), r.getInt("page")));
    }

    /** Published references whose title holds the words searched for; no words, every one. */
    private Object getExamReferenceListBySearch(Backend.Req r) {
        String words = r.get("searchBy").trim();
        List<Map<String, Object>> list = published(0);
        list.removeIf(e -> !String.valueOf(e.get("title")).contains(words));
        return ok(page(list, r.getInt("page")));
    }

    /** Others see a published reference only; the author sees his own in any state. */
    private Object getExamReferenceInfo(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        Map<String, Object> e = visible(me, r.getInt("examReferenceId"));
        if (e == null) {
            return fail(404, "考情内参不存在");
        }
        Map<String, Object> d = item(e);
        d.put("price", num(e.get("price")));
        d.put("isBuy", bought(me, e) ? 1 : 0);
        Map<String, Object> u = b.find("users", "id", e.get("userId"));
        if (u != null) {
            d.put("userName", u.get("name"));
            d.put("userPhoto", b.link((String) u.get("photoUrl")));
            d.put("userSchool", u.get("universityName"));
            d.put("userDepartment", u.get("specialityName"));
            d.put("userGrade", num(u.get("grade")));
            d.put("userEducation", num(u.get("education")));
        }
        return ok(d);
    }

    private Object getExamReferenceChapterList(Backend.Req r) {
        Map<String, Object> e = visible(b.me(r), r.getInt("examReferenceId"));
        if (e == null) {
            return fail(404, "考情内参不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : chapters(e)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.get("id"));
            m.put("title", c.get("title"));
            m.put("timeLength", money(c.get("timeLength")));
            list.add(m);
        }
        return ok(list);
    }

    /** The address of a chapter's audio, for the author and the buyers only. */
    private Object getAudioPlayAuth(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> c = b.find("examChapters", "id", r.getInt("chapterId"));
        Map<String, Object> e = c == null ? null : b.find("examReferences", "id", c.get("examReferenceId"));
        if (e == null || !same(e.get("id"), r.getInt("examReferenceId"))) {
            return fail(404, "音频不存在");
        }
        if (!bought(me, e)) {
            return fail(403, "请先购买");
        }
        if (c.get("audioUrl") == null) {
            c.put("audioUrl", b.putFile("examchapter" + c.get("id") + ".wav", Shared.wav(Math.max(money(c.get("timeLength")), 1), 16, 2000)));
        }
        return ok(b.link((String) c.get("audioUrl")));
    }

    /** The author deletes his reference with its chapters. */
    private Object deleteExamReferenceList(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> e = b.find("examReferences", "id", r.getInt("examReferenceId"));
        if (e == null) {
            return fail(404, "考情内参不存在");
        }
        if (!same(e.get("userId"), me.get("id"))) {
            return fail(403, "只能删除自己的考情内参");
        }
        b.list("examReferences").remove(e);
        b.list("examChapters").removeIf(c -> same(c.get("examReferenceId"), e.get("id")));
        return ok(null);
    }

    /** The caller's submitted references (in review or published), newest first. */
    private Object getMyExamReferenceList(Backend.Req r, Map<String, Object> me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : newestFirst()) {
            if (same(e.get("userId"), me.get("id")) && num(e.get("status")) != DRAFT) {
                list.add(item(e));
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    private Object getUserExamReferenceList(Backend.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : newestFirst()) {
            if (same(e.get("userId"), r.getInt("userId")) && num(e.get("status")) == PUBLISHED) {
                list.add(item(e));
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    // ---- publish ----

    /** Step one: a draft with its title, schools and majors; answers its id. */
    private Object saveExamReference(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> e = new LinkedHashMap<>();
        String error = fill(e, r);
        if (error != null) {
            return fail(400, error);
        }
        e.put("userId", me.get("id"));
        e.put("coverImg", "/files/banner.png");
        e.put("price", 0);
        e.put("status", DRAFT);
        e.put("createTime", Backend.now());
        return ok(b.add("examReferences", e).get("id"));
    }

    private Object editExamReference(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> e = b.find("examReferences", "id", r.getInt("examReferenceId"));
        if (e == null) {
            return fail(404, "考情内参不存在");
        }
        if (!same(e.get("userId"), me.get("id"))) {
            return fail(403, "只能编辑自己的考情内参");
        }
        String error = fill(e, r);
        return error != null ? fail(400, error) : ok(e.get("id"));
    }

    private Object getExamReferenceTemplate(Backend.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : b.list("examReferenceTemplates")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", t.get("title"));
            m.put("describe", t.get("describe"));
            list.add(m);
        }
        return ok(list);
    }

    /** Stores one page's recorded audio (base64) for the author's reference; answers its address. */
    private Object uploadAudio(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> e = b.find("examReferences", "id", r.getInt("examReferenceId"));
        if (e == null || !same(e.get("userId"), me.get("id"))) {
            return fail(404, "考情内参不存在");
        }
        byte[] bytes = Shared.upload(r);
        if (bytes == null) {
            return fail(400, "音频数据有误");
        }
        String ext = r.get("extName").isEmpty() ? "mp3" : r.get("extName");
        return ok(b.putFile("exam" + e.get("id") + "-" + (++uploads) + "." + ext, bytes));
    }

    /**
     * Submits the reference: each recorded page becomes a chapter (its title, audio and length), and
     * the reference waits for review.
     */
    private Object saveExamReferenceAudioInfo(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> e = b.find("examReferences", "id", r.getInt("examReferenceId"));
        if (e == null || !same(e.get("userId"), me.get("id"))) {
            return fail(404, "考情内参不存在");
        }
        List<Map<String, Object>> pages;
        try {
            pages = gson.fromJson(r.get("jsonData"), new TypeToken<List<Map<String, Object>>>() {}.getType());
        } catch (JsonParseException ex) {
            return fail(400, "音频信息有误");
        }
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (Map<String, Object> p : pages == null ? new ArrayList<Map<String, Object>>() : pages) {
            String audio = p.get("audioUrl") == null ? "" : String.valueOf(p.get("audioUrl"));
            if (!audio.isEmpty()) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("examReferenceId", e.get("id"));
                c.put("title", p.get("title"));
                c.put("timeLength", num(p.get("timeLength")));
                c.put("audioUrl", audio);
                c.put("sort", chapters.size() + 1);
                chapters.add(c);
            }
        }
        if (chapters.isEmpty()) {
            return fail(400, "未录制音频信息不可提交");
        }
        b.list("examChapters").removeIf(c -> same(c.get("examReferenceId"), e.get("id")));
        for (Map<String, Object> c : chapters) {
            b.add("examChapters", c);
        }
        e.put("status", IN_REVIEW);
        e.put("updateTime", Backend.now());
        return ok(null);
    }

    /** Copies title, schools and majors from the form, with their names as tags; answers what is missing, or null. */
    private String fill(Map<String, Object> e, Backend.Req r) {
        if (r.get("title").trim().isEmpty()) {
            return "请输入标题";
        }
        List<String> schools = ids(r.get("university"));
        List<String> majors = ids(r.get("speciality"));
        if (schools.isEmpty()) {
            return "请选择适用院校";
        }
        if (majors.isEmpty()) {
            return "请选择适用专业";
        }
        List<Map<String, Object>> tags = new ArrayList<>();
        addTags(tags, "universities", schools);
        addTags(tags, "specialities", majors);
        e.put("title", r.get("title").trim());
        e.put("university", String.join(",", schools));
        e.put("speciality", String.join(",", majors));
        e.put("tags", tags);
        return null;
    }

    private void addTags(List<Map<String, Object>> tags, String collection, List<String> ids) {
        for (String id : ids) {
            Map<String, Object> m = b.find(collection, "id", id);
            if (m != null) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("name", m.get("name"));
                tags.add(tag);
            }
        }
    }

    // ---- buying ----

    /** Buys the reference with the wallet or Alipay ({@link Shared#pay}). */
    private Object examReferencePay(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> e = b.find("examReferences", "id", r.getInt("examReferenceId"));
        if (e == null || num(e.get("status")) != PUBLISHED) {
            return fail(404, "考情内参不存在");
        }
        if (bought(me, e)) {
            return fail(400, "您已购买过");
        }
        return Shared.pay(b, r, me, EXAM, 'E', e.get("id"), e.get("title"), money(e.get("price")), "购买考情内参", false);
    }

    // ---- inside ----

    /** The author, or a paid order of the reference. */
    private boolean bought(Map<String, Object> me, Map<String, Object> e) {
        if (me == null) {
            return false;
        }
        if (same(e.get("userId"), me.get("id"))) {
            return true;
        }
        return Shared.paid(b, me.get("id"), EXAM, e.get("id"));
    }

    private Map<String, Object> visible(Map<String, Object> me, int id) {
        Map<String, Object> e = b.find("examReferences", "id", id);
        if (e == null || num(e.get("status")) != PUBLISHED && (me == null || !same(e.get("userId"), me.get("id")))) {
            return null;
        }
        return e;
    }

    private List<Map<String, Object>> published(int category) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : newestFirst()) {
            if (num(e.get("status")) == PUBLISHED && (category == 0
                    || ids(e.get("university")).contains(String.valueOf(category))
                    || ids(e.get("speciality")).contains(String.valueOf(category)))) {
                list.add(item(e));
            }
        }
        return list;
    }

    private List<Map<String, Object>> newestFirst() {
        List<Map<String, Object>> list = new ArrayList<>(b.list("examReferences"));
        list.sort(Comparator.comparing((Map<String, Object> e) -> String.valueOf(e.get("createTime"))).reversed());
        return list;
    }

    private List<Map<String, Object>> chapters(Map<String, Object> e) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : b.list("examChapters")) {
            if (same(c.get("examReferenceId"), e.get("id"))) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingInt(c -> num(c.get("sort"))));
        return list;
    }

    /** A reference as the list beans read it. */
    private Map<String, Object> item(Map<String, Object> e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.get("id"));
        m.put("userId", num(e.get("userId")));
        m.put("title", e.get("title"));
        m.put("coverImg", b.link((String) e.get("coverImg")));
        m.put("price", money(e.get("price")));
        m.put("status", num(e.get("status")));
        m.put("tags", e.get("tags") == null ? new ArrayList<>() : e.get("tags"));
        return m;
    }

    private static List<String> ids(Object commaList) {
        List<String> list = new ArrayList<>();
        for (String s : String.valueOf(commaList == null ? "" : commaList).split(",")) {
            if (!s.trim().isEmpty() && !s.trim().equals("0")) {
                list.add(s.trim());
            }
        }
        return list;
    }
}
