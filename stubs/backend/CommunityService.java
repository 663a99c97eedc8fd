// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.same;
import static backend.Shared.page;

/**
 * Community: the home feed and coach page, notes (collection notes: userId, title,
 * content, coverImg, categoryId, specialId, createTime, shareCount), their comments, likes,
 * collections, browse records and red envelopes, news (articles) and their comments, topics
 * (specials), note categories, QQ groups and follows. Counts are computed from the records.
 */
class CommunityService {

    private final Backend b;

    CommunityService(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("home", "GetIndexData", this::getIndexData);
        b.on("home", "GetCoachTablePage", this::getCoachTablePage);
        b.on("home", "GetCommunityIndexData", this::getCommunityIndexData);
        b.on("home", "GetQQGroupList", this::getQQGroupList);
        b.onUser("home_page", "FollowUser", this::followUser);
        b.onUser("personal_center", "OpenHongbao", this::openHongbao);

        b.on("note", "GetNoteInfo", this::getNoteInfo);
        b.on("note", "GetNoteAdvert", this::getNoteAdvert);
        b.on("note", "AddBrowseRecord", this::addBrowseRecord);
        b.on("note", "ThumbsUp", this::thumbsUp);
        b.on("note", "AddCollectionNote", this::addCollectionNote);
        b.on("note", "AddUpShareNoteCount", this::addUpShareNoteCount);
        b.onUser("note", "DeleteNote", this::deleteNote);
        b.on("note", "GetNoteCategoryList", this::getNoteCategoryList);
        b.on("note", "GetNoteListByCategory", this::getNoteListByCategory);
        b.onUser("note", "SaveComment", this::saveComment);
        b.on("note", "DeleteComment", this::deleteComment);
        b.onUser("note", "CommentThumbsUp", this::commentThumbsUp);
        b.onUser("note", "CancelCommentThumbsUp", this::cancelCommentThumbsUp);
        b.on("note", "GetCommentInfo", this::getCommentInfo);
        b.on("note", "GetCommentReplyList", this::getCommentReplyList);
        b.on("note", "GetReportType", this::getReportType);
        b.on("note", "ReportComment", this::reportComment);

        b.on("list", "GetCategoryNoteList", this::getCategoryNoteList);
        b.on("list", "GetIndexNoteList", this::getIndexNoteList);
        b.on("list", "GetFollowUsersNoteList", this::getFollowUsersNoteList);
        b.on("list", "GetSpecialList", this::getSpecialList);
        b.on("list", "GetSpecialNoteList", this::getSpecialNoteList);

        b.on("article", "GetArticleList", this::getArticleList);
        b.on("article", "GetArticleListByCategory", this::getArticleListByCategory);
        b.on("article", "GetArticleListBySearch", this::getArticleListBySearch);
        b.on("article", "GetArticleInfo", this::getArticleInfo);
        b.on("article", "GetArticleCommentList", this::getArticleCommentList);
        b.on("article", "GetArticleCommentReplyList", this::getArticleCommentReplyList);
        b.onUser("article", "SaveArticleComment", this::saveArticleComment);
        b.on("article", "DeleteArticleComment", this::deleteArticleComment);
        b.onUser("article", "ArticleCommentThumbsup", this::articleCommentThumbsup);
        b.on("article", "ArticleCommentReport", this::articleCommentReport);
    }

    // ---- home ----

