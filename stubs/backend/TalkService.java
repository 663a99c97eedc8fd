// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
 * Talks and talk columns: browse, view, evaluate, play, buy. Collections: talks (userId,
 * title, coverImg, talkAbstract, slogan, price, status 1 published, talkCategoryIds "1,2",
 * talkColumnId, playCount, createTime), talkCategories, talkChapters (talkId, title, sort,
 * audioUrl), talkSections (talkId, chapterId, sort, pptImg, timeNode seconds, audioUrl),
 * talkColumns, talkEvaluates (parentId 0 an evaluation, else the author's reply), talkThumbs,
 * talkPlays. A talk is bought when a paid order of the talk or of its column is the caller's
 * (orders: productType talk/talkColumn, productId, status 1 paid). Audio without an uploaded file
 * gets a tone of its length.
 */
class TalkService {

    private static final String TALK = "talk";
    private static final String COLUMN = "talkColumn";

    private final Backend b;
    private final Shared.Evaluations evaluations;

    TalkService(Backend b) {
        this.b = b;
        evaluations = new Shared.Evaluations(b, "talkEvaluates", "talkId", "talkThumbs");
    }

    void register() {
        b.on("talk", "GetTalkCateogryList", this::getTalkCateogryList);
        b.on("talk", "GetTalkListByCategory", this::getTalkListByCategory);
        b.on("talk", "GetTalkListBySearch", this::getTalkListBySearch);
        b.on("talk", "GetTalkInfo", this::getTalkInfo);
        b.onUser("talk", "DeleteTalk", this::deleteTalk);
        b.on("talk", "GetTalkChapterList", this::getTalkChapterList);
        b.on("talk", "GetTalkAllSectionList", this::getTalkAllSectionList);
        b.onUser("talk", "GetAudioPlayAuth", this::getAudioPlayAuth);
        b.on("talk", "GetTalkColumnList", this::getTalkColumnList);
        b.on("talk", "GetTalkColumnInfo", this::getTalkColumnInfo);
        b.on("talk", "GetTalkEvaluateList", this::getTalkEvaluateList);
        b.onUser("talk", "SaveTalkEvaluate", this::saveTalkEvaluate);
        b.onUser("talk", "TalkEvaluateThumbsUp", evaluations::thumbsUp);
        b.onUser("talk", "DeleteTalkEvaluate", evaluations::delete);
        b.onUser("payment", "TalkPay", this::talkPay);
        b.onUser("payment", "TalkColumnPay", this::talkColumnPay);
    }

    // ---- browse ----

    private Object getTalkCateogryList(Backend.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : bySort(b.list("talkCategories"))) {
            list.add(category(c));
        }
        return ok(list);
    }

    /** Published talks, newest first; category 0 is every category. */
    private Object getTalkListByCategory(Backend.Req r) {
        int category = r.getInt("talkCategoryId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : b.list("talks")) {
            if (num(t.get("status")) == 1 && (category == 0 || categoryIds(t).contains(String.valueOf(category)))) {
                list.add(0, talkItem(t));
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    /** Published talks whose title holds the words searched for, newest first. */
    private Object getTalkListBySearch(Backend.Req r) {
        String words = r.get("searchBy").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : b.list("talks")) {
            if (num(t.get("status")) == 1 && String.valueOf(t.get("title")).contains(words)) {
                list.add(0, talkItem(t));
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    private Object getTalkInfo(Backend.Req r) {
        Map<String, Object> t = b.find("talks", "id", r.getInt("talkId"));
        if (t == null) {
            return fail(404, "Talk不存在");
        }
        Map<String, Object> me = b.me(r);
        Map<String, Object> d = talkItem(t);
        d.put("userId", num(t.get("userId")));
        d.put("isBuy", canPlay(me, t) ? 1 : 0);
        d.put("isEvaluate", me != null && evaluations.of(me, t) != null ? 1 : 0);
        d.put("talkAbstract", t.get("talkAbstract"));
        d.put("level", evaluations.level(t));
        d.put("status", num(t.get("status")));
        List<Map<String, Object>> sections = sections(t);
        double seconds = 0;
        for (Map<String, Object> s : sections) {
            seconds += money(s.get("timeNode"));
        }
        d.put("timeCount", seconds);
        d.put("pptCount", sections.size());
        List<Map<String, Object>> categories = new ArrayList<>();
        for (String id : categoryIds(t)) {
            Map<String, Object> c = b.find("talkCategories", "id", id);
            if (c != null) {
                categories.add(category(c));
            }
        }
        d.put("talkCategoryList", categories);
        return ok(d);
    }

    /** The author deletes his talk with its chapters and sections. */
    private Object deleteTalk(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> t = b.find("talks", "id", r.getInt("talkId"));
        if (t == null) {
            return fail(404, "Talk不存在");
        }
        if (!same(t.get("userId"), me.get("id"))) {
            return fail(403, "只能删除自己的Talk");
        }
        b.list("talks").remove(t);
        b.list("talkChapters").removeIf(c -> same(c.get("talkId"), t.get("id")));
        b.list("talkSections").removeIf(s -> same(s.get("talkId"), t.get("id")));
        return ok(null);
    }

    private Object getTalkChapterList(Backend.Req r) {
        Map<String, Object> t = b.find("talks", "id", r.getInt("talkId"));
        if (t == null) {
            return fail(404, "Talk不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : chapters(t)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.get("id"));
            m.put("title", c.get("title"));
            list.add(m);
        }
        return ok(list);
    }

    /** Every slide of the talk, chapter by chapter; only for who may play the whole talk. */
    private Object getTalkAllSectionList(Backend.Req r) {
        Map<String, Object> t = b.find("talks", "id", r.getInt("talkId"));
        if (t == null) {
            return fail(404, "Talk不存在");
        }
        if (!canPlay(b.me(r), t)) {
            return fail(403, "请先购买");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : sections(t)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s.get("id"));
            m.put("pptImg", b.link((String) s.get("pptImg")));
            m.put("timeNode", money(s.get("timeNode")));
            list.add(m);
        }
        return ok(list);
    }

    /**
     * The address of a chapter's audio (type 1) or of one slide's (type 0). The whole talk is open to
     * its author and its buyers, its first chapter to every logged-in user as a trial. A listener's
     * first play counts in playCount.
     */
    private Object getAudioPlayAuth(Backend.Req r, Map<String, Object> me) {
        boolean chapter = r.getInt("type") == 1;
        Map<String, Object> audio = b.find(chapter ? "talkChapters" : "talkSections", "id", r.getInt("audioId"));
        Map<String, Object> t = audio == null ? null : b.find("talks", "id", audio.get("talkId"));
        if (t == null) {
            return fail(404, "音频不存在");
        }
        List<Map<String, Object>> chapters = chapters(t);
        Object chapterId = chapter ? audio.get("id") : audio.get("chapterId");
        boolean trial = !chapters.isEmpty() && same(chapters.get(0).get("id"), chapterId);
        if (!trial && !canPlay(me, t)) {
            return fail(403, "请先购买");
        }
        if (!same(t.get("userId"), me.get("id")) && count(b.list("talkPlays"), "talkId", t.get("id"), "userId", me.get("id")) == 0) {
            Map<String, Object> play = new LinkedHashMap<>();
            play.put("talkId", t.get("id"));
            play.put("userId", me.get("id"));
            b.add("talkPlays", play);
            t.put("playCount", num(t.get("playCount")) + 1);
        }
        if (audio.get("audioUrl") == null) {
            double seconds = 0;
            for (Map<String, Object> s : chapter ? sectionsOf(audio) : Collections.singletonList(audio)) {
                seconds += money(s.get("timeNode"));
            }
            audio.put("audioUrl", b.putFile((chapter ? "talkchapter" : "talksection") + audio.get("id") + ".wav", Shared.wav(seconds, 8, 20)));
        }
        return ok(b.link((String) audio.get("audioUrl")));
    }

    // ---- columns ----

    private Object getTalkColumnList(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : bySort(b.list("talkColumns"))) {
            list.add(column(c, me));
        }
        return ok(page(list, r.getInt("page")));
    }

    private Object getTalkColumnInfo(Backend.Req r) {
        Map<String, Object> c = b.find("talkColumns", "id", r.getInt("talkColumnId"));
        if (c == null) {
            return fail(404, "专栏不存在");
        }
        Map<String, Object> me = b.me(r);
        Map<String, Object> d = column(c, me);
        d.put("posterImg", b.link((String) c.get("posterImg")));
        List<Map<String, Object>> talks = new ArrayList<>();
        for (Map<String, Object> t : columnTalks(c)) {
            Map<String, Object> m = talkItem(t);
            m.put("slogan", t.get("slogan"));
            m.put("isBuy", canPlay(me, t) ? 1 : 0);
            talks.add(m);
        }
        d.put("talkList", talks);
        return ok(d);
    }

    // ---- evaluations ----

    /** A talk's evaluations, newest first, each with the author's reply or null. */
    private Object getTalkEvaluateList(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        return ok(page(evaluations.list(r.getInt("talkId"), e -> evaluations.view(e, me)), r.getInt("page")));
    }

    /**
     * parentId 0: a buyer evaluates the talk once, scoring 1 to 10. Otherwise the talk's author
     * answers that evaluation once.
     */
    private Object saveTalkEvaluate(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> t = b.find("talks", "id", r.getInt("talkId"));
        if (t == null) {
            return fail(404, "Talk不存在");
        }
        boolean author = same(t.get("userId"), me.get("id"));
        Map<String, Object> failed = evaluations.save(r, me, t, !author && canPlay(me, t), author, "只有讲者能回复评价");
        return failed != null ? failed : ok(null);
    }

    // ---- buying ----

    private Object talkPay(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> t = b.find("talks", "id", r.getInt("talkId"));
        if (t == null || num(t.get("status")) != 1) {
            return fail(404, "Talk不存在");
        }
        if (canPlay(me, t)) {
            return fail(400, "您已购买过");
        }
        return pay(r, me, TALK, t);
    }

    private Object talkColumnPay(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> c = b.find("talkColumns", "id", r.getInt("talkColumnId"));
        if (c == null) {
            return fail(404, "专栏不存在");
        }
        if (paid(me, COLUMN, c.get("id"))) {
            return fail(400, "您已订阅过");
        }
        return pay(r, me, COLUMN, c);
    }

    /** Buys the talk or the column with the wallet or Alipay ({@link Shared#pay}). */
    private Object pay(Backend.Req r, Map<String, Object> me, String type, Map<String, Object> product) {
        return Shared.pay(b, r, me, type, 'T', product.get("id"), product.get("title"), money(product.get("price")),
                TALK.equals(type) ? "购买Talk" : "订阅专栏", true);
    }

    // ---- inside ----

    /** The author and the buyers of the talk or of its column. */
    private boolean canPlay(Map<String, Object> me, Map<String, Object> t) {
        return me != null && (same(t.get("userId"), me.get("id")) || paid(me, TALK, t.get("id"))
                || t.get("talkColumnId") != null && paid(me, COLUMN, t.get("talkColumnId")));
    }

    private boolean paid(Map<String, Object> me, String type, Object productId) {
        return Shared.paid(b, me.get("id"), type, productId);
    }

    /** A talk as the list beans read it, with its author's name and school. */
    private Map<String, Object> talkItem(Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.get("id"));
        m.put("title", t.get("title"));
        m.put("coverImg", b.link((String) t.get("coverImg")));
        m.put("price", money(t.get("price")));
        m.put("playCount", num(t.get("playCount")));
        Map<String, Object> u = b.find("users", "id", t.get("userId"));
        if (u != null) {
            m.put("userName", u.get("name"));
            m.put("userPhoto", b.link((String) u.get("photoUrl")));
            m.put("userSchool", u.get("universityName"));
            m.put("userDepartment", u.get("specialityName"));
            m.put("userGrade", num(u.get("grade")));
            m.put("userEducation", num(u.get("education")));
        }
        return m;
    }

    private Map<String, Object> column(Map<String, Object> c, Map<String, Object> me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.get("id"));
        m.put("title", c.get("title"));
        m.put("coverImg", b.link((String) c.get("coverImg")));
        m.put("columnAbstract", c.get("columnAbstract"));
        m.put("price", money(c.get("price")));
        m.put("totalPeriodical", num(c.get("totalPeriodical")));
        m.put("talkCount", columnTalks(c).size());
        m.put("nextTitle", c.get("nextTitle"));
        m.put("nextDate", c.get("nextDate"));
        m.put("isBuy", me != null && paid(me, COLUMN, c.get("id")) ? 1 : 0);
        return m;
    }

    private static Map<String, Object> category(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(c.get("id")));
        m.put("name", c.get("name"));
        m.put("sort", num(c.get("sort")));
        return m;
    }

    private static List<String> categoryIds(Map<String, Object> t) {
        return t.get("talkCategoryIds") == null ? Collections.emptyList()
                : Arrays.asList(String.valueOf(t.get("talkCategoryIds")).replace(" ", "").split(","));
    }

    private List<Map<String, Object>> chapters(Map<String, Object> t) {
        return sorted("talkChapters", "talkId", t.get("id"));
    }

    private List<Map<String, Object>> sectionsOf(Map<String, Object> chapter) {
        return sorted("talkSections", "chapterId", chapter.get("id"));
    }

    /** The items of the collection whose key is id, by sort. */
    private List<Map<String, Object>> sorted(String collection, String key, Object id) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : b.list(collection)) {
            if (same(m.get(key), id)) {
                list.add(m);
            }
        }
        return bySort(list);
    }

    private List<Map<String, Object>> sections(Map<String, Object> t) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : chapters(t)) {
            list.addAll(sectionsOf(c));
        }
        return list;
    }

    private List<Map<String, Object>> columnTalks(Map<String, Object> c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : b.list("talks")) {
            if (same(t.get("talkColumnId"), c.get("id")) && num(t.get("status")) == 1) {
                list.add(t);
            }
        }
        return bySort(list);
    }

    private static List<Map<String, Object>> bySort(List<Map<String, Object>> items) {
        List<Map<String, Object>> list = new ArrayList<>(items);
        list.sort(Comparator.comparingInt((Map<String, Object> m) -> num(m.get("sort"))).thenComparingInt(m -> num(m.get("id"))));
        return list;
    }

    private static int count(List<Map<String, Object>> list, String k1, Object v1, String k2, Object v2) {
        int n = 0;
        for (Map<String, Object> m : list) {
            if (same(m.get(k1), v1) && same(m.get(k2), v2)) {
                n++;
            }
        }
        return n;
    }
}
