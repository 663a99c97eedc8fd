// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.same;
import static backend.Shared.orderString;
import static backend.Shared.page;
import static backend.Shared.round;

/**
 * Wallet, payments and settings. The balance is the user's totalAmount; it changes only
 * here: a recharge order (collection orders, status 0 unpaid, 1 paid) credits it when Alipay's
 * server reports the order paid ({@link #alipayPaid}), a withdrawal lowers it. Each change leaves a
 * record in transactions (recordType 1 income, 2 expense).
 */
class WalletService {

    static final String RECHARGE = "recharge";

    private final Backend b;
    private int orders;
    private int idPhotos;

    WalletService(Backend b) {
        this.b = b;
    }

    void register() {
        b.onUser("note", "GetUserWallet", this::getUserWallet);
        b.on("personal_center", "Recharge", this::recharge);
        b.onUser("personal_center", "GetOrderInfo", this::getOrderInfo);
        b.onUser("personal_center", "TransferToMyAccount", this::transferToMyAccount);
        b.onUser("personal_center", "SaveUserAlipayInfo", this::saveUserAlipayInfo);
        b.onUser("personal_center", "GetTransactionRecordList", this::getTransactionRecordList);
        b.on("personal_center", "UploadPersonalID", this::uploadPersonalID);
        b.on("personal_center", "UpLoadStudentID", this::upLoadStudentID);
        b.onUser("personal_center", "Authentication", this::authentication);
        b.onUser("personal_center", "AddFeedback", this::addFeedback);
        b.onUser("personal_center", "OpenConsult", this::openConsult);
    }

    /**
     * Alipay's server telling that the order was paid (its asynchronous notice, which no app call can
     * make): marks it paid once and, for a recharge, credits the payer. False for an unknown or
     * already paid order.
     */
    boolean alipayPaid(String orderCode) {
        Map<String, Object> order = b.find("orders", "orderCode", orderCode);
        if (order == null || num(order.get("status")) != 0) {
            return false;
        }
        order.put("status", 1);
        order.put("payTime", Backend.now());
        if (RECHARGE.equals(order.get("productType"))) {
            Map<String, Object> u = b.find("users", "id", order.get("userId"));
            double amount = money(order.get("amount"));
            u.put("totalAmount", round(money(u.get("totalAmount")) + amount));
            Shared.record(b, u, 1, "充值", "支付宝充值", amount);
        }
        return true;
    }

    private Object getUserWallet(Backend.Req r, Map<String, Object> me) {
        return ok(Collections.singletonMap("totalAmount", money(me.get("totalAmount"))));
    }