    /**
     * The home feed: the seeded banners, modules, activities and courses, the most played published
     * talks, the newest answered questions (status 3), exam references and talk columns, four of each.
     */
    private Object getIndexData(Backend.Req r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("banners", linked(b.list("homeBanners"), "imgUrl", "value"));
        d.put("modulars", linked(b.list("homeModulars"), "icon"));
        d.put("activities", linked(b.list("homeActivities"), "linkUrl", "photo", "icon"));
        d.put("recommendCourse", linked(b.list("homeRecommendCourses"), "linkUrl", "imgUrl"));
        List<Map<String, Object>> talks = new ArrayList<>();
        for (Map<String, Object> t : b.list("talks")) {
            if (num(t.get("status")) == 1) {
                talks.add(t);
            }
        }
        talks.sort(Comparator.comparingInt((Map<String, Object> t) -> num(t.get("playCount"))).reversed());
        List<Map<String, Object>> hotTalk = new ArrayList<>();
        for (Map<String, Object> t : first(talks, 4)) {
            Map<String, Object> m = withUser(t, "userId", "user");
            m.put("coverImg", b.link((String) t.get("coverImg")));
            hotTalk.add(m);
        }
        d.put("hotTalk", hotTalk);
        List<Map<String, Object>> answered = new ArrayList<>();
        for (Map<String, Object> p : newestFirst(b.list("problems"))) {
            if (num(p.get("status")) == 3) {
                answered.add(p);
            }
        }
        List<Map<String, Object>> hotProblem = new ArrayList<>();
        for (Map<String, Object> p : first(answered, 4)) {
            hotProblem.add(withUser(p, "toUserId", "toUser"));
        }
        d.put("hotProblem", hotProblem);
        List<Map<String, Object>> publishedExams = new ArrayList<>();
        for (Map<String, Object> e : newestFirst(b.list("examReferences"))) {
            if (num(e.get("status")) == 1) {
                publishedExams.add(e);
            }
        }
        d.put("hotExamReference", linked(first(publishedExams, 4), "coverImg"));
        List<Map<String, Object>> columns = new ArrayList<>();
        for (Map<String, Object> c : linked(first(newestFirst(b.list("talkColumns")), 4), "coverImg")) {
            int n = 0;
            for (Map<String, Object> t : talks) {
                n += same(t.get("talkColumnId"), c.get("id")) ? 1 : 0;
            }
            c.put("talkCount", n);
            columns.add(c);
        }
        d.put("talkColumns", columns);
        return ok(d);
    }

    /** The coach page's address, its seeded page served as a file. */
    private Object getCoachTablePage(Backend.Req r) {
        Map<String, Object> page = b.last("coachPages");
        if (page == null) {
            return fail(404, "暂无辅导信息");
        }
        String url = b.putFile("coach.html", String.valueOf(page.get("html")).getBytes(StandardCharsets.UTF_8));
        return ok(Collections.singletonMap("list", url));
    }

