// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.same;

/**
 * Endpoints of one area of the app, whatever .asmx service they belong to: publishing articles and the note categories.
 * Published notes go to the collection notes as CommunityService reads them (userId, title, content,
 * coverImg, categoryId, specialId, createTime); a seeded hongbaoRules item with action "note" gives
 * the author a red envelope for his first notes of the day. Also publishing talks, in
 * TalkService's shape: SaveTalk makes an unpublished talk (status 0) with its chapters, and
 * SaveTalkAudioInfo gives the chapters their audio and slides (talkSections) and publishes it.
 */
class ArticleService {

    private final Backend b;
    private int uploads;

    ArticleService(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("note", "UpLoadImg", this::upLoadImg);
        b.on("note", "UpLoadCoverImg", this::upLoadCoverImg);
        b.on("note", "SaveNote", this::saveNote);
        b.on("note", "EditNote", this::editNote);
        b.on("note", "SaveSpecialNote", this::saveSpecialNote);

        b.on("talk", "GetTalkPriceList", this::getTalkPriceList);
        b.on("talk", "UploadCoverImg", this::upLoadCoverImg);
        b.on("talk", "UploadTalkAbstractImg", this::upLoadCoverImg);
        b.on("talk", "UploadTalkSectionImg", this::upLoadCoverImg);
        b.on("talk", "UploadTalkSectionAudio", this::uploadTalkSectionAudio);
        b.on("talk", "SaveTalk", this::saveTalk);
        b.on("talk", "EditTalk", this::editTalk);
        b.onUser("talk", "SaveTalkAudioInfo", this::saveTalkAudioInfo);
    }

    /** An image inside the article: answers its path, which the editor puts after the image host. */
    private Object upLoadImg(Backend.Req r) {
        Object stored = store(r);
        if (stored instanceof Map) {
            return stored;
        }
        return ok("/upload/" + stored);
    }

    /** The article's cover: answers its full address. */
    private Object upLoadCoverImg(Backend.Req r) {
        Object stored = store(r);
        if (stored instanceof Map) {
            return stored;
        }
        return ok(b.url() + "/upload/" + stored);
    }

    /** Stores a base64 image sent by the caller; answers the file name, or the failure answer. */
    private Object store(Backend.Req r) {
        return store(r, "note", "jpg");
    }

    private Object store(Backend.Req r, String prefix, String ext) {
        if (b.me(r) == null) {
            return fail(401, "请先登录");
        }
        byte[] bytes = Shared.upload(r);
        if (bytes == null) {
            return fail(400, "图片数据有误");
        }
        String name = prefix + (++uploads) + "." + ext;
        b.putUpload(name, bytes);
        return name;
    }

    /** Publishes a new note; answers its id and, when the rule grants one, a red envelope. */
    private Object saveNote(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        Object wrong = check(me, r);
        if (wrong != null) {
            return wrong;
        }
        Map<String, Object> n = b.add("notes", note(me, r, 0));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("noteId", n.get("id"));
        Map<String, Object> hongbao = Shared.hongbao(b, me, "note");
        if (hongbao != null) {
            d.put("hongbao", hongbao);
        }
        return ok(d);
    }

    /** Publishes a note into a topic (special). */
    private Object saveSpecialNote(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        Object wrong = check(me, r);
        if (wrong != null) {
            return wrong;
        }
        if (b.find("specials", "id", r.get("specialId")) == null) {
            return fail(404, "专题不存在");
        }
        b.add("notes", note(me, r, r.getInt("specialId")));
        return ok(null);
    }

    /** Only the author edits his note: title, content, category and cover are replaced. */
    private Object editNote(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        Object wrong = check(me, r);
        if (wrong != null) {
            return wrong;
        }
        Map<String, Object> n = b.find("notes", "id", r.get("noteId"));
        if (n == null) {
            return fail(404, "文章不存在或已删除");
        }
        if (!same(n.get("userId"), me.get("id"))) {
            return fail(403, "只能编辑自己的文章");
        }
        n.put("title", r.get("title"));
        n.put("content", r.get("content"));
        n.put("categoryId", r.getInt("categoryId"));
        n.put("coverImg", r.get("coverImg"));
        n.put("modifyTime", Backend.now());
        return ok(null);
    }

    /** The failure answer when the caller may not publish this note, or null. */
    private Object check(Map<String, Object> me, Backend.Req r) {
        if (me == null) {
            return fail(401, "请先登录");
        }
        if (num(me.get("authenticate")) != 1) {
            return fail(403, "请先完成身份认证");
        }
        if (r.get("title").trim().isEmpty()) {
            return fail(400, "请输入标题");
        }
        if (r.get("content").trim().isEmpty()) {
            return fail(400, "请输入内容");
        }
        if (b.find("noteCategories", "id", r.get("categoryId")) == null) {
            return fail(400, "请选择文章分类");
        }
        return null;
    }

