// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
 * Materials: browse, view, evaluate, buy, publish. Collections: datums (userId, title,
 * datumAbstract, datumImgs "a,b", coverImg, price, type 0 paper 1 electronic 2 both, count,
 * isFreeShipping, datumUrl, status 0 rejected 1 published 2 under review, datumCategoryIds "1,3" of
 * talkCategories, browseCount, createTime), datumEvaluates (parentId 0 an evaluation, else the
 * author's reply), datumThumbs. A material is bought when a paid order of it is the caller's
 * (orders: productType datum, productId, status 1 paid); its link goes only to buyers and the
 * author. Publishing needs the user's isOpenDatum 1 and leaves the material under review.
 */
class DatumService {

    private static final String DATUM = "datum";

    private final Backend b;
    private final Shared.Evaluations evaluations;
    private int uploads;

    DatumService(Backend b) {
        this.b = b;
        evaluations = new Shared.Evaluations(b, "datumEvaluates", "datumId", "datumThumbs");
    }

    void register() {
        b.on("datum", "GetDatumList", this::getDatumList);
        b.on("datum", "GetDatumListByCategory", this::getDatumListByCategory);
        b.on("datum", "GetDatumListBySearch", this::getDatumListBySearch);
        b.on("datum", "GetDatumInfo", this::getDatumInfo);
        b.on("datum", "CheckIsBuyDatum", this::checkIsBuyDatum);
        b.onUser("datum", "DeleteDatum", this::deleteDatum);
        b.on("datum", "GetDatumEvaluateList", this::getDatumEvaluateList);
        b.onUser("datum", "SaveDatumEvaluate", this::saveDatumEvaluate);
        b.onUser("datum", "DatumEvaluateThumbdUp", evaluations::thumbsUp);
        b.onUser("datum", "DeleteDatumEvaluate", evaluations::delete);
        b.onUser("datum", "UploadCoverImg", this::uploadImg);
        b.onUser("datum", "UploadDatumAbstractImg", this::uploadImg);
        b.onUser("datum", "SaveDatum", this::saveDatum);
        b.onUser("datum", "EditDatum", this::editDatum);
        b.onUser("payment", "DatumPay", this::datumPay);
    }

    // ---- browse ----

    private Object getDatumList(Backend.Req r) {
        return ok(page(published(0, ""), r.getInt("page")));
    }

    /** Category 0 is every category. */
    private Object getDatumListByCategory(Backend.Req r) {
        return ok(page(published(r.getInt("baseCategoryId"), ""), r.getInt("page")));
    }

    /** Materials whose title or introduction holds the words. */
    private Object getDatumListBySearch(Backend.Req r) {
        String words = r.get("searchBy").trim();
        if (words.isEmpty()) {
            return fail(400, "请输入搜索内容");
        }
        return ok(page(published(0, words), r.getInt("page")));
    }

    /** Counts a view; others see only a published material. */
    private Object getDatumInfo(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        Map<String, Object> d = b.find("datums", "id", r.getInt("datumId"));
        if (d == null || num(d.get("status")) != 1 && !mine(me, d)) {
            return fail(404, "资料不存在");
        }
        d.put("browseCount", num(d.get("browseCount")) + 1);
        Map<String, Object> m = item(d);
        m.put("datumAbstract", d.get("datumAbstract"));
        List<String> imgs = new ArrayList<>();
        for (String img : split(d.get("datumImgs"))) {
            imgs.add(b.link(img));
        }
        m.put("datumImgs", String.join(",", imgs));
        m.put("isBuy", bought(me, d) ? 1 : 0);
        m.put("isEvaluate", me != null && evaluations.of(me, d) != null ? 1 : 0);
        m.put("datumUrl", bought(me, d) || mine(me, d) ? d.get("datumUrl") : "");
        Map<String, Object> u = b.find("users", "id", d.get("userId"));
        if (u != null) {
            m.put("userName", u.get("name"));
            m.put("userPhoto", b.link((String) u.get("photoUrl")));
            m.put("userSign", u.get("sign"));
            m.put("userUniversityName", u.get("universityName"));
            m.put("userSpecialityName", u.get("specialityName"));
            m.put("userGrade", num(u.get("grade")));
            m.put("userEducation", num(u.get("education")));
            m.put("userAuthenticate", num(u.get("authenticate")));
        }
        List<Map<String, Object>> categories = new ArrayList<>();
        for (String id : split(d.get("datumCategoryIds"))) {
            Map<String, Object> c = b.find("talkCategories", "id", id);
            if (c != null) {
                Map<String, Object> cm = new LinkedHashMap<>();
                cm.put("id", num(c.get("id")));
                cm.put("name", c.get("name"));
                cm.put("sort", num(c.get("sort")));
                categories.add(cm);
            }
        }
        m.put("datumCategoryList", categories);
        return ok(m);
    }

    /** For a buyer, the seller's contact; nothing for anyone else. */
    private Object checkIsBuyDatum(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        Map<String, Object> d = b.find("datums", "id", r.getInt("datumId"));
        if (d == null) {
            return fail(404, "资料不存在");
        }
        if (!bought(me, d)) {
            return ok(null);
        }
        Map<String, Object> u = b.find("users", "id", d.get("userId"));
        return ok(u == null || u.get("phone") == null ? "" : u.get("phone"));
    }

    /** The author deletes his material with its evaluations. */
    private Object deleteDatum(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> d = b.find("datums", "id", r.getInt("datumId"));
        if (d == null) {
            return fail(404, "资料不存在");
        }
        if (!mine(me, d)) {
            return fail(403, "只能删除自己的资料");
        }
        b.list("datums").remove(d);
        List<Object> gone = new ArrayList<>();
        for (Map<String, Object> e : b.list("datumEvaluates")) {
            if (same(e.get("datumId"), d.get("id"))) {
                gone.add(e.get("id"));
            }
        }
        b.list("datumEvaluates").removeIf(e -> same(e.get("datumId"), d.get("id")));
        b.list("datumThumbs").removeIf(th -> gone.contains(th.get("evaluateId")));
        return ok(null);
    }

    // ---- evaluations ----

    /** A material's evaluations, newest first, each with the author's reply or null. */
    private Object getDatumEvaluateList(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        return ok(page(evaluations.list(r.getInt("datumId"), e -> evaluations.view(e, me)), r.getInt("page")));
    }

    /**
     * parentId 0: a buyer evaluates the material once, scoring 1 to 10. Otherwise the material's
     * author answers that evaluation once.
     */
    private Object saveDatumEvaluate(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> d = b.find("datums", "id", r.getInt("datumId"));
        if (d == null) {
            return fail(404, "资料不存在");
        }
        Map<String, Object> failed = evaluations.save(r, me, d, bought(me, d), mine(me, d), "只有资料发布者能回复评价");
        return failed != null ? failed : ok(null);
    }

    // ---- publishing ----

    /** Stores a base64 image of the cover or the introduction and answers its address. */
    private Object uploadImg(Backend.Req r, Map<String, Object> me) {
        byte[] bytes = Shared.upload(r);
        if (bytes == null) {
            return fail(400, "图片数据有误");
        }
        return ok(b.putUpload("datum" + (++uploads) + ".jpg", bytes));
    }

    /** A user opened for materials publishes one; it waits for review (status 2). Answers its id. */
    private Object saveDatum(Backend.Req r, Map<String, Object> me) {
        if (num(me.get("isOpenDatum")) != 1) {
            return fail(403, "资料功能现采用邀请制，被邀请开通资料发布权限后才可发布");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", me.get("id"));
        d.put("browseCount", 0);
        d.put("createTime", Backend.now());
        String error = fill(d, r);
        if (error != null) {
            return fail(400, error);
        }
        return ok(b.add("datums", d).get("id"));
    }

    /** The author changes his material, which goes back to review. */
    private Object editDatum(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> d = b.find("datums", "id", r.getInt("datumId"));
        if (d == null) {
            return fail(404, "资料不存在");
        }
        if (!mine(me, d)) {
            return fail(403, "只能编辑自己的资料");
        }
        String error = fill(d, r);
        return error != null ? fail(400, error) : ok(d.get("id"));
    }

    /** Copies the form's fields into the material; answers what is missing, or null. */
    private static String fill(Map<String, Object> d, Backend.Req r) {
        int type = r.getInt("type");
        if (type < 0 || type > 2) {
            return "请选择资料类型";
        }
        if (r.get("title").trim().isEmpty()) {
            return "请输入标题";
        }
        if (r.get("datumAbstract").trim().isEmpty()) {
            return "请输入资料详情";
        }
        if (r.get("coverImg").isEmpty()) {
            return "请上传封面图";
        }
        if (r.get("datumUrl").trim().isEmpty()) {
            return "请输入资料链接";
        }
        if (money(r.get("price")) < 0) {
            return "价格有误";
        }
        d.put("title", r.get("title"));
        d.put("type", type);
        d.put("count", r.getInt("count"));
        d.put("isFreeShipping", r.getInt("isFreeShipping"));
        d.put("datumAbstract", r.get("datumAbstract"));
        d.put("datumImgs", r.get("datumImgs"));
        d.put("coverImg", r.get("coverImg"));
        d.put("price", money(r.get("price")));
        d.put("datumUrl", r.get("datumUrl").trim());
        d.put("status", 2);
        d.put("updateTime", Backend.now());
        return null;
    }

    // ---- buying ----

    /** Buys the material with the wallet or Alipay ({@link Shared#pay}). */
    private Object datumPay(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> d = b.find("datums", "id", r.getInt("datumId"));
        if (d == null || num(d.get("status")) != 1) {
            return fail(404, "资料不存在");
        }
        if (mine(me, d)) {
            return fail(400, "您不能购买自己的资料");
        }
        if (bought(me, d)) {
            return fail(400, "您已购买过");
        }
        return Shared.pay(b, r, me, DATUM, 'D', d.get("id"), d.get("title"), money(d.get("price")), "购买资料", false);
    }

    // ---- inside ----

    /** Published materials, newest first, of the category (0 any) holding the words ("" any). */
    private List<Map<String, Object>> published(int category, String words) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : b.list("datums")) {
            if (num(d.get("status")) == 1
                    && (category == 0 || split(d.get("datumCategoryIds")).contains(String.valueOf(category)))
                    && (String.valueOf(d.get("title")).contains(words) || String.valueOf(d.get("datumAbstract")).contains(words))) {
                list.add(0, item(d));
            }
        }
        return list;
    }

    /** A material as the list beans read it. */
    private Map<String, Object> item(Map<String, Object> d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.get("id"));
        m.put("userId", num(d.get("userId")));
        m.put("title", d.get("title"));
        m.put("coverImg", b.link((String) d.get("coverImg")));
        m.put("price", money(d.get("price")));
        m.put("type", num(d.get("type")));
        m.put("count", num(d.get("count")));
        m.put("isFreeShipping", num(d.get("isFreeShipping")));
        m.put("status", num(d.get("status")));
        m.put("browseCount", num(d.get("browseCount")));
        m.put("buyCount", Shared.buyers(b, DATUM, d.get("id")));
        m.put("level", evaluations.level(d));
        m.put("createTime", d.get("createTime"));
        return m;
    }

    private static boolean mine(Map<String, Object> me, Map<String, Object> d) {
        return me != null && same(d.get("userId"), me.get("id"));
    }

    private boolean bought(Map<String, Object> me, Map<String, Object> d) {
        return me != null && Shared.paid(b, me.get("id"), DATUM, d.get("id"));
    }

    private static List<String> split(Object s) {
        return s == null || String.valueOf(s).trim().isEmpty() ? Collections.emptyList()
                : Arrays.asList(String.valueOf(s).replace(" ", "").split(","));
    }
}
