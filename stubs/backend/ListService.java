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

    /** The users marked isRecommend 1, less the caller. */
    private Object getRecommendUserList(Backend.Req r) {
        Map<String, Object> me = b.me(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : b.list("users")) {
            if (num(u.get("isRecommend")) == 1 && u != me) {
                out.add(b.userData(u, me));
            }
        }
        return ok(out);
    }
}
