// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.num;
import static backend.Backend.ok;

/**
 * list.asmx: the lists of the app.
 */
class ListService {

    private final Backend b;

    ListService(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("list", "GetRecommendUserList", this::getRecommendUserList);
    }

    /** The users marked isRecommend 1, less the caller, each offered ticked (isCheck 1). */
    private Object getRecommendUserList(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : b.list("users")) {
            if (num(u.get("isRecommend")) == 1 && u != me) {
                Map<String, Object> d = b.userData(u, me);
                d.put("isCheck", 1);
                out.add(d);
            }
        }
        return ok(out);
    }
}
