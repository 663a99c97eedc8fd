// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.same;
import static backend.WalletService.money;

/**
 * Talks and talk columns (issue 10): browse, view, evaluate, play, buy. Collections: talks (userId,
 * title, coverImg, talkAbstract, slogan, price, status 1 published, talkCategoryIds "1,2",
 * talkColumnId, playCount, createTime), talkCategories, talkChapters (talkId, title, sort,
 * audioUrl), talkSections (talkId, chapterId, sort, pptImg, timeNode seconds, audioUrl),
 * talkColumns, talkEvaluates (parentId 0 an evaluation, else the author's reply), talkThumbs,
 * talkPlays. A talk is bought when a paid order of the talk or of its column is the caller's
 * (orders: productType talk/talkColumn, productId, status 1 paid). Audio without an uploaded file
 * gets a tone of its length, made here.
 */
class TalkService {

    private static final int PAGE_SIZE = 10;
    private static final String TALK = "talk";
    private static final String COLUMN = "talkColumn";
    private static final int ALIPAY = 1;
    private static final int WALLET = 3;

    private final Backend b;

    TalkService(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("talk", "GetTalkCateogryList", this::getTalkCateogryList);
        b.on("talk", "GetTalkListByCategory", this::getTalkListByCategory);
        b.on("talk", "GetTalkInfo", this::getTalkInfo);
        b.on("talk", "DeleteTalk", this::deleteTalk);
        b.on("talk", "GetTalkChapterList", this::getTalkChapterList);
        b.on("talk", "GetTalkAllSectionList", this::getTalkAllSectionList);
        b.on("talk", "GetAudioPlayAuth", this::getAudioPlayAuth);
        b.on("talk", "GetTalkColumnList", this::getTalkColumnList);
        b.on("talk", "GetTalkColumnInfo", this::getTalkColumnInfo);
        b.on("talk", "GetTalkEvaluateList", this::getTalkEvaluateList);
        b.on("talk", "SaveTalkEvaluate", this::saveTalkEvaluate);
        b.on("talk", "TalkEvaluateThumbsUp", this::talkEvaluateThumbsUp);
        b.on("talk", "DeleteTalkEvaluate", this::deleteTalkEvaluate);
        b.on("payment", "TalkPay", this::talkPay);
        b.on("payment", "TalkColumnPay", this::talkColumnPay);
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

    private Object getTalkInfo(Backend.Req r) {
        Map<String, Object> t = b.find("talks", "id", r.getInt("talkId"));
        if (t == null) {
            return fail(404, "Talk不存在");
        }
        Map<String, Object> me = b.me(r);
        Map<String, Object> d = talkItem(t);
        d.put("userId", num(t.get("userId")));
        d.put("isBuy", canPlay(me, t) ? 1 : 0);
        d.put("isEvaluate", me != null && evaluationOf(me, t) != null ? 1 : 0);
        d.put("talkAbstract", t.get("talkAbstract"));
        d.put("level", level(t));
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
    private Object deleteTalk(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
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
    private Object getAudioPlayAuth(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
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
            audio.put("audioUrl", b.putFile((chapter ? "talkchapter" : "talksection") + audio.get("id") + ".wav", tone(seconds)));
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
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : b.list("talkEvaluates")) {
            if (same(e.get("talkId"), r.getInt("talkId")) && num(e.get("parentId")) == 0) {
                Map<String, Object> item = evaluation(e, me);
                Map<String, Object> reply = b.find("talkEvaluates", "parentId", e.get("id"));
                item.put("reply", reply == null ? null : evaluation(reply, me));
                list.add(0, item);
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    /**
     * parentId 0: a buyer evaluates the talk once, scoring 1 to 10. Otherwise the talk's author
     * answers that evaluation once.
     */
    private Object saveTalkEvaluate(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
        Map<String, Object> t = b.find("talks", "id", r.getInt("talkId"));
        if (t == null) {
            return fail(404, "Talk不存在");
        }
        String content = r.get("content").trim();
        if (content.isEmpty()) {
            return fail(400, "评价内容不能为空");
        }
        int parentId = r.getInt("parentId");
        if (parentId == 0) {
            if (same(t.get("userId"), me.get("id")) || !canPlay(me, t)) {
                return fail(403, "购买后才能评价");
            }
            if (evaluationOf(me, t) != null) {
                return fail(400, "您已评价过");
            }
            if (r.getInt("level") < 1 || r.getInt("level") > 10) {
                return fail(400, "请您打分");
            }
        } else {
            Map<String, Object> parent = b.find("talkEvaluates", "id", parentId);
            if (parent == null || !same(parent.get("talkId"), t.get("id")) || num(parent.get("parentId")) != 0) {
                return fail(404, "评价不存在");
            }
            if (!same(t.get("userId"), me.get("id"))) {
                return fail(403, "只有讲者能回复评价");
            }
            if (b.find("talkEvaluates", "parentId", parentId) != null) {
                return fail(400, "已回复过");
            }
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("talkId", t.get("id"));
        e.put("userId", me.get("id"));
        e.put("parentId", parentId);
        e.put("level", parentId == 0 ? r.getInt("level") : 0);
        e.put("content", content);
        e.put("evaluateImgs", r.get("evaluateImgs"));
        e.put("createTime", Backend.now());
        b.add("talkEvaluates", e);
        return ok(null);
    }

    /** Likes the evaluation, or takes the caller's like back. */
    private Object talkEvaluateThumbsUp(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
        Map<String, Object> e = b.find("talkEvaluates", "id", r.getInt("evaluateId"));
        if (e == null) {
            return fail(404, "评价不存在");
        }
        for (Iterator<Map<String, Object>> it = b.list("talkThumbs").iterator(); it.hasNext(); ) {
            Map<String, Object> th = it.next();
            if (same(th.get("evaluateId"), e.get("id")) && same(th.get("userId"), me.get("id"))) {
                it.remove();
                return ok(null);
            }
        }
        Map<String, Object> th = new LinkedHashMap<>();
        th.put("evaluateId", e.get("id"));
        th.put("userId", me.get("id"));
        b.add("talkThumbs", th);
        return ok(null);
    }

    /** The writer deletes his evaluation (with its reply and likes) or his reply. */
    private Object deleteTalkEvaluate(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
        Map<String, Object> e = b.find("talkEvaluates", "id", r.getInt("evaluateId"));
        if (e == null) {
            return fail(404, "评价不存在");
        }
        if (!same(e.get("userId"), me.get("id"))) {
            return fail(403, "只能删除自己的评价");
        }
        b.list("talkEvaluates").removeIf(x -> x == e || same(x.get("parentId"), e.get("id")));
        b.list("talkThumbs").removeIf(th -> same(th.get("evaluateId"), e.get("id")));
        return ok(null);
    }

    // ---- buying ----

    private Object talkPay(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
        Map<String, Object> t = b.find("talks", "id", r.getInt("talkId"));
        if (t == null || num(t.get("status")) != 1) {
            return fail(404, "Talk不存在");
        }
        if (canPlay(me, t)) {
            return fail(400, "您已购买过");
        }
        return pay(r, me, TALK, t);
    }

    private Object talkColumnPay(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
        Map<String, Object> c = b.find("talkColumns", "id", r.getInt("talkColumnId"));
        if (c == null) {
            return fail(404, "专栏不存在");
        }
        if (paid(me, COLUMN, c.get("id"))) {
            return fail(400, "您已订阅过");
        }
        return pay(r, me, COLUMN, c);
    }

    /**
     * Wallet: the price leaves the balance at once and the order is paid. Alipay: an unpaid order and
     * the order string for Alipay; it is paid when Alipay's server reports it.
     */
    private Object pay(Backend.Req r, Map<String, Object> me, String type, Map<String, Object> product) {
        int payType = r.getInt("payType");
        if (payType != WALLET && payType != ALIPAY) {
            return fail(400, "请选择支付方式");
        }
        double price = money(product.get("price"));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderCode", String.format("%sT%04d", Backend.now().replaceAll("\\D", ""), b.list("orders").size() + 1));
        order.put("userId", me.get("id"));
        order.put("productType", type);
        order.put("productId", product.get("id"));
        order.put("productName", product.get("title"));
        order.put("amount", price);
        order.put("createTime", Backend.now());
        if (payType == ALIPAY) {
            order.put("status", 0);
            b.add("orders", order);
            return ok(orderString(order));
        }
        double balance = money(me.get("totalAmount"));
        if (balance < price) {
            return fail(400, "余额不足");
        }
        me.put("totalAmount", Math.round((balance - price) * 100) / 100.0);
        order.put("status", 1);
        order.put("payTime", Backend.now());
        b.add("orders", order);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("userId", me.get("id"));
        record.put("recordType", 2);
        record.put("productTypeName", TALK.equals(type) ? "购买Talk" : "订阅专栏");
        record.put("productName", product.get("title"));
        record.put("amount", price);
        record.put("createTime", Backend.now());
        b.add("transactions", record);
        return ok(order.get("orderCode"));
    }

    // ---- inside ----

    /** The author and the buyers of the talk or of its column. */
    private boolean canPlay(Map<String, Object> me, Map<String, Object> t) {
        return me != null && (same(t.get("userId"), me.get("id")) || paid(me, TALK, t.get("id"))
                || t.get("talkColumnId") != null && paid(me, COLUMN, t.get("talkColumnId")));
    }

    private boolean paid(Map<String, Object> me, String type, Object productId) {
        for (Map<String, Object> o : b.list("orders")) {
            if (same(o.get("userId"), me.get("id")) && type.equals(o.get("productType"))
                    && same(o.get("productId"), productId) && num(o.get("status")) == 1) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> evaluationOf(Map<String, Object> me, Map<String, Object> t) {
        for (Map<String, Object> e : b.list("talkEvaluates")) {
            if (same(e.get("talkId"), t.get("id")) && same(e.get("userId"), me.get("id")) && num(e.get("parentId")) == 0) {
                return e;
            }
        }
        return null;
    }

    /** The mean score of the talk's evaluations, one decimal; 0 without any. */
    private double level(Map<String, Object> t) {
        int n = 0;
        int sum = 0;
        for (Map<String, Object> e : b.list("talkEvaluates")) {
            if (same(e.get("talkId"), t.get("id")) && num(e.get("parentId")) == 0) {
                n++;
                sum += num(e.get("level"));
            }
        }
        return n == 0 ? 0 : Math.round(sum * 10.0 / n) / 10.0;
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

    private Map<String, Object> evaluation(Map<String, Object> e, Map<String, Object> me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.get("id"));
        m.put("userId", num(e.get("userId")));
        Map<String, Object> u = b.find("users", "id", e.get("userId"));
        m.put("userName", u == null ? "" : u.get("name"));
        m.put("userPhoto", u == null ? "" : b.link((String) u.get("photoUrl")));
        m.put("createTime", e.get("createTime"));
        m.put("content", e.get("content"));
        m.put("level", num(e.get("level")));
        m.put("evaluateImgs", e.get("evaluateImgs") == null ? "" : e.get("evaluateImgs"));
        m.put("thumbsUpCount", b.count("talkThumbs", "evaluateId", e.get("id")));
        m.put("isThumbsUp", me != null && count(b.list("talkThumbs"), "evaluateId", e.get("id"), "userId", me.get("id")) > 0 ? 1 : 0);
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
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : b.list("talkChapters")) {
            if (same(c.get("talkId"), t.get("id"))) {
                list.add(c);
            }
        }
        return bySort(list);
    }

    private List<Map<String, Object>> sectionsOf(Map<String, Object> chapter) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : b.list("talkSections")) {
            if (same(s.get("chapterId"), chapter.get("id"))) {
                list.add(s);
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

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, int p) {
        int from = Math.max(p - 1, 0) * PAGE_SIZE;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())));
    }

    /** Alipay's app-pay order string: what is paid and by which order. */
    private static String orderString(Map<String, Object> order) {
        String biz = "{\"out_trade_no\":\"" + order.get("orderCode") + "\",\"total_amount\":\""
                + String.format("%.2f", money(order.get("amount"))) + "\",\"subject\":\"" + order.get("productName")
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        try {
            return "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + URLEncoder.encode(biz, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A WAV file of the given length: a quiet 440 Hz tone, 8 kHz 8-bit mono. */
    private static byte[] tone(double seconds) {
        int rate = 8000;
        int n = (int) (seconds * rate);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + n);
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        le(out, 36 + n, 4);
        out.write('W'); out.write('A'); out.write('V'); out.write('E');
        out.write('f'); out.write('m'); out.write('t'); out.write(' ');
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        le(out, n, 4);
        for (int i = 0; i < n; i++) {
            out.write(128 + (int) (20 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((v >> (8 * i)) & 0xff);
        }
    }
}
