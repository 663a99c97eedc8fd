// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.same;
import static backend.Shared.page;

/**
 * The personal center: profile edits, a user's releases, the caller's purchases (paid
 * orders: productType talk, talkColumn, datum, examReference), collections, coupons (userId, amount,
 * status 1 unused 3 used, createTime, endTime; past endTime an unused one is expired, 2), follows
 * and notices. Notices are the messages collection (userId, fromUserId, type thumbsup, collection,
 * follow, comment or system, noteId, commentId, msgType, msgContent, isRead), read when listed;
 * evaluation notices are the evaluations of the caller's talks, materials and answers.
 */
class PersonalService {

    /** productType of a notice's product, as the notice screens read it. */
    private static final int NOTE = 1;
    private static final int TALK = 12;
    private static final int DATUM = 14;
    private static final int PROBLEM = 0;

    private final Backend b;

    PersonalService(Backend b) {
        this.b = b;
    }

    void register() {
        b.onUser("personal_center", "UpdateUserSex", this::updateUserSex);
        b.onUser("personal_center", "UpdateUserName", this::updateUserName);
        b.onUser("personal_center", "UpdateUserSign", this::updateUserSign);
        b.on("personal_center", "GetMyNote", this::getMyNote);
        b.onUser("personal_center", "GetCollectionNoteList", this::getCollectionNoteList);
        b.onUser("personal_center", "GetMyCoupons", this::getMyCoupons);
        b.on("personal_center", "GetMyFollowUser", r -> follows(r, "userId", "followUserId", "isFollow2"));
        b.on("personal_center", "GetMyFans", r -> follows(r, "followUserId", "userId", "isFollow"));
        b.onUser("personal_center", "GetNoticeMsgList", this::getNoticeMsgList);
        b.on("personal_center", "GetThumbsupMsgList", r -> messages(r, "thumbsup"));
        b.on("personal_center", "GetCollectionMsgList", r -> messages(r, "collection"));
        b.on("personal_center", "GetFollowMsgList", r -> messages(r, "follow"));
        b.on("personal_center", "GetCommentMsgList", r -> messages(r, "comment"));
        b.on("personal_center", "GetSystemMsgList", r -> messages(r, "system"));
        b.onUser("personal_center", "GetEvaluateMsgList", this::getEvaluateMsgList);
        b.on("talk", "GetUserCreateTalkList", this::getUserCreateTalkList);
        b.on("talk", "GetBuyTalkList", this::getBuyTalkList);
        b.onUser("talk", "GetBuyTalkColumn", this::getBuyTalkColumn);
        b.on("datum", "GetUserCreateDatumList", this::getUserCreateDatumList);
        b.on("datum", "GetBuyDatumList", this::getBuyDatumList);
        b.on("exam_reference", "GetBuyExamReferenceList", this::getBuyExamReferenceList);
    }

    // ---- profile ----

    private Object updateUserSex(Backend.Req r, Map<String, Object> me) {
        int sex = r.getInt("sex");
        if (sex != 0 && sex != 1) {
            return fail(400, "性别有误");
        }
        me.put("sex", sex);
        return ok(null);
    }

    private Object updateUserName(Backend.Req r, Map<String, Object> me) {
        String name = r.get("name").trim();
        if (name.isEmpty() || name.length() > 16) {
            return fail(400, "您输入的昵称不符合规范");
        }
        me.put("name", name);
        return ok(null);
    }

    private Object updateUserSign(Backend.Req r, Map<String, Object> me) {
        String sign = r.get("sign").trim();
        if (sign.length() > 20) {
            return fail(400, "个人介绍限20字符内");
        }
        me.put("sign", sign);
        return ok(null);
    }

    // ---- releases ----