    /** Makes an unpaid recharge order and answers the order string the app hands to Alipay. */
    private Object recharge(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
        double amount = parseMoney(r.get("amount"));
        if (amount <= 0) {
            return fail(400, "请选择充值金额");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderCode", String.format("%s%04d", Backend.now().replaceAll("\\D", ""), ++orders));
        order.put("userId", me.get("id"));
        order.put("productType", RECHARGE);
        order.put("productName", "充值经币");
        order.put("amount", amount);
        order.put("status", 0);
        order.put("createTime", Backend.now());
        b.add("orders", order);
        return ok(orderString(order));
    }

    /** The caller's order: status 1 once Alipay reported it paid, else 0; amount its sum. */
    private Object getOrderInfo(Backend.Req r, Map<String, Object> me) {
        Map<String, Object> order = b.find("orders", "orderCode", r.get("orderCode"));
        if (order == null || !same(order.get("userId"), me.get("id"))) {
            return fail(404, "订单不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderCode", order.get("orderCode"));
        d.put("status", num(order.get("status")));
        d.put("amount", money(order.get("amount")));
        return ok(d);
    }

    /** Withdraws to the bound Alipay account: the login password confirms, the balance bounds it. */
    private Object transferToMyAccount(Backend.Req r, Map<String, Object> me) {
        if (!same(me.get("phone"), r.get("phone")) || !same(me.get("password"), r.get("pwd"))) {
            return fail(400, "密码错误");
        }
        String alipay = (String) me.get("alipay");
        if (alipay == null || alipay.isEmpty()) {
            return fail(400, "请先绑定支付宝");
        }
        double amount = parseMoney(r.get("amount"));
        double balance = money(me.get("totalAmount"));
        if (amount <= 0) {
            return fail(400, "请输入提现金额");
        }
        if (amount > balance) {
            return fail(400, "余额不足");
        }
        me.put("totalAmount", round(balance - amount));
        Shared.record(b, me, 2, "提现", "提现到支付宝 " + alipay, amount);
        return ok(null);
    }

    private Object saveUserAlipayInfo(Backend.Req r, Map<String, Object> me) {
        String alipay = r.get("alipay").trim();
        String realName = r.get("realName").trim();
        if (alipay.isEmpty() || realName.isEmpty()) {
            return fail(400, "请填写支付宝账号和姓名");
        }
        me.put("alipay", alipay);
        me.put("realName", realName);
        return ok(Collections.singletonMap("alipay", alipay));
    }

    /** The caller's records, newest first, a page at a time (page 1 first). */
    private Object getTransactionRecordList(Backend.Req r, Map<String, Object> me) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> t : b.list("transactions")) {
            if (same(t.get("userId"), me.get("id"))) {
                mine.add(0, t);
            }
        }
        return ok(page(mine, r.getInt("page")));
    }

    private Object uploadPersonalID(Backend.Req r) {
        return idPhoto(r, "idcard");
    }

    private Object upLoadStudentID(Backend.Req r) {
        return idPhoto(r, "studentcard");
    }

    /** Stores a base64 photo of a card and answers its address. */
    private Object idPhoto(Backend.Req r, String kind) {
        if (b.me(r) == null) {
            return fail(401, "请先登录");
        }
        byte[] bytes = Shared.upload(r);
        if (bytes == null) {
            return fail(400, "图片数据有误");
        }
        return ok(b.putFile(kind + (++idPhotos) + ".jpg", bytes));
    }

    /** Saves the student details with both card photos; the user then waits for review (authenticate 2). */
    private Object authentication(Backend.Req r, Map<String, Object> me) {
        if (r.get("studentCardImg").isEmpty() || r.get("idCardImg").isEmpty()) {
            return fail(400, "请上传学生证和身份证图像");
        }
        Map<String, Object> school = b.find("universities", "id", r.getInt("universityId"));
        Map<String, Object> speciality = b.find("specialities", "id", r.getInt("specialityId"));
        me.put("schoolid", r.getInt("universityId"));
        me.put("departmentid", r.getInt("specialityId"));
        if (school != null) {
            me.put("universityName", school.get("name"));
        }
        if (speciality != null) {
            me.put("specialityName", speciality.get("name"));
        }
        me.put("grade", r.getInt("grade"));
        me.put("education", r.getInt("education"));
        me.put("studentId", r.get("studentCardImg"));
        me.put("personalId", r.get("idCardImg"));
        me.put("authenticate", 2);
        return ok(null);
    }

    private Object addFeedback(Backend.Req r, Map<String, Object> me) {
        if (r.get("content").trim().isEmpty()) {
            return fail(400, "请输入你要反馈的内容");
        }
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", me.get("id"));
        f.put("content", r.get("content"));
        f.put("createTime", Backend.now());
        b.add("feedbacks", f);
        return ok(null);
    }

    /** type 1 opens the caller's paid consulting, 0 closes it. */
    private Object openConsult(Backend.Req r, Map<String, Object> me) {
        int type = r.getInt("type");
        if (type != 0 && type != 1) {
            return fail(400, "参数错误");
        }
        me.put("isOpenConsult", type);
        return ok(null);
    }

    static double money(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : parseMoney(o == null ? "" : String.valueOf(o));
    }

    private static double parseMoney(String s) {
        try {
            return round(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
