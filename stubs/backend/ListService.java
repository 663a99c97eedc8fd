// Stands in for the app's HTTP backend, which can't be had here.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Shared.page;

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
        b.on("list", "GetSearchProfessionalList", this::getSearchProfessionalList);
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

    /** Authenticated students whose name, school or major holds the words searched for. */
    private Object getSearchProfessionalList(Backend.Req r) {
        String words = r.get("searchBy").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : b.list("users")) {
            if (num(u.get("authenticate")) == 1 && (String.valueOf(u.get("name")).contains(words)
                    || String.valueOf(u.get("universityName")).contains(words)
                    || String.valueOf(u.get("specialityName")).contains(words))) {
                out.add(b.userData(u, b.me(r)));
            }
        }
        return ok(page(out, r.getInt("page")));
    }
}
