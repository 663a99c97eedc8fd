// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.same;

/**
 * home.asmx: accounts (codes, captcha, register, login, password, photo, log-off), follows, and
 * the seeded ad, contact phone and newest version.
 */
class HomeService {

    private final Backend b;
    private int photos;

    HomeService(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("home", "Login", this::login);
        b.on("home", "PhoneValidateLogin", this::phoneValidateLogin);
        b.on("home", "CheckPhoneIsRegister", this::checkPhoneIsRegister);
        b.on("home", "CheckPhoneCode", this::checkPhoneCode);
        b.on("home", "GetValidateCode", this::getValidateCode);
        b.on("home", "GetVoiceValidateCode", this::getVoiceValidateCode);
        b.on("home", "GetValidateImg", this::getValidateImg);
        b.on("home", "Register2", this::register2);
        b.on("home", "UpLoadPhoto", this::upLoadPhoto);
        b.on("home", "UpdatePwd", this::updatePwd);
        b.onUser("home", "FollowUsers", this::followUsers);
        b.on("home", "GetAdvertisement", this::getAdvertisement);
        b.on("home", "GetContactPhone", this::getContactPhone);
        b.on("home", "GetVersionInfo", this::getVersionInfo);
        b.onUser("home", "LogOffAccount", this::logOffAccount);
    }

    /** Issues a new token to the user and answers the user with it. */
    private Object logIn(Map<String, Object> u) {
        u.put("userToken", b.newToken());
        return ok(b.userData(u, u));
    }

    private Object login(Backend.Req r) {
        Map<String, Object> u = b.find("users", "phone", r.get("phone"));
        if (u == null) {
            return fail(404, "该手机号未注册");
        }
        if (!same(u.get("password"), r.get("pwd"))) {
            return fail(400, "密码错误");
        }
        return logIn(u);
    }

    private Object phoneValidateLogin(Backend.Req r) {
        if (!b.codeOk(r.get("phone"), r.get("phoneCode"))) {
            return fail(400, "验证码错误");
        }
        Map<String, Object> u = b.find("users", "phone", r.get("phone"));
        if (u == null) {
            return fail(404, "该手机号未注册");
        }
        return logIn(u);
    }

    private Object checkPhoneIsRegister(Backend.Req r) {
        return ok(b.find("users", "phone", r.get("phone")) != null ? 1 : 0);
    }

    private Object checkPhoneCode(Backend.Req r) {
        return b.codeOk(r.get("phone"), r.get("phoneCode")) ? ok(null) : fail(400, "验证码错误");
    }

    /** getType: 0 find password (phone must be registered), 1 register (must not be), 2 login. */
    private Object getValidateCode(Backend.Req r) {
        String phone = r.get("phone");
        if (phone.isEmpty()) {
            return fail(400, "请填写手机号");
        }
        if (!b.captchaOk(r.get("guid"), r.get("imgCode"))) {
            return fail(400, "图片验证码错误");
        }
        boolean registered = b.find("users", "phone", phone) != null;
        if (r.getInt("getType") == 1 && registered) {
            return fail(400, "该手机号已注册");
        }
        if (r.getInt("getType") == 0 && !registered) {
            return fail(404, "该手机号未注册");
        }
        b.sendCode(phone);
        return ok(null);
    }

    private Object getVoiceValidateCode(Backend.Req r) {
        if (r.get("phone").isEmpty()) {
            return fail(400, "请填写手机号");
        }
        if (!b.captchaOk(r.get("guid"), r.get("imgCode"))) {
            return fail(400, "图片验证码错误");
        }
        b.sendCode(r.get("phone"));
        return ok(null);
    }

    private Object getValidateImg(Backend.Req r) {
        return b.newCaptcha(r.get("guid"));
    }

    private Object register2(Backend.Req r) {
        String phone = r.get("phone");
        if (!b.codeOk(phone, r.get("phoneCode"))) {
            return fail(400, "验证码错误");
        }
        if (b.find("users", "phone", phone) != null) {
            return fail(400, "该手机号已注册");
        }
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("phone", phone);
        u.put("name", r.get("name"));
        u.put("photoUrl", r.get("photoUrl").trim());
        u.put("sex", r.getInt("sex"));
        u.put("isConsultant", r.getInt("isConsultant"));
        u.put("sign", "");
        u.put("universityName", "");
        u.put("specialityName", "");
        u.put("grade", 0);
        u.put("education", 0);
        u.put("status", 1);
        u.put("authenticate", 0);
        u.put("createTime", Backend.now());
        return logIn(b.add("users", u));
    }

