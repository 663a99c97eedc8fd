// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import java.util.Collections;
import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.same;

/**
 * personal_center.asmx: a user's profile, the caller's unread message count and push token.
 */
class PersonalCenterService {

    private final Backend b;

    PersonalCenterService(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("personal_center", "GetUserInfo", this::getUserInfo);
        b.onUser("personal_center", "GetNewMessage", this::getNewMessage);
        b.onUser("personal_center", "UpdateUserPushToken", this::updateUserPushToken);
    }

    /** Anyone may read another user; one's own profile needs one's token. */
    private Object getUserInfo(Backend.Req r) {
        Map<String, Object> u = b.find("users", "id", r.get("userId"));
        Map<String, Object> me = b.me(r);
        if (same(r.get("userId"), r.userId) && me == null) {
            return fail(401, "请先登录");
        }
        if (u == null) {
            return fail(404, "用户不存在");
        }
        return ok(b.userData(u, me));
    }

    private Object getNewMessage(Backend.Req r, Map<String, Object> me) {
        int n = 0;
        for (Map<String, Object> m : b.list("messages")) {
            if (same(m.get("userId"), me.get("id")) && num(m.get("isRead")) == 0) {
                n++;
            }
        }
        return ok(Collections.singletonMap("msgCount", n));
    }

    private Object updateUserPushToken(Backend.Req r, Map<String, Object> me) {
        me.put("pushToken", r.get("pushToken"));
        return ok(null);
    }
}
