// Stands in for the app's HTTP backend, which can't be had here.
package backend;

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
import static backend.Shared.record;
import static backend.Shared.round;
import static backend.WalletService.money;

/**
 * Paid questions and seniors. Seniors are users with authenticate 1 (schoolid,
 * departmentid, universityName, specialityName, grade, education, isOpenConsult). Collection
 * problems: userId (the asker), toUserId (the senior), content, price, createTime, status (6 unpaid,
 * 1 paid and waiting, 3 answered, 4 refunded, 5 refused), audioUrl, timeLength, refuseReason.
 * Asking is paid by an order of productType problem, listening to an answer by one of productType
 * problemAnswer (orders: status 1 paid); the answer pays the senior the question's price.
 * problemEvaluates: problemId, userId, content, level, parentId (0 an evaluation, else the senior's
 * reply to it). The price of a question and of listening comes from problemPrices (seed).
 */
class ProblemService {

    private static final String ASK = "problem";
    private static final String LISTEN = "problemAnswer";
    private static final int UNPAID = 6;
    private static final int WAITING = 1;
    private static final int ANSWERED = 3;
    private static final int REFUNDED = 4;
    private static final int REFUSED = 5;

    private final Backend b;
    private final Shared.Evaluations evaluations;
    private int audios;

    ProblemService(Backend b) {
        this.b = b;
        evaluations = new Shared.Evaluations(b, "problemEvaluates", "problemId", null);
    }

    void register() {
        b.on("list", "GetAuthenticatedUserList", this::getAuthenticatedUserList);
        b.on("problem", "GetProblemPrice", this::getProblemPrice);
        b.on("problem", "GetUserAnswerProblemList", this::getUserAnswerProblemList);
        b.onUser("problem", "SaveProblem", this::saveProblem);
        b.on("problem", "GetProblemInfo", this::getProblemInfo);
        b.onUser("problem", "GetAudioPlayAuth", this::getAudioPlayAuth);
        b.on("problem", "GetProblemEvaluateList", this::getProblemEvaluateList);
        b.onUser("problem", "SaveProblemEvaluate", this::saveProblemEvaluate);
        b.onUser("problem", "DeleteProblemEvaluate", evaluations::delete);
        b.onUser("problem", "UploadAnswerAudio", this::uploadAnswerAudio);
        b.onUser("problem", "SaveAnswer", this::saveAnswer);
        b.on("problem", "GetRefuseAnswerReason", this::getRefuseAnswerReason);
        b.onUser("problem", "RefuseAnswerProblem", this::refuseAnswerProblem);
        b.onUser("problem", "GetMyCreateProblemList", this::getMyCreateProblemList);
        b.onUser("problem", "ApplyForRefund", this::applyForRefund);
        b.onUser("problem", "GetMyBuyProblemList", this::getMyBuyProblemList);
        b.onUser("problem", "GetConsultMeProblemList", this::getConsultMeProblemList);
        b.on("problem", "GetProblemList", this::getProblemList);
        b.on("problem", "GetHotProblemList", this::getHotProblemList);
        b.on("problem", "GetProblemListByCategory", this::getProblemListByCategory);
        b.on("problem", "GetProblemListBySearch", this::getProblemListBySearch);
        b.onUser("payment", "CreateProblemPay", this::createProblemPay);
        b.onUser("payment", "ProblemAnswerPay", this::problemAnswerPay);
    }

    // ---- seniors ----