    /** userId 0 is the upload during registration; any other id must be the logged-in caller. */
    private Object upLoadPhoto(Backend.Req r) {
        Map<String, Object> me = null;
        if (r.getInt("userId") != 0) {
            me = b.me(r);
            if (me == null || num(me.get("id")) != r.getInt("userId")) {
                return fail(401, "请先登录");
            }
        }
        byte[] bytes = Shared.upload(r);
        if (bytes == null) {
            return fail(400, "图片数据有误");
        }
        String url = b.putFile("photo" + (++photos) + ".jpg", bytes);
        if (me != null) {
            me.put("photoUrl", url);
        }
        return ok(url);
    }

    private Object updatePwd(Backend.Req r) {
        if (!b.codeOk(r.get("phone"), r.get("phoneCode"))) {
            return fail(400, "验证码错误");
        }
        Map<String, Object> u = b.find("users", "phone", r.get("phone"));
        if (u == null) {
            return fail(404, "该手机号未注册");
        }
        if (r.get("newPwd").isEmpty()) {
            return fail(400, "请输入新密码");
        }
        u.put("password", r.get("newPwd"));
        return ok(null);
    }

    /** ids: "3,5,8". Each new follow also leaves an unread follow notice for the followed user. */
    private Object followUsers(Backend.Req r, Map<String, Object> me) {
        for (String id : r.get("ids").split(",")) {
            Map<String, Object> other = b.find("users", "id", id.trim());
            if (other == null || other == me || b.follows(me, other)) {
                continue;
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", me.get("id"));
            f.put("followUserId", other.get("id"));
            f.put("createTime", Backend.now());
            b.add("follows", f);
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("userId", other.get("id"));
            msg.put("fromUserId", me.get("id"));
            msg.put("type", "follow");
            msg.put("isRead", 0);
            msg.put("createTime", Backend.now());
            b.add("messages", msg);
        }
        return ok(null);
    }

    /** The newest ad: type 0 web page (value = address), 1 article, 4 talk, 5 material (value = id), -1 none. */
    private Object getAdvertisement(Backend.Req r) {
        Map<String, Object> ad = b.last("advertisements");
        if (ad == null) {
            return fail(404, "暂无广告");
        }
        Map<String, Object> d = new LinkedHashMap<>(ad);
        d.put("banner", b.link((String) ad.get("banner")));
        if (num(ad.get("type")) == 0) {
            d.put("value", b.link((String) ad.get("value")));
        }
        return ok(d);
    }

    private Object getContactPhone(Backend.Req r) {
        Map<String, Object> c = b.last("contactPhones");
        return c == null ? fail(404, "暂无客服电话") : ok(c.get("phone"));
    }

    /** The app offers an update when url is not empty: only when its app_version is older. */
    private Object getVersionInfo(Backend.Req r) {
        Map<String, Object> newest = null;
        for (Map<String, Object> v : b.list("versions")) {
            if (newest == null || compare(String.valueOf(v.get("version")), String.valueOf(newest.get("version"))) > 0) {
                newest = v;
            }
        }
        if (newest == null) {
            return fail(404, "暂无版本信息");
        }
        Map<String, Object> d = new LinkedHashMap<>(newest);
        String app = r.get("app_version");
        boolean older = !app.isEmpty() && compare(String.valueOf(newest.get("version")), app) > 0;
        d.put("url", older ? b.link((String) newest.get("url")) : "");
        return ok(d);
    }

    private Object logOffAccount(Backend.Req r, Map<String, Object> me) {
        b.list("users").remove(me);
        for (Iterator<Map<String, Object>> it = b.list("follows").iterator(); it.hasNext(); ) {
            Map<String, Object> f = it.next();
            if (same(f.get("userId"), me.get("id")) || same(f.get("followUserId"), me.get("id"))) {
                it.remove();
            }
        }
        return ok(null);
    }

    /** Compares dotted versions part by part as numbers: "1.10" is newer than "1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? num(x[i]) : 0) - (i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
