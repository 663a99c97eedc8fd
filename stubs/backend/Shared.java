// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.same;
import static backend.WalletService.money;

/** What the services share: paging, buying with the wallet or Alipay, evaluations, uploads, WAV audio. */
final class Shared {

    static final int PAGE_SIZE = 10;
    static final int ALIPAY = 1;
    static final int WALLET = 3;

    private Shared() {
    }

    /** Page p (1 first) of the list. */
    static List<Map<String, Object>> page(List<Map<String, Object>> list, int p) {
        int from = Math.max(p - 1, 0) * PAGE_SIZE;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())));
    }

    /** The bytes of a base64 upload (the dataUrl field), or null when they are bad or none. */
    static byte[] upload(Backend.Req r) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(r.get("dataUrl"));
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- buying ----

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** Whether the user has a paid order of the product. */
    static boolean paid(Backend b, Object userId, String type, Object productId) {
        for (Map<String, Object> o : b.list("orders")) {
            if (same(o.get("userId"), userId) && type.equals(o.get("productType"))
                    && same(o.get("productId"), productId) && num(o.get("status")) == 1) {
                return true;
            }
        }
        return false;
    }

    /** How many paid orders the product has. */
    static int buyers(Backend b, String type, Object productId) {
        int n = 0;
        for (Map<String, Object> o : b.list("orders")) {
            if (type.equals(o.get("productType")) && same(o.get("productId"), productId) && num(o.get("status")) == 1) {
                n++;
            }
        }
        return n;
    }

    /**
     * Wallet: the amount leaves the balance at once and the order is paid. Alipay: an unpaid order and
     * the order string for Alipay (biz_content form, or the short one); it is paid when Alipay's server
     * reports it. The order code ends in the letter and the order's number.
     */
    static Object pay(Backend b, Backend.Req r, Map<String, Object> me, String type, char letter, Object productId,
            Object productName, double amount, String typeName, boolean bizContent) {
        int payType = r.getInt("payType");
        if (payType != WALLET && payType != ALIPAY) {
            return fail(400, "请选择支付方式");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderCode", String.format("%s%c%04d", Backend.now().replaceAll("\\D", ""), letter, b.list("orders").size() + 1));
        order.put("userId", me.get("id"));
        order.put("productType", type);
        order.put("productId", productId);
        order.put("productName", productName);
        order.put("amount", amount);
        order.put("createTime", Backend.now());
        if (payType == ALIPAY) {
            order.put("status", 0);
            b.add("orders", order);
            return ok(bizContent ? orderString(order)
                    : "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + order.get("orderCode")
                    + "&total_amount=" + String.format("%.2f", amount));
        }
        double balance = money(me.get("totalAmount"));
        if (balance < amount) {
            return fail(400, "余额不足");
        }
        me.put("totalAmount", round(balance - amount));
        order.put("status", 1);
        order.put("payTime", Backend.now());
        b.add("orders", order);
        record(b, me, 2, typeName, productName, amount);
        return ok(order.get("orderCode"));
    }

    /** A line of the user's transactions: recordType 1 income, 2 expense. */
    static void record(Backend b, Map<String, Object> user, int recordType, String typeName, Object name, double amount) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("userId", user.get("id"));
        t.put("recordType", recordType);
        t.put("productTypeName", typeName);
        t.put("productName", name);
        t.put("amount", amount);
        t.put("createTime", Backend.now());
        b.add("transactions", t);
    }

    /** A red envelope for the action (publishing a note, commenting), while the day's count of its rule is not reached; or null. */
    static Map<String, Object> hongbao(Backend b, Map<String, Object> me, String action) {
        Map<String, Object> rule = b.find("hongbaoRules", "action", action);
        if (rule == null) {
            return null;
        }
        int today = 0;
        for (Map<String, Object> h : b.list("hongbaos")) {
            if (same(h.get("userId"), me.get("id")) && same(h.get("action"), action)
                    && String.valueOf(h.get("createTime")).startsWith(Backend.now().substring(0, 10))) {
                today++;
            }
        }
        if (today >= num(rule.get("perDay"))) {
            return null;
        }
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("userId", me.get("id"));
        h.put("action", action);
        h.put("amount", rule.get("amount"));
        h.put("orderCode", "HB" + b.newToken());
        h.put("isOpen", 0);
        h.put("createTime", Backend.now());
        b.add("hongbaos", h);
        Map<String, Object> hongbao = new LinkedHashMap<>();
        hongbao.put("amount", h.get("amount"));
        hongbao.put("orderCode", h.get("orderCode"));
        return hongbao;
    }

    /** Alipay's app-pay order string: what is paid and by which order. */
    static String orderString(Map<String, Object> order) {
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

    // ---- evaluations ----

    /**
     * A product's evaluations (parentId 0) with the author's replies (parentId the evaluation's id),
     * in one collection, keyed to the product by ownerKey; likes in thumbs (none when null).
     */
    static class Evaluations {
        private final Backend b;
        private final String collection;
        private final String ownerKey;
        private final String thumbs;

        Evaluations(Backend b, String collection, String ownerKey, String thumbs) {
            this.b = b;
            this.collection = collection;
            this.ownerKey = ownerKey;
            this.thumbs = thumbs;
        }

        /** The product's evaluations, newest first, each with its reply or null, as view makes them. */
        List<Map<String, Object>> list(Object ownerId, Function<Map<String, Object>, Map<String, Object>> view) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : b.list(collection)) {
                if (same(e.get(ownerKey), ownerId) && num(e.get("parentId")) == 0) {
                    Map<String, Object> item = view.apply(e);
                    Map<String, Object> reply = b.find(collection, "parentId", e.get("id"));
                    item.put("reply", reply == null ? null : view.apply(reply));
                    list.add(0, item);
                }
            }
            return list;
        }

        /** An evaluation or reply as the evaluation beans read it, with its likes. */
        Map<String, Object> view(Map<String, Object> e, Map<String, Object> me) {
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
            int likes = 0;
            boolean liked = false;
            for (Map<String, Object> th : b.list(thumbs)) {
                if (same(th.get("evaluateId"), e.get("id"))) {
                    likes++;
                    liked |= me != null && same(th.get("userId"), me.get("id"));
                }
            }
            m.put("thumbsUpCount", likes);
            m.put("isThumbsUp", liked ? 1 : 0);
            return m;
        }

        /**
         * parentId 0: one who may evaluates the product once, scoring 1 to 10. Otherwise the product's
         * author answers that evaluation once. Answers the failure, or null once it is saved.
         */
        Map<String, Object> save(Backend.Req r, Map<String, Object> me, Map<String, Object> owner, boolean mayEvaluate,
                boolean author, String notAuthor) {
            String content = r.get("content").trim();
            if (content.isEmpty()) {
                return fail(400, "评价内容不能为空");
            }
            int parentId = r.getInt("parentId");
            if (parentId == 0) {
                if (!mayEvaluate) {
                    return fail(403, "购买后才能评价");
                }
                if (of(me, owner) != null) {
                    return fail(400, "您已评价过");
                }
                if (r.getInt("level") < 1 || r.getInt("level") > 10) {
                    return fail(400, "请您打分");
                }
            } else {
                Map<String, Object> parent = b.find(collection, "id", parentId);
                if (parent == null || !same(parent.get(ownerKey), owner.get("id")) || num(parent.get("parentId")) != 0) {
                    return fail(404, "评价不存在");
                }
                if (!author) {
                    return fail(403, notAuthor);
                }
                if (b.find(collection, "parentId", parentId) != null) {
                    return fail(400, "已回复过");
                }
            }
            Map<String, Object> e = new LinkedHashMap<>();
            e.put(ownerKey, owner.get("id"));
            e.put("userId", me.get("id"));
            e.put("parentId", parentId);
            e.put("level", parentId == 0 ? r.getInt("level") : 0);
            e.put("content", content);
            e.put("evaluateImgs", r.get("evaluateImgs"));
            e.put("createTime", Backend.now());
            b.add(collection, e);
            return null;
        }

        /** Likes the evaluation, or takes the caller's like back. */
        Object thumbsUp(Backend.Req r, Map<String, Object> me) {
            Map<String, Object> e = b.find(collection, "id", r.getInt("evaluateId"));
            if (e == null) {
                return fail(404, "评价不存在");
            }
            for (Iterator<Map<String, Object>> it = b.list(thumbs).iterator(); it.hasNext(); ) {
                Map<String, Object> th = it.next();
                if (same(th.get("evaluateId"), e.get("id")) && same(th.get("userId"), me.get("id"))) {
                    it.remove();
                    return ok(null);
                }
            }
            Map<String, Object> th = new LinkedHashMap<>();
            th.put("evaluateId", e.get("id"));
            th.put("userId", me.get("id"));
            b.add(thumbs, th);
            return ok(null);
        }

        /** The writer deletes his evaluation (with its reply and likes) or his reply. */
        Object delete(Backend.Req r, Map<String, Object> me) {
            Map<String, Object> e = b.find(collection, "id", r.getInt("evaluateId"));
            if (e == null) {
                return fail(404, "评价不存在");
            }
            if (!same(e.get("userId"), me.get("id"))) {
                return fail(403, "只能删除自己的评价");
            }
            b.list(collection).removeIf(x -> x == e || same(x.get("parentId"), e.get("id")));
            if (thumbs != null) {
                b.list(thumbs).removeIf(th -> same(th.get("evaluateId"), e.get("id")));
            }
            return ok(null);
        }

        /** The user's evaluation of the product, or null. */
        Map<String, Object> of(Map<String, Object> me, Map<String, Object> owner) {
            for (Map<String, Object> e : b.list(collection)) {
                if (same(e.get(ownerKey), owner.get("id")) && same(e.get("userId"), me.get("id")) && num(e.get("parentId")) == 0) {
                    return e;
                }
            }
            return null;
        }

        /** The mean score of the product's evaluations, one decimal; 0 without any. */
        double level(Map<String, Object> owner) {
            int n = 0;
            int sum = 0;
            for (Map<String, Object> e : b.list(collection)) {
                if (same(e.get(ownerKey), owner.get("id")) && num(e.get("parentId")) == 0) {
                    n++;
                    sum += num(e.get("level"));
                }
            }
            return n == 0 ? 0 : Math.round(sum * 10.0 / n) / 10.0;
        }
    }

    // ---- audio ----

    /** A WAV file of the length: a 440 Hz tone of the amplitude (0: silence), 8 kHz mono, 8 or 16 bits. */
    static byte[] wav(double seconds, int bits, int amplitude) {
        int rate = 8000;
        int n = (int) (seconds * rate);
        int width = bits / 8;
        int size = n * width;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + size);
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + size, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate * width, 4);
        le(out, width, 2);
        le(out, bits, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, size, 4);
        for (int i = 0; i < n; i++) {
            int v = (int) (amplitude * Math.sin(2 * Math.PI * 440 * i / rate));
            le(out, bits == 8 ? 128 + v : v, width);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i) & 0xff);
        }
    }
}