    /** Authenticated users, of the school and the major asked for (0: any). */
    private Object getAuthenticatedUserList(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        int school = r.getInt("universityId");
        int major = r.getInt("specialityId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : b.list("users")) {
            if (num(u.get("authenticate")) == 1 && (school == 0 || same(u.get("schoolid"), school))
                    && (major == 0 || same(u.get("departmentid"), major))) {
                list.add(b.userData(u, me));
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    // ---- asking ----

    private Object getProblemPrice(Backend.Req r) {
        return ok(price("price"));
    }

    /** The senior's answered questions, newest first. */
    private Object getUserAnswerProblemList(Backend.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : b.list("problems")) {
            if (same(p.get("toUserId"), r.getInt("toUserId")) && status(p) == ANSWERED) {
                list.add(0, item(p));
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    /** A new question to a senior whose consulting is open, unpaid until CreateProblemPay; answers its id. */
    private Object saveProblem(Backend.Req r, Map<String, Object> me) {
        String content = r.get("content").trim();
        if (content.isEmpty()) {
            return fail(400, "请输入您要咨询的问题");
        }
        Map<String, Object> senior = b.find("users", "id", r.getInt("toUserId"));
        if (senior == null || num(senior.get("authenticate")) != 1) {
            return fail(404, "该学长不存在");
        }
        if (num(senior.get("isOpenConsult")) != 1) {
            return fail(400, "该用户已关闭咨询功能");
        }
        if (senior == me) {
            return fail(400, "不能向自己提问");
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", me.get("id"));
        p.put("toUserId", senior.get("id"));
        p.put("content", content);
        p.put("price", price("price"));
        p.put("status", UNPAID);
        p.put("timeLength", 0);
        p.put("createTime", Backend.now());
        return ok(b.add("problems", p).get("id"));
    }

    /** Pays for the caller's own unpaid question: from the wallet at once, or an Alipay order. */
    private Object createProblemPay(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> p = b.find("problems", "id", r.getInt("problemId"));
        if (p == null || !same(p.get("userId"), me.get("id"))) {
            return fail(404, "问题不存在");
        }
        if (status(p) != UNPAID) {
            return fail(400, "该问题已支付");
        }
        Object answer = pay(r, me, ASK, p, money(p.get("price")));
        status(p);
        return answer;
    }

    // ---- reading and listening ----

    private Object getProblemInfo(Backend.Req r) {
        Map<String, Object> p = b.find("problems", "id", r.getInt("problemId"));
        if (p == null) {
            return fail(404, "问题不存在");
        }
        Map<String, Object> me = b.me(r);
        Map<String, Object> d = item(p);
        d.put("isBuy", canListen(me, p) ? 1 : 0);
        d.put("isEvaluate", me != null && evaluations.of(me, p) != null ? 1 : 0);
        d.put("level", evaluations.level(p));
        d.put("status", status(p));
        return ok(d);
    }

    /** The answer's audio, for the asker, the senior and whoever paid to listen. */
    private Object getAudioPlayAuth(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> p = b.find("problems", "id", r.getInt("problemId"));
        if (p == null || status(p) != ANSWERED) {
            return fail(404, "该问题还没有回答");
        }
        if (!canListen(me, p)) {
            return fail(403, "请先购买");
        }
        if (p.get("audioUrl") == null) {
            p.put("audioUrl", b.putFile("answer" + p.get("id") + ".wav", Shared.wav(money(p.get("timeLength")), 8, 0)));
        }
        return ok(b.link((String) p.get("audioUrl")));
    }

    /** Pays to listen to an answered question's answer (the listening price). */
    private Object problemAnswerPay(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> p = b.find("problems", "id", r.getInt("problemId"));
        if (p == null || status(p) != ANSWERED) {
            return fail(404, "该问题还没有回答");
        }
        if (canListen(me, p)) {
            return fail(400, "您已购买过");
        }
        return pay(r, me, LISTEN, p, price("listenPrice"));
    }

    // ---- evaluations ----

    /** Evaluations, newest first, each with the senior's reply (or null). */
    private Object getProblemEvaluateList(Backend.Req r) {
        return ok(page(evaluations.list(r.getInt("problemId"), this::evaluate), r.getInt("page")));
    }

    /**
     * parentId 0: a listener (not the senior) evaluates the answer once, level 1 to 10. Otherwise the
     * senior replies once to that evaluation.
     */
    private Object saveProblemEvaluate(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> p = b.find("problems", "id", r.getInt("problemId"));
        if (p == null || status(p) != ANSWERED) {
            return fail(404, "问题不存在");
        }
        String content = r.get("content").trim();
        if (content.isEmpty()) {
            return fail(400, "请输入评价内容");
        }
        int parentId = r.getInt("parentId");
        boolean senior = same(p.get("toUserId"), me.get("id"));
        if (parentId == 0) {
            if (senior || !canListen(me, p)) {
                return fail(403, "购买后才能评价");
            }
            if (evaluations.of(me, p) != null) {
                return fail(400, "您已评价过");
            }
            int level = r.getInt("level");
            if (level < 1 || level > 10) {
                return fail(400, "请选择评分");
            }
        } else {
            Map<String, Object> parent = b.find("problemEvaluates", "id", parentId);
            if (parent == null || !same(parent.get("problemId"), p.get("id")) || num(parent.get("parentId")) != 0) {
                return fail(404, "评价不存在");
            }
            if (!senior) {
                return fail(403, "只有回答者可以回复");
            }
            if (b.find("problemEvaluates", "parentId", parentId) != null) {
                return fail(400, "您已回复过");
            }
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("problemId", p.get("id"));
        e.put("userId", me.get("id"));
        e.put("parentId", parentId);
        e.put("content", content);
        e.put("level", parentId == 0 ? r.getInt("level") : 0);
        e.put("createTime", Backend.now());
        b.add("problemEvaluates", e);
        return ok(null);
    }

    // ---- answering ----

    /** Stores a base64 recording and answers its address. */
    private Object uploadAnswerAudio(Backend.Req r, Map<String, Object> me) {
        byte[] bytes = Shared.upload(r);
        if (bytes == null) {
            return fail(400, "音频数据有误");
        }
        String ext = r.get("extName").isEmpty() ? "mp3" : r.get("extName");
        return ok(b.putFile("answeraudio" + (++audios) + "." + ext, bytes));
    }

    /** The senior answers a paid, waiting question with a recording; he is paid its price. */
    private Object saveAnswer(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> p = b.find("problems", "id", r.getInt("problemId"));
        if (p == null || !same(p.get("toUserId"), me.get("id"))) {
            return fail(404, "问题不存在");
        }
        if (status(p) != WAITING) {
            return fail(400, "该问题不能回答");
        }
        if (r.get("audioUrl").isEmpty()) {
            return fail(400, "请先录制回答");
        }
        p.put("audioUrl", r.get("audioUrl"));
        p.put("timeLength", r.getInt("timeLength"));
        p.put("answerTime", Backend.now());
        p.put("status", ANSWERED);
        double price = money(p.get("price"));
        me.put("totalAmount", round(money(me.get("totalAmount")) + price));
        record(b, me, 1, "回答咨询", (String) p.get("content"), price);
        return ok(null);
    }

    private Object getRefuseAnswerReason(Backend.Req r) {
        List<Object> reasons = new ArrayList<>();
        for (Map<String, Object> m : b.list("problemRefuseReasons")) {
            reasons.add(m.get("reason"));
        }
        return ok(reasons);
    }

    /** The senior refuses a waiting question with a reason; the asker may then ask for a refund. */
    private Object refuseAnswerProblem(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> p = b.find("problems", "id", r.getInt("problemId"));
        if (p == null || !same(p.get("toUserId"), me.get("id"))) {
            return fail(404, "问题不存在");
        }
        if (status(p) != WAITING) {
            return fail(400, "该问题不能拒绝");
        }
        if (r.get("reason").trim().isEmpty()) {
            return fail(400, "请选择拒绝回答的原因");
        }
        p.put("status", REFUSED);
        p.put("refuseReason", r.get("reason").trim());
        return ok(null);
    }

    // ---- my questions ----

    private Object getMyCreateProblemList(Backend.Req r, Map<String, Object> me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : b.list("problems")) {
            if (same(p.get("userId"), me.get("id"))) {
                list.add(0, mine(p));
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    /** A paid question not answered (waiting or refused) goes back to the asker's wallet. */
    private Object applyForRefund(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> p = b.find("problems", "id", r.getInt("problemId"));
        if (p == null || !same(p.get("userId"), me.get("id"))) {
            return fail(404, "问题不存在");
        }
        int status = status(p);
        if (status != WAITING && status != REFUSED) {
            return fail(400, status == REFUNDED ? "该问题已退款" : "该问题不能退款");
        }
        p.put("status", REFUNDED);
        double price = money(p.get("price"));
        me.put("totalAmount", round(money(me.get("totalAmount")) + price));
        record(b, me, 1, "咨询退款", (String) p.get("content"), price);
        return ok(null);
    }

    /** Answers the caller paid to listen to, newest purchase first. */
    private Object getMyBuyProblemList(Backend.Req r, Map<String, Object> me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : b.list("orders")) {
            if (same(o.get("userId"), me.get("id")) && LISTEN.equals(o.get("productType")) && num(o.get("status")) == 1) {
                Map<String, Object> p = b.find("problems", "id", o.get("productId"));
                if (p != null) {
                    list.add(0, item(p));
                }
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    /** Paid questions to the caller, newest first. */
    private Object getConsultMeProblemList(Backend.Req r, Map<String, Object> me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : b.list("problems")) {
            if (same(p.get("toUserId"), me.get("id")) && status(p) != UNPAID) {
                list.add(0, mine(p));
            }
        }
        return ok(page(list, r.getInt("page")));
    }

    // ---- public lists ----

    private Object getProblemList(Backend.Req r) {
        return ok(page(answered(null), r.getInt("page")));
    }

    /** Answered questions, most listened to first. */
    private Object getHotProblemList(Backend.Req r) {
        List<Map<String, Object>> list = answered(null);
        list.sort(Comparator.comparingInt((Map<String, Object> d) -> Shared.buyers(b, LISTEN, d.get("id"))).reversed());
        return ok(page(list, r.getInt("page")));
    }

    /** Answered questions of seniors of the school or the major whose id is categoryId. */
    private Object getProblemListByCategory(Backend.Req r) {
        return ok(page(answered(r.getInt("categoryId")), r.getInt("page")));
    }

    /** Answered questions whose content holds the words searched for. */
    private Object getProblemListBySearch(Backend.Req r) {
        String words = r.get("searchBy").trim();
        List<Map<String, Object>> list = answered(null);
        list.removeIf(p -> !String.valueOf(p.get("content")).contains(words));
        return ok(page(list, r.getInt("page")));
    }

    // ---- inside ----

    /** Answered questions, newest first; with a category, only those of its seniors. */
    private List<Map<String, Object>> answered(Integer category) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : b.list("problems")) {
            Map<String, Object> u = b.find("users", "id", p.get("toUserId"));
            if (status(p) == ANSWERED && (category == null
                    || u != null && (same(u.get("schoolid"), category) || same(u.get("departmentid"), category)))) {
                list.add(0, item(p));
            }
        }
        return list;
    }

    /** The status, a question paid through Alipay becoming waiting once its order is paid. */
    private int status(Map<String, Object> p) {
        if (num(p.get("status")) == UNPAID && paid(p.get("userId"), ASK, p.get("id"))) {
            p.put("status", WAITING);
        }
        return num(p.get("status"));
    }

    private boolean canListen(Map<String, Object> me, Map<String, Object> p) {
        return me != null && (same(p.get("userId"), me.get("id")) || same(p.get("toUserId"), me.get("id"))
                || paid(me.get("id"), LISTEN, p.get("id")));
    }

    private boolean paid(Object userId, String type, Object productId) {
        return Shared.paid(b, userId, type, productId);
    }

    /** Pays for asking or listening with the wallet or Alipay ({@link Shared#pay}). */
    private Object pay(Backend.Req r, Map<String, Object> me, String type, Map<String, Object> p, double amount) {
        return Shared.pay(b, r, me, type, 'P', p.get("id"), p.get("content"), amount, ASK.equals(type) ? "付费咨询" : "旁听咨询", true);
    }

    /** A question as the list and detail beans read it, with its senior's name, photo and school. */
    private Map<String, Object> item(Map<String, Object> p) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", p.get("id"));
        d.put("content", p.get("content"));
        d.put("createTime", p.get("createTime"));
        d.put("timeLength", num(p.get("timeLength")));
        d.put("toUserId", p.get("toUserId"));
        Map<String, Object> u = b.find("users", "id", p.get("toUserId"));
        if (u != null) {
            d.put("toUserName", u.get("name"));
            d.put("toUserPhotoUrl", b.link((String) u.get("photoUrl")));
            d.put("toUserSchool", u.get("universityName"));
            d.put("toUserDepartment", u.get("specialityName"));
            d.put("toUserGrade", num(u.get("grade")));
            d.put("toUserEducation", num(u.get("education")));
        }
        return d;
    }

    /** A question as the asker's and the senior's lists read it. */
    private Map<String, Object> mine(Map<String, Object> p) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", p.get("id"));
        d.put("content", p.get("content"));
        d.put("createTime", p.get("createTime"));
        d.put("timeLength", num(p.get("timeLength")));
        d.put("price", money(p.get("price")));
        d.put("status", status(p));
        return d;
    }

    private Map<String, Object> evaluate(Map<String, Object> e) {
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> u = b.find("users", "id", e.get("userId"));
        d.put("id", e.get("id"));
        d.put("userId", e.get("userId"));
        d.put("userName", u == null ? "" : u.get("name"));
        d.put("userPhoto", u == null ? "" : b.link((String) u.get("photoUrl")));
        d.put("createTime", e.get("createTime"));
        d.put("content", e.get("content"));
        d.put("level", num(e.get("level")));
        return d;
    }

    /** The seeded price under key: the question's ("price") or listening's ("listenPrice"). */
    private double price(String key) {
        Map<String, Object> prices = b.last("problemPrices");
        return prices == null ? 0 : money(prices.get(key));
    }
}