    /** The community tab: header, topics, five newest notes, hot news, a followed user's newest note, categories. */
    private Object getCommunityIndexData(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> header = b.last("communityHeaders");
        d.put("noteIcon", header == null ? "" : b.link((String) header.get("noteIcon")));
        d.put("noteSubtitle", header == null ? "" : header.get("noteSubtitle"));
        List<Map<String, Object>> specials = new ArrayList<>();
        for (Map<String, Object> s : b.list("specials")) {
            specials.add(special(s));
        }
        d.put("specials", specials);
        List<Map<String, Object>> notes = new ArrayList<>();
        for (Map<String, Object> n : first(newestFirst(b.list("notes")), 5)) {
            notes.add(noteItem(n));
        }
        d.put("notes", notes);
        List<Map<String, Object>> articles = new ArrayList<>(b.list("articles"));
        articles.sort(Comparator.comparingInt((Map<String, Object> a) -> num(a.get("browseCount"))).reversed());
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Map<String, Object> a : first(articles, 5)) {
            hot.add(articleItem(a));
        }
        d.put("hotArticles", hot);
        if (me != null) {
            for (Map<String, Object> n : newestFirst(b.list("notes"))) {
                Map<String, Object> author = b.find("users", "id", n.get("userId"));
                if (author != null && b.follows(me, author)) {
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("id", n.get("id"));
                    f.put("title", n.get("title"));
                    d.put("myFollowUserNote", f);
                    break;
                }
            }
        }
        d.put("noteCategory", b.list("noteCategories"));
        return ok(d);
    }

    private Object getQQGroupList(Backend.Req r) {
        return ok(b.list("qqGroups"));
    }

    /** type 1 follows toUserId (leaving him a follow notice), 0 unfollows. */
    private Object followUser(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> other = b.find("users", "id", r.get("toUserId"));
        if (other == null) {
            return fail(404, "用户不存在");
        }
        if (other == me) {
            return fail(400, "不能订阅自己");
        }
        if (r.getInt("type") == 1) {
            if (!b.follows(me, other)) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("userId", me.get("id"));
                f.put("followUserId", other.get("id"));
                f.put("createTime", Backend.now());
                b.add("follows", f);
                notice(other.get("id"), me, "follow", null, null);
            }
        } else {
            b.list("follows").removeIf(f -> same(f.get("userId"), me.get("id")) && same(f.get("followUserId"), other.get("id")));
        }
        return ok(null);
    }

    /** Opens one of the caller's red envelopes once: its amount goes into the wallet. */
    private Object openHongbao(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> h = b.find("hongbaos", "orderCode", r.get("orderCode"));
        if (h == null || !same(h.get("userId"), me.get("id"))) {
            return fail(404, "红包不存在");
        }
        if (num(h.get("isOpen")) == 1) {
            return fail(400, "红包已领取");
        }
        h.put("isOpen", 1);
        double amount = WalletService.money(h.get("amount"));
        me.put("totalAmount", Math.round((WalletService.money(me.get("totalAmount")) + amount) * 100) / 100.0);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("userId", me.get("id"));
        t.put("recordType", 1);
        t.put("productTypeName", "红包");
        t.put("productName", "评论红包");
        t.put("amount", amount);
        t.put("createTime", Backend.now());
        b.add("transactions", t);
        return ok(null);
    }

    // ---- notes ----

    /** A note with the caller's like/follow/collection marks, and a page of its comments, newest first. */
    private Object getNoteInfo(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        Map<String, Object> n = b.find("notes", "id", r.get("noteId"));
        if (n == null) {
            return fail(404, "文章不存在或已删除");
        }
        Map<String, Object> info = new LinkedHashMap<>(n);
        Map<String, Object> author = b.find("users", "id", n.get("userId"));
        info.put("userName", author == null ? "" : author.get("name"));
        info.put("userPhoto", author == null ? "" : b.link((String) author.get("photoUrl")));
        info.put("coverImg", b.link((String) n.get("coverImg")));
        info.put("thumbsUp", b.count("noteThumbsUps", "noteId", n.get("id")));
        info.put("commentCount", b.count("comments", "noteId", n.get("id")));
        info.put("collectionCount", b.count("collections", "noteId", n.get("id")));
        info.put("shareCount", num(n.get("shareCount")));
        info.put("isThumbsUp", me != null && mark("noteThumbsUps", "noteId", n.get("id"), me) != null ? 1 : 0);
        info.put("isFollow", me != null && author != null && b.follows(me, author) ? 1 : 0);
        info.put("isCollection", me != null && mark("collections", "noteId", n.get("id"), me) != null ? 1 : 0);
        List<Map<String, Object>> roots = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(b.list("comments"))) {
            if (same(c.get("noteId"), n.get("id")) && num(c.get("parentId")) == 0) {
                roots.add(c);
            }
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : page(roots, r.getInt("page"))) {
            Map<String, Object> m = comment(c, me);
            List<Map<String, Object>> replies = replies("comments", c);
            m.put("replyCount", replies.size());
            List<Map<String, Object>> latest = new ArrayList<>();
            for (Map<String, Object> reply : first(newestFirst(replies), 3)) {
                latest.add(comment(reply, me));
            }
            m.put("replyList", latest);
            comments.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("noteInfo", info);
        d.put("comments", comments);
        return ok(d);
    }

    /** The newest seeded advert, handed over as one JSON string. */
    private Object getNoteAdvert(Backend.Req r) {
        Map<String, Object> ad = b.last("noteAdverts");
        if (ad == null) {
            return fail(404, "暂无广告");
        }
        Map<String, Object> d = new LinkedHashMap<>(ad);
        if (num(ad.get("type")) == 0) {
            d.put("value", b.link((String) ad.get("value")));
        }
        return ok(new Gson().toJson(d));
    }

    /** productType 1 a note, 3 a topic; the reader is the caller, or nobody when logged out. */
    private Object addBrowseRecord(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("productId", r.getInt("productId"));
        rec.put("productType", r.getInt("productType"));
        rec.put("browseTime", r.getInt("browseTime"));
        rec.put("userId", me == null ? 0 : me.get("id"));
        rec.put("createTime", Backend.now());
        b.add("browseRecords", rec);
        return ok(null);
    }

    /** type 1 likes the note, 0 takes the like back. */
    private Object thumbsUp(Backend.Req r) {
        return toggle(r, "noteThumbsUps", "thumbsup", "已点赞", "未点赞");
    }

    /** type 1 collects the note, 0 removes it from the caller's collection. */
    private Object addCollectionNote(Backend.Req r) {
        return toggle(r, "collections", "collection", "已收藏", "未收藏");
    }

    private Object toggle(Backend.Req r, String collection, String noticeType, String already, String notYet) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
        Map<String, Object> n = b.find("notes", "id", r.get("noteId"));
        if (n == null) {
            return fail(404, "文章不存在或已删除");
        }
        Map<String, Object> mark = mark(collection, "noteId", n.get("id"), me);
        if (r.getInt("type") == 1) {
            if (mark != null) {
                return fail(400, already);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("noteId", n.get("id"));
            m.put("userId", me.get("id"));
            m.put("createTime", Backend.now());
            b.add(collection, m);
            notice(n.get("userId"), me, noticeType, n.get("id"), null);
        } else {
            if (mark == null) {
                return fail(400, notYet);
            }
            b.list(collection).remove(mark);
        }
        return ok(null);
    }

    private Object addUpShareNoteCount(Backend.Req r) {
        Map<String, Object> n = b.find("notes", "id", r.get("noteId"));
        if (n == null) {
            return fail(404, "文章不存在或已删除");
        }
        n.put("shareCount", num(n.get("shareCount")) + 1);
        return ok(null);
    }

    /** Only the author deletes a note; its comments, likes and collections go with it. */
    private Object deleteNote(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> n = b.find("notes", "id", r.get("noteId"));
        if (n == null) {
            return fail(404, "文章不存在或已删除");
        }
        if (!same(n.get("userId"), me.get("id"))) {
            return fail(403, "只能删除自己的文章");
        }
        b.list("notes").remove(n);
        for (String c : new String[]{"comments", "noteThumbsUps", "collections"}) {
            b.list(c).removeIf(m -> same(m.get("noteId"), n.get("id")));
        }
        return ok(null);
    }

    private Object getNoteCategoryList(Backend.Req r) {
        return ok(b.list("noteCategories"));
    }

    private Object getNoteListByCategory(Backend.Req r) {
        return ok(notes(r, "categoryId", r.get("noteCategoryId")));
    }

    /**
     * A comment, or with parentId a reply under that top comment, to toUserId. A user's first
     * comments of a day win the red envelope of the seeded rule.
     */
    private Object saveComment(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> n = b.find("notes", "id", r.get("noteId"));
        if (n == null) {
            return fail(404, "文章不存在或已删除");
        }
        Map<String, Object> error = commentError(r, "comments");
        if (error != null) {
            return error;
        }
        Map<String, Object> c = addComment(r, me, "comments", "noteId", n);
        notice(r.getInt("toUserId"), me, "comment", n.get("id"), c.get("id"));
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> saved = comment(c, me);
        saved.put("replyList", new ArrayList<>());
        d.put("comment", saved);
        Map<String, Object> hongbao = Shared.hongbao(b, me, "comment");
        if (hongbao != null) {
            d.put("hongbao", hongbao);
        }
        return ok(d);
    }

    /** Only the writer deletes a comment; a top comment takes its replies with it. */
    private Object deleteComment(Backend.Req r) {
        return delete(r, "comments", "commentThumbsUps");
    }

    private Object commentThumbsUp(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> c = b.find("comments", "id", r.get("commentId"));
        if (c == null) {
            return fail(404, "评论不存在或已删除");
        }
        if (mark("commentThumbsUps", "commentId", c.get("id"), me) != null) {
            return fail(400, "已点赞");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commentId", c.get("id"));
        m.put("userId", me.get("id"));
        m.put("createTime", Backend.now());
        b.add("commentThumbsUps", m);
        return ok(null);
    }

    private Object cancelCommentThumbsUp(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> mark = mark("commentThumbsUps", "commentId", r.get("commentId"), me);
        if (mark == null) {
            return fail(400, "未点赞");
        }
        b.list("commentThumbsUps").remove(mark);
        return ok(null);
    }

    /** A comment with its note and, for a reply, the top comment it answers. */
    private Object getCommentInfo(Backend.Req r) {
        Map<String, Object> c = b.find("comments", "id", r.get("commentId"));
        Map<String, Object> n = c == null ? null : b.find("notes", "id", c.get("noteId"));
        if (n == null) {
            return fail(404, "评论不存在或已删除");
        }
        Map<String, Object> author = b.find("users", "id", n.get("userId"));
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("id", n.get("id"));
        note.put("title", n.get("title"));
        note.put("userPhoto", author == null ? "" : b.link((String) author.get("photoUrl")));
        note.put("createUser", author == null ? "" : author.get("name"));
        note.put("browseRecord", browseCount(1, n.get("id")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("note", note);
        d.put("comment", comment(c, b.me(r)));
        Map<String, Object> parent = b.find("comments", "id", c.get("parentId"));
        if (parent != null) {
            d.put("parentComment", comment(parent, null));
        }
        return ok(d);
    }

    /** The replies under a top comment, oldest first. */
    private Object getCommentReplyList(Backend.Req r) {
        return replyList(r, "comments", this::comment);
    }

    private Object getReportType(Backend.Req r) {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> t : b.list("reportTypes")) {
            names.add(t.get("name"));
        }
        return ok(names);
    }

    private Object reportComment(Backend.Req r) {
        return report(r, "comments", "note", r.get("content"));
    }

    /** kind: note or article, whose comments the reported one is among. */
    private Object report(Backend.Req r, String comments, String kind, String content) {
        if (b.find(comments, "id", r.get("commentId")) == null) {
            return fail(404, "评论不存在或已删除");
        }
        if (r.get("reportType").trim().isEmpty()) {
            return fail(400, "请选择举报理由");
        }
        Map<String, Object> me = b.me(r);
        Map<String, Object> rep = new LinkedHashMap<>();
        rep.put("kind", kind);
        rep.put("commentId", r.getInt("commentId"));
        rep.put("reportType", r.get("reportType"));
        rep.put("content", content);
        rep.put("userId", me == null ? 0 : me.get("id"));
        rep.put("createTime", Backend.now());
        b.add("reports", rep);
        return ok(null);
    }

    // ---- lists ----

    private Object getCategoryNoteList(Backend.Req r) {
        return ok(notes(r, "categoryId", r.get("categoryId")));
    }

    /** All notes, newest first; searchBy keeps those whose title or text holds it. */
    private Object getIndexNoteList(Backend.Req r) {
        String search = r.get("searchBy").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> n : newestFirst(b.list("notes"))) {
            if (search.isEmpty() || String.valueOf(n.get("title")).contains(search)
                    || text(n.get("content")).contains(search)) {
                found.add(n);
            }
        }
        return ok(noteItems(page(found, r.getInt("page"))));
    }

    /** followUserId 0: the notes of everyone the caller follows; else that user's notes. */
    private Object getFollowUsersNoteList(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        if (r.getInt("followUserId") == 0 && me == null) {
            return fail(401, "请先登录");
        }
        String search = r.get("searchBy").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> n : newestFirst(b.list("notes"))) {
            boolean wanted;
            if (r.getInt("followUserId") == 0) {
                Map<String, Object> author = b.find("users", "id", n.get("userId"));
                wanted = author != null && b.follows(me, author);
            } else {
                wanted = same(n.get("userId"), r.getInt("followUserId"));
            }
            if (wanted && (search.isEmpty() || String.valueOf(n.get("title")).contains(search))) {
                found.add(n);
            }
        }
        return ok(noteItems(page(found, r.getInt("page"))));
    }

    private Object getSpecialList(Backend.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : page(b.list("specials"), r.getInt("page"))) {
            out.add(special(s));
        }
        return ok(out);
    }

    /** A topic's banner and colour with a page of its notes, newest first. */
    private Object getSpecialNoteList(Backend.Req r) {
        Map<String, Object> s = b.find("specials", "id", r.get("specialId"));
        if (s == null) {
            return fail(404, "专题不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("backgroundColor", s.get("backgroundColor"));
        d.put("bannerImg", b.link((String) s.get("bannerImg")));
        d.put("browseRecordCount", browseCount(3, s.get("id")));
        d.put("noteList", notes(r, "specialId", s.get("id")));
        return ok(d);
    }

    // ---- news ----

    private Object getArticleList(Backend.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : page(newestFirst(b.list("articles")), r.getInt("page"))) {
            out.add(articleItem(a));
        }
        return ok(out);
    }

    /** The news of a school or major (baseCategoryId), newest first. */
    private Object getArticleListByCategory(Backend.Req r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : newestFirst(b.list("articles"))) {
            if (same(a.get("baseCategoryId"), r.getInt("baseCategoryId"))) {
                found.add(a);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : page(found, r.getInt("page"))) {
            out.add(articleItem(a));
        }
        return ok(out);
    }

    /** The news whose title or text holds the words searched for (search), newest first. */
    private Object getArticleListBySearch(Backend.Req r) {
        String words = r.get("search").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : newestFirst(b.list("articles"))) {
            if (String.valueOf(a.get("title")).contains(words) || text(a.get("content")).contains(words)) {
                out.add(articleItem(a));
            }
        }
        return ok(page(out, r.getInt("page")));
    }

    /** One piece of news; each reading counts. */
    private Object getArticleInfo(Backend.Req r) {
        Map<String, Object> a = b.find("articles", "id", r.get("articleId"));
        if (a == null) {
            return fail(404, "资讯不存在");
        }
        a.put("browseCount", num(a.get("browseCount")) + 1);
        return ok(a);
    }

    /** Top comments of a piece of news, newest first, each with its newest reply. */
    private Object getArticleCommentList(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        List<Map<String, Object>> roots = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(b.list("articleComments"))) {
            if (same(c.get("articleId"), r.getInt("articleId")) && num(c.get("parentId")) == 0) {
                roots.add(c);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : page(roots, r.getInt("page"))) {
            Map<String, Object> m = articleComment(c, me);
            List<Map<String, Object>> replies = replies("articleComments", c);
            m.put("replyCount", replies.size());
            if (!replies.isEmpty()) {
                m.put("reply", articleComment(replies.get(replies.size() - 1), me));
            }
            out.add(m);
        }
        return ok(out);
    }

    private Object getArticleCommentReplyList(Backend.Req r) {
        return replyList(r, "articleComments", this::articleComment);
    }

    private Object saveArticleComment(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> a = b.find("articles", "id", r.get("articleId"));
        if (a == null) {
            return fail(404, "资讯不存在");
        }
        Map<String, Object> error = commentError(r, "articleComments");
        return error != null ? error : ok(articleComment(addComment(r, me, "articleComments", "articleId", a), me));
    }

    private Object deleteArticleComment(Backend.Req r) {
        return delete(r, "articleComments", "articleCommentThumbsUps");
    }

    /** Likes the comment, or takes the caller's like back. */
    private Object articleCommentThumbsup(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> c = b.find("articleComments", "id", r.get("commentId"));
        if (c == null) {
            return fail(404, "评论不存在或已删除");
        }
        Map<String, Object> mark = mark("articleCommentThumbsUps", "commentId", c.get("id"), me);
        if (mark != null) {
            b.list("articleCommentThumbsUps").remove(mark);
        } else {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("commentId", c.get("id"));
            m.put("userId", me.get("id"));
            b.add("articleCommentThumbsUps", m);
        }
        return ok(null);
    }

    private Object articleCommentReport(Backend.Req r) {
        return report(r, "articleComments", "article", r.get("reportContent"));
    }

    // ---- inside ----

    /** A page of the replies under the top comment parentId, as view makes them for the caller. */
    private Object replyList(Backend.Req r, String comments,
            BiFunction<Map<String, Object>, Map<String, Object>, Map<String, Object>> view) {
        Map<String, Object> parent = b.find(comments, "id", r.get("parentId"));
        if (parent == null) {
            return fail(404, "评论不存在或已删除");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : page(replies(comments, parent), r.getInt("page"))) {
            out.add(view.apply(c, b.me(r)));
        }
        return ok(out);
    }

    /** What is wrong with a comment to save (no content, or a parentId not among the comments), or null. */
    private Map<String, Object> commentError(Backend.Req r, String comments) {
        if (r.get("content").trim().isEmpty()) {
            return fail(400, "请输入评论内容");
        }
        if (r.getInt("parentId") != 0 && b.find(comments, "id", r.get("parentId")) == null) {
            return fail(404, "评论不存在或已删除");
        }
        return null;
    }

    /** Saves the caller's comment on the item under key (a reply with parentId, to toUserId). */
    private Map<String, Object> addComment(Backend.Req r, Map<String, Object> me, String comments, String key,
            Map<String, Object> item) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put(key, item.get("id"));
        c.put("parentId", r.getInt("parentId"));
        c.put("fromUserId", me.get("id"));
        c.put("toUserId", r.getInt("toUserId"));
        c.put("content", r.get("content"));
        c.put("createTime", Backend.now());
        c.put("status", 1);
        return b.add(comments, c);
    }

    private Object delete(Backend.Req r, String comments, String thumbsUps) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
        Map<String, Object> c = b.find(comments, "id", r.get("commentId"));
        if (c == null) {
            return fail(404, "评论不存在或已删除");
        }
        if (!same(c.get("fromUserId"), me.get("id"))) {
            return fail(403, "只能删除自己的评论");
        }
        for (Iterator<Map<String, Object>> it = b.list(comments).iterator(); it.hasNext(); ) {
            Map<String, Object> m = it.next();
            if (m == c || same(m.get("parentId"), c.get("id"))) {
                it.remove();
                b.list(thumbsUps).removeIf(t -> same(t.get("commentId"), m.get("id")));
            }
        }
        return ok(null);
    }

    /** A note comment as the comment beans read it. */
    private Map<String, Object> comment(Map<String, Object> c, Map<String, Object> viewer) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        Map<String, Object> from = b.find("users", "id", c.get("fromUserId"));
        Map<String, Object> to = b.find("users", "id", c.get("toUserId"));
        m.put("fromUserName", from == null ? "" : from.get("name"));
        m.put("toUserName", to == null ? "" : to.get("name"));
        m.put("userName", from == null ? "" : from.get("name"));
        m.put("userPhoto", from == null ? "" : b.link((String) from.get("photoUrl")));
        m.put("userSchool", from == null ? "" : from.get("universityName"));
        m.put("userDepartment", from == null ? "" : from.get("specialityName"));
        m.put("userGrade", from == null ? 0 : num(from.get("grade")));
        m.put("userEducation", from == null ? 0 : num(from.get("education")));
        m.put("thumbsUpCount", b.count("commentThumbsUps", "commentId", c.get("id")));
        m.put("isThumbsUp", viewer != null && mark("commentThumbsUps", "commentId", c.get("id"), viewer) != null ? 1 : 0);
        return m;
    }

    /** A news comment as the news comment beans read it. */
    private Map<String, Object> articleComment(Map<String, Object> c, Map<String, Object> viewer) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        Map<String, Object> from = b.find("users", "id", c.get("fromUserId"));
        Map<String, Object> to = b.find("users", "id", c.get("toUserId"));
        m.put("fromUserName", from == null ? "" : from.get("name"));
        m.put("fromUserPhotoUrl", from == null ? "" : b.link((String) from.get("photoUrl")));
        m.put("fromUserSchool", from == null ? "" : from.get("universityName"));
        m.put("fromUserDepartment", from == null ? "" : from.get("specialityName"));
        m.put("fromUserGrade", from == null ? 0 : num(from.get("grade")));
        m.put("fromUserEducation", from == null ? 0 : num(from.get("education")));
        m.put("toUserName", to == null ? "" : to.get("name"));
        m.put("toUserPhotoUrl", to == null ? "" : b.link((String) to.get("photoUrl")));
        m.put("replyCount", replies("articleComments", c).size());
        m.put("thumbsupCount", b.count("articleCommentThumbsUps", "commentId", c.get("id")));
        m.put("isThumbsup", viewer != null && mark("articleCommentThumbsUps", "commentId", c.get("id"), viewer) != null ? 1 : 0);
        return m;
    }

    /** The replies under a top comment, oldest first. */
    private List<Map<String, Object>> replies(String comments, Map<String, Object> parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : b.list(comments)) {
            if (same(c.get("parentId"), parent.get("id"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A page of the notes whose key holds value, newest first, as list items. */
    private List<Map<String, Object>> notes(Backend.Req r, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> n : newestFirst(b.list("notes"))) {
            if (same(n.get(key), value)) {
                found.add(n);
            }
        }
        return noteItems(page(found, r.getInt("page")));
    }

    private List<Map<String, Object>> noteItems(List<Map<String, Object>> notes) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : notes) {
            out.add(noteItem(n));
        }
        return out;
    }

    /** A note in a list: its text cut to a summary, author, counts; viewType 0 with a cover, 1 without. */
    private Map<String, Object> noteItem(Map<String, Object> n) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> author = b.find("users", "id", n.get("userId"));
        String text = text(n.get("content"));
        String cover = b.link((String) n.get("coverImg"));
        m.put("id", n.get("id"));
        m.put("title", n.get("title"));
        m.put("describe", text.length() > 60 ? text.substring(0, 60) : text);
        m.put("coverImg", cover);
        m.put("userName", author == null ? "" : author.get("name"));
        m.put("userPhoto", author == null ? "" : b.link((String) author.get("photoUrl")));
        m.put("browseRecord", browseCount(1, n.get("id")));
        m.put("thumbsUp", b.count("noteThumbsUps", "noteId", n.get("id")));
        m.put("viewType", cover == null || cover.isEmpty() ? 1 : 0);
        return m;
    }

    /** A topic with its reader count and the photos of its last three readers. */
    private Map<String, Object> special(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<>(s);
        m.put("coverImg", b.link((String) s.get("coverImg")));
        m.put("browseRecordCount", browseCount(3, s.get("id")));
        List<String> photos = new ArrayList<>();
        for (Map<String, Object> rec : newestFirst(b.list("browseRecords"))) {
            Map<String, Object> u = b.find("users", "id", rec.get("userId"));
            if (photos.size() < 3 && u != null && num(rec.get("productType")) == 3 && same(rec.get("productId"), s.get("id"))) {
                photos.add(u.get("photoUrl") == null ? "" : b.link((String) u.get("photoUrl")));
            }
        }
        m.put("browserUsers", photos);
        return m;
    }

    private Map<String, Object> articleItem(Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.get("id"));
        m.put("title", a.get("title"));
        m.put("browseCount", num(a.get("browseCount")));
        m.put("createTime", a.get("createTime"));
        return m;
    }

    /** A copy of the item with the name, photo, school, major, grade and education of its user under prefix. */
    private Map<String, Object> withUser(Map<String, Object> item, String idKey, String prefix) {
        Map<String, Object> m = new LinkedHashMap<>(item);
        Map<String, Object> u = b.find("users", "id", item.get(idKey));
        if (u != null) {
            m.put(prefix + "Name", u.get("name"));
            m.put(prefix + "PhotoUrl", b.link((String) u.get("photoUrl")));
            m.put(prefix + "School", u.get("universityName"));
            m.put(prefix + "Department", u.get("specialityName"));
            m.put(prefix + "Grade", num(u.get("grade")));
            m.put(prefix + "Education", num(u.get("education")));
        }
        return m;
    }

    /** Copies of the items with the seed paths under keys made full addresses. */
    private List<Map<String, Object>> linked(List<Map<String, Object>> items, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> m = new LinkedHashMap<>(item);
            for (String key : keys) {
                m.put(key, b.link((String) item.get(key)));
            }
            out.add(m);
        }
        return out;
    }

    private int browseCount(int productType, Object productId) {
        int n = 0;
        for (Map<String, Object> rec : b.list("browseRecords")) {
            if (num(rec.get("productType")) == productType && same(rec.get("productId"), productId)) {
                n++;
            }
        }
        return n;
    }

    /** The user's record in collection for the item, or null. */
    private Map<String, Object> mark(String collection, String key, Object value, Map<String, Object> user) {
        for (Map<String, Object> m : b.list(collection)) {
            if (same(m.get(key), value) && same(m.get("userId"), user.get("id"))) {
                return m;
            }
        }
        return null;
    }

    /** Leaves an unread notice for a user about what another did (not for oneself). */
    private void notice(Object userId, Map<String, Object> from, String type, Object noteId, Object commentId) {
        if (num(userId) == 0 || same(userId, from.get("id"))) {
            return;
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("userId", num(userId));
        msg.put("fromUserId", from.get("id"));
        msg.put("type", type);
        if (noteId != null) {
            msg.put("noteId", noteId);
        }
        if (commentId != null) {
            msg.put("commentId", commentId);
        }
        msg.put("isRead", 0);
        msg.put("createTime", Backend.now());
        b.add("messages", msg);
    }

    /** HTML reduced to its text. */
    private static String text(Object html) {
        return html == null ? "" : String.valueOf(html).replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private static List<Map<String, Object>> first(List<Map<String, Object>> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }
}