    private static Map<String, Object> note(Map<String, Object> me, Backend.Req r, int specialId) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("userId", me.get("id"));
        n.put("title", r.get("title"));
        n.put("content", r.get("content"));
        n.put("coverImg", r.get("coverImg"));
        n.put("categoryId", r.getInt("categoryId"));
        n.put("specialId", specialId);
        n.put("createTime", Backend.now());
        return n;
    }

    // ---- talks ----

    /** The prices a talk may be sold for, as seeded. */
    private Object getTalkPriceList(Backend.Req r) {
        List<Double> prices = new ArrayList<>();
        for (Map<String, Object> p : b.list("talkPrices")) {
            prices.add(WalletService.money(p.get("price")));
        }
        return ok(prices);
    }

    /** A section's recorded audio (base64, extName its type): answers its address. */
    private Object uploadTalkSectionAudio(Backend.Req r) {
        Map<String, Object> t = b.find("talks", "id", r.get("talkId"));
        if (t == null || !same(t.get("userId"), r.userId)) {
            return fail(404, "Talk不存在");
        }
        Object stored = store(r, "talkaudio", r.get("extName").isEmpty() ? "mp3" : r.get("extName"));
        if (stored instanceof Map) {
            return stored;
        }
        return ok(b.url() + "/upload/" + stored);
    }

    /** A new talk with its chapters, unpublished until its audio is saved; answers its id. */
    private Object saveTalk(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        Object wrong = checkTalk(me, r);
        if (wrong != null) {
            return wrong;
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("userId", me.get("id"));
        t.put("status", 0);
        t.put("playCount", 0);
        t.put("createTime", Backend.now());
        talkFields(t, r);
        t = b.add("talks", t);
        chapters(t, r.get("talkChapters"));
        return ok(java.util.Collections.singletonMap("talkId", t.get("id")));
    }

    /** The author changes his talk; the chapter titles are set in order, extra chapters go. */
    private Object editTalk(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        Object wrong = checkTalk(me, r);
        if (wrong != null) {
            return wrong;
        }
        Map<String, Object> t = b.find("talks", "id", r.get("talkId"));
        if (t == null || !same(t.get("userId"), me.get("id"))) {
            return fail(404, "Talk不存在");
        }
        talkFields(t, r);
        chapters(t, r.get("talkChapters"));
        return ok(java.util.Collections.singletonMap("talkId", t.get("id")));
    }

    /**
     * jsonData: for each chapter {id, audioUrl, sections: [{pptImg, audioUrl, timeNode}]}. The
     * chapters' slides are replaced and the talk is published.
     */
    private Object saveTalkAudioInfo(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> t = b.find("talks", "id", r.get("talkId"));
        if (t == null || !same(t.get("userId"), me.get("id"))) {
            return fail(404, "Talk不存在");
        }
        List<Map<String, Object>> chapters = new Gson().fromJson(r.get("jsonData"),
                new TypeToken<List<Map<String, Object>>>() {}.getType());
        if (chapters == null || chapters.isEmpty()) {
            return fail(400, "未录制音频信息不可提交");
        }
        for (Map<String, Object> c : chapters) {
            Map<String, Object> chapter = b.find("talkChapters", "id", num(c.get("id")));
            if (chapter == null || !same(chapter.get("talkId"), t.get("id"))) {
                return fail(404, "目录不存在");
            }
            chapter.put("audioUrl", c.get("audioUrl"));
            b.list("talkSections").removeIf(s -> same(s.get("chapterId"), chapter.get("id")));
            int sort = 0;
            for (Object o : (List<?>) c.get("sections")) {
                Map<?, ?> s = (Map<?, ?>) o;
                Map<String, Object> section = new LinkedHashMap<>();
                section.put("talkId", t.get("id"));
                section.put("chapterId", chapter.get("id"));
                section.put("sort", ++sort);
                section.put("pptImg", s.get("pptImg"));
                section.put("audioUrl", s.get("audioUrl"));
                section.put("timeNode", num(s.get("timeNode")));
                b.add("talkSections", section);
            }
        }
        t.put("status", 1);
        return ok(null);
    }

    private Object checkTalk(Map<String, Object> me, Backend.Req r) {
        if (me == null) {
            return fail(401, "请先登录");
        }
        if (num(me.get("authenticate")) != 1) {
            return fail(403, "请先完成身份认证");
        }
        if (r.get("title").trim().isEmpty()) {
            return fail(400, "请输入标题");
        }
        if (r.get("talkChapters").trim().isEmpty()) {
            return fail(400, "请添加目录");
        }
        return null;
    }

    private static void talkFields(Map<String, Object> t, Backend.Req r) {
        t.put("title", r.get("title"));
        t.put("coverImg", r.get("coverImg"));
        t.put("talkAbstract", r.get("talkAbstract"));
        t.put("price", WalletService.money(r.get("price")));
    }

    /** Sets the talk's chapters to the comma-separated titles, keeping the ids of those in place. */
    private void chapters(Map<String, Object> t, String titles) {
        List<Map<String, Object>> old = new ArrayList<>();
        for (Map<String, Object> c : b.list("talkChapters")) {
            if (same(c.get("talkId"), t.get("id"))) {
                old.add(c);
            }
        }
        old.sort(java.util.Comparator.comparingInt((Map<String, Object> c) -> num(c.get("sort"))));
        String[] names = titles.split(",");
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> c = i < old.size() ? old.get(i) : new LinkedHashMap<>();
            c.put("title", names[i].trim());
            c.put("sort", i + 1);
            if (i >= old.size()) {
                c.put("talkId", t.get("id"));
                b.add("talkChapters", c);
            }
        }
        for (int i = names.length; i < old.size(); i++) {
            Object id = old.get(i).get("id");
            b.list("talkChapters").remove(old.get(i));
            b.list("talkSections").removeIf(s -> same(s.get("chapterId"), id));
        }
    }
}