    private Object getMyNote(Backend.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> n : released("notes", r)) {
            list.add(noteItem(n));
        }
        return ok(page(list, r.getInt("page")));
    }

    private Object getUserCreateTalkList(Backend.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : released("talks", r)) {
            list.add(talkItem(t));
        }
        return ok(page(list, r.getInt("page")));
    }

    private Object getUserCreateDatumList(Backend.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : released("datums", r)) {
            list.add(datumItem(d));
        }
        return ok(page(list, r.getInt("page")));
    }

    /** The items of the userId field's user, newest first, that the caller may see. */
    private List<Map<String, Object>> released(String collection, Backend.Req r) {
        Map<String, Object> author = b.find("users", "id", r.getInt("userId"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (author == null) {
            return list;
        }
        Map<String, Object> me = b.me(r);
        for (Map<String, Object> m : b.list(collection)) {
            if (b.released(m, author, me)) {
                list.add(0, m);
            }
        }
        return list;
    }

    // ---- purchases ----

    private Object getBuyTalkList(Backend.Req r) {
        return bought(r, "talk", "talks", this::talkItem);
    }

    private Object getBuyDatumList(Backend.Req r) {
        return bought(r, "datum", "datums", this::datumItem);
    }

    private Object getBuyExamReferenceList(Backend.Req r) {
        return bought(r, "examReference", "examReferences", this::examItem);
    }

    /** The talk columns bought, newest order first; all on one page. */
    private Object getBuyTalkColumn(Backend.Req r, Map<String, Object> me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : paidProducts(me, "talkColumn", "talkColumns")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.get("id"));
            m.put("title", c.get("title"));
            m.put("coverImg", b.link((String) c.get("coverImg")));
            m.put("columnAbstract", c.get("columnAbstract"));
            m.put("price", c.get("price"));
            m.put("totalPeriodical", num(c.get("totalPeriodical")));
            int talks = 0;
            for (Map<String, Object> t : b.list("talks")) {
                if (same(t.get("talkColumnId"), c.get("id")) && num(t.get("status")) == 1) {
                    talks++;
                }
            }
            m.put("talkCount", talks);
            m.put("isBuy", 1);
            list.add(m);
        }
        return ok(list);
    }

    private interface Item {
        Map<String, Object> of(Map<String, Object> m);
    }

    private Object bought(Backend.Req r, String productType, String collection, Item item) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : paidProducts(me, productType, collection)) {
            list.add(item.of(m));
        }
        return ok(page(list, r.getInt("page")));
    }

    /** The products of the caller's paid orders of the type, newest order first. */
    private List<Map<String, Object>> paidProducts(Map<String, Object> me, String productType, String collection) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : b.list("orders")) {
            Map<String, Object> p = b.find(collection, "id", o.get("productId"));
            if (p != null && same(o.get("userId"), me.get("id")) && productType.equals(o.get("productType"))
                    && num(o.get("status")) == 1 && !list.contains(p)) {
                list.add(0, p);
            }
        }
        return list;
    }

    // ---- collection, coupons, follows ----

    private Object getCollectionNoteList(Backend.Req r, Map<String, Object> me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : b.list("collections")) {
            Map<String, Object> n = b.find("notes", "id", c.get("noteId"));
            if (n != null && same(c.get("userId"), me.get("id"))) {
                list.add(0, noteItem(n));
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    private Object getMyCoupons(Backend.Req r, Map<String, Object> me) {
        String now = Backend.now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : b.list("coupons")) {
            if (same(c.get("userId"), me.get("id"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.get("id"));
                m.put("amount", c.get("amount"));
                boolean expired = num(c.get("status")) == 1 && String.valueOf(c.get("endTime")).compareTo(now) < 0;
                m.put("status", expired ? 2 : num(c.get("status")));
                m.put("createTime", c.get("createTime"));
                m.put("endTime", c.get("endTime"));
                list.add(0, m);
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    /**
     * The follows whose mineKey is the userId field's user, as the other side's users, newest first;
     * flag: the caller follows that user; with the title and createTime of each one's newest note
     * ("" for none). Answers both the user's follows and his fans.
     */
    private Object follows(Backend.Req r, String mineKey, String otherKey, String flag) {
        Map<String, Object> me = b.me(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : b.list("follows")) {
            Map<String, Object> u = b.find("users", "id", f.get(otherKey));
            if (u != null && same(f.get(mineKey), r.getInt("userId"))) {
                Map<String, Object> m = person(u);
                m.put(flag, me != null && b.follows(me, u) ? 1 : 0);
                Map<String, Object> note = newestNote(u);
                m.put("newNoteTitle", note == null ? "" : note.get("title"));
                m.put("newNoteCreateTime", note == null ? "" : note.get("createTime"));
                list.add(0, m);
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    /** The user's note with the latest createTime (the later stored on a tie), or null. */
    private Map<String, Object> newestNote(Map<String, Object> u) {
        Map<String, Object> newest = null;
        for (Map<String, Object> n : b.list("notes")) {
            if (same(n.get("userId"), u.get("id")) && (newest == null
                    || String.valueOf(n.get("createTime")).compareTo(String.valueOf(newest.get("createTime"))) >= 0)) {
                newest = n;
            }
        }
        return newest;
    }

    // ---- notices ----

    /** One row per kind of notice: its newest message and how many are unread (evaluations: not yet answered). */
    private Object getNoticeMsgList(Backend.Req r, Map<String, Object> me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(kind("点赞", mine(me, "thumbsup")));
        rows.add(kind("收藏", mine(me, "collection")));
        List<Map<String, Object>> evaluations = evaluations(me);
        Map<String, Object> evaluate = kind("评价", evaluations);
        int unanswered = 0;
        for (Map<String, Object> e : evaluations) {
            unanswered += num(e.get("isReply")) == 0 ? 1 : 0;
        }
        evaluate.put("count", unanswered);
        rows.add(evaluate);
        rows.add(kind("评论", mine(me, "comment")));
        rows.add(kind("订阅", mine(me, "follow")));
        rows.add(kind("系统消息", mine(me, "system")));
        return ok(rows);
    }

    private Map<String, Object> kind(String title, List<Map<String, Object>> newestFirst) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("icon", "");
        Map<String, Object> newest = newestFirst.isEmpty() ? null : newestFirst.get(0);
        m.put("msg", newest == null ? "暂无消息" : newest.get("msgContent"));
        m.put("date", newest == null ? "" : newest.get("createTime"));
        int unread = 0;
        for (Map<String, Object> n : newestFirst) {
            unread += num(n.get("isRead")) == 0 ? 1 : 0;
        }
        m.put("count", unread);
        return m;
    }

    /** A page of the caller's notices of the type, newest first; those listed are read from now on. */
    private Object messages(Backend.Req r, String type) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
        List<Map<String, Object>> list = page(mine(me, type), r.getInt("page"));
        for (Map<String, Object> m : list) {
            b.find("messages", "id", m.get("id")).put("isRead", 1);
        }
        return ok(list);
    }

    /** The caller's notices of the type as the notice beans read them, newest first. */
    private List<Map<String, Object>> mine(Map<String, Object> me, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> msg : b.list("messages")) {
            if (same(msg.get("userId"), me.get("id")) && type.equals(msg.get("type"))) {
                list.add(0, notice(msg, me));
            }
        }
        return list;
    }

    private Map<String, Object> notice(Map<String, Object> msg, Map<String, Object> me) {
        Map<String, Object> m = new LinkedHashMap<>(msg);
        Map<String, Object> from = b.find("users", "id", msg.get("fromUserId"));
        from(m, from);
        m.put("isFollow", from != null && b.follows(me, from) ? 1 : 0);
        Map<String, Object> note = b.find("notes", "id", msg.get("noteId"));
        String title = note == null ? "" : "《" + note.get("title") + "》";
        if (note != null) {
            m.put("noteTitle", note.get("title"));
            m.put("productType", NOTE);
            m.put("productId", note.get("id"));
        }
        String name = from == null ? "" : String.valueOf(from.get("name"));
        switch (String.valueOf(msg.get("type"))) {
            case "thumbsup":
                m.put("msgContent", "赞了你的文章" + title);
                break;
            case "collection":
                m.put("msgContent", "收藏了你的文章" + title);
                break;
            case "follow":
                m.put("msgContent", name + "订阅了你");
                break;
            case "comment":
                Map<String, Object> c = b.find("comments", "id", msg.get("commentId"));
                m.put("msgContent", name + "评论了你" + title);
                m.put("commentContent", c == null ? "该评论已删除" : c.get("content"));
                break;
            default:
                break;
        }
        return m;
    }

    private Object getEvaluateMsgList(Backend.Req r, Map<String, Object> me) {
        return ok(page(evaluations(me), r.getInt("page")));
    }

    /** The evaluations of the caller's talks, materials and answered questions, newest first. */
    private List<Map<String, Object>> evaluations(Map<String, Object> me) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.addAll(evaluations(me, "talkEvaluates", "talkId", "talks", "userId", TALK, "评价了你的Talk"));
        list.addAll(evaluations(me, "datumEvaluates", "datumId", "datums", "userId", DATUM, "评价了你的资料"));
        list.addAll(evaluations(me, "problemEvaluates", "problemId", "problems", "toUserId", PROBLEM, "评价了你的回答"));
        list.sort((x, y) -> String.valueOf(y.get("createTime")).compareTo(String.valueOf(x.get("createTime"))));
        return list;
    }

    private List<Map<String, Object>> evaluations(Map<String, Object> me, String collection, String productKey,
                                                  String products, String ownerKey, int productType, String what) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : b.list(collection)) {
            Map<String, Object> p = b.find(products, "id", e.get(productKey));
            if (p == null || num(e.get("parentId")) != 0 || !same(p.get(ownerKey), me.get("id"))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            Map<String, Object> from = b.find("users", "id", e.get("userId"));
            from(m, from);
            m.put("id", e.get("id"));
            m.put("evaluateId", e.get("id"));
            m.put("productType", productType);
            m.put("productId", p.get("id"));
            String title = p.get("title") != null ? "《" + p.get("title") + "》" : "";
            m.put("msgContent", (from == null ? "" : from.get("name")) + what + title);
            m.put("evaluateContent", e.get("content"));
            m.put("level", num(e.get("level")));
            m.put("isReply", b.find(collection, "parentId", e.get("id")) != null ? 1 : 0);
            m.put("createTime", e.get("createTime"));
            list.add(0, m);
        }
        return list;
    }

    // ---- items ----

    private void from(Map<String, Object> m, Map<String, Object> from) {
        m.put("fromUserName", from == null ? "" : from.get("name"));
        m.put("fromUserPhotoUrl", from == null ? "" : b.link((String) from.get("photoUrl")));
        m.put("fromUserSchool", from == null ? "" : from.get("universityName"));
        m.put("fromUserDepartment", from == null ? "" : from.get("specialityName"));
        m.put("fromUserGrade", from == null ? 0 : num(from.get("grade")));
        m.put("fromUserEducation", from == null ? 0 : num(from.get("education")));
    }

    private Map<String, Object> person(Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.get("id"));
        m.put("name", u.get("name"));
        m.put("photoUrl", b.link((String) u.get("photoUrl")));
        m.put("universityName", u.get("universityName"));
        m.put("specialityName", u.get("specialityName"));
        m.put("grade", num(u.get("grade")));
        m.put("education", num(u.get("education")));
        return m;
    }

    /** A note as the release and collection lists read it: its text cut to a summary; status 1 when it has none. */
    private Map<String, Object> noteItem(Map<String, Object> n) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> author = b.find("users", "id", n.get("userId"));
        String text = String.valueOf(n.get("content")).replaceAll("<[^>]*>", "");
        m.put("id", n.get("id"));
        m.put("userId", num(n.get("userId")));
        m.put("title", n.get("title"));
        m.put("describe", text.length() > 60 ? text.substring(0, 60) : text);
        m.put("coverImg", b.link((String) n.get("coverImg")));
        m.put("userName", author == null ? "" : author.get("name"));
        int reads = 0;
        for (Map<String, Object> rec : b.list("browseRecords")) {
            if (num(rec.get("productType")) == NOTE && same(rec.get("productId"), n.get("id"))) {
                reads++;
            }
        }
        m.put("browseRecord", reads);
        m.put("status", n.get("status") == null ? 1 : num(n.get("status")));
        return m;
    }

    private Map<String, Object> talkItem(Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.get("id"));
        m.put("title", t.get("title"));
        m.put("coverImg", b.link((String) t.get("coverImg")));
        m.put("price", t.get("price"));
        m.put("playCount", num(t.get("playCount")));
        m.put("status", num(t.get("status")));
        m.put("createTime", t.get("createTime"));
        Map<String, Object> u = b.find("users", "id", t.get("userId"));
        if (u != null) {
            m.put("userName", u.get("name"));
            m.put("userSchool", u.get("universityName"));
            m.put("userDepartment", u.get("specialityName"));
            m.put("userGrade", num(u.get("grade")));
            m.put("userEducation", num(u.get("education")));
        }
        return m;
    }

    private Map<String, Object> datumItem(Map<String, Object> d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.get("id"));
        m.put("userId", num(d.get("userId")));
        m.put("title", d.get("title"));
        m.put("coverImg", b.link((String) d.get("coverImg")));
        m.put("price", d.get("price"));
        m.put("type", num(d.get("type")));
        m.put("status", num(d.get("status")));
        m.put("browseCount", num(d.get("browseCount")));
        m.put("createTime", d.get("createTime"));
        return m;
    }

    private Map<String, Object> examItem(Map<String, Object> e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.get("id"));
        m.put("userId", num(e.get("userId")));
        m.put("title", e.get("title"));
        m.put("coverImg", b.link((String) e.get("coverImg")));
        m.put("price", e.get("price"));
        m.put("status", num(e.get("status")));
        m.put("tags", e.get("tags") == null ? new ArrayList<>() : e.get("tags"));
        return m;
    }
}
