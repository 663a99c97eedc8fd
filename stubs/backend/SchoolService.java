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

/**
 * Target school and major, their pickers and the search tab's categories. Collections:
 * provinces, universities (name, provinceId), specialities (name, type: 3, 4, 5 the academic
 * levels one to three, 6, 7, 8 the professional ones, parentId), talkCategoryBases (name,
 * baseType) over talkCategories (parentId), schoolBanners, schoolModulars, contactImgs. A user's
 * targets are his targetUniversityId and targetSpecialityId. The ids of universities and
 * specialities are categories too: the content of a school or a major is filed under its id.
 */
class SchoolService {

    private final Backend b;

    SchoolService(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("home", "GetTargetUniversityPageData", this::getTargetUniversityPageData);
        b.on("home", "GetProvinceList", r -> ok(names(b.list("provinces"), null, null, "")));
        b.on("home", "GetUniversityList", r -> ok(names(b.list("universities"), "provinceId", r.getInt("provinceId"), "")));
        b.on("home", "GetUniversityListBySearch", r -> ok(names(b.list("universities"), null, null, r.get("searchKey"))));
        b.on("home", "GetSpecialityLevelOneList", r -> ok(names(b.list("specialities"), "type", r.getInt("masterType"), "")));
        b.on("home", "GetSpecialityLevelTwoList", r -> ok(names(b.list("specialities"), "parentId", r.getInt("specialityLevelOneId"), "")));
        b.on("home", "GetSpecialityLevelThreeList", r -> ok(names(b.list("specialities"), "parentId", r.getInt("specialityLevelTwoId"), "")));
        b.on("home", "GetSpecialityListBySearch", r -> ok(names(b.list("specialities"), "type", r.getInt("type"), r.get("searchKey"))));
        b.on("home", "GetContactImg", this::getContactImg);
        b.on("personal_center", "SetTargetUniversity", r -> setTarget(r, "universities", "universityId", "targetUniversityId"));
        b.on("personal_center", "SetTargetSpeciality", r -> setTarget(r, "specialities", "specialityId", "targetSpecialityId"));
        b.on("talk", "GetTalkCategoryBase", this::getTalkCategoryBase);
        b.on("talk", "GetTalkCategoryByParentId", this::getTalkCategoryByParentId);
    }

    /** The school tab's banners and modules, and the caller's targets (none for a guest). */
    private Object getTargetUniversityPageData(Backend.Req r) {
        Map<String, Object> d = new LinkedHashMap<>();
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Map<String, Object> m : b.list("schoolBanners")) {
            Map<String, Object> banner = new LinkedHashMap<>(m);
            banner.put("imgUrl", b.link((String) m.get("imgUrl")));
            banner.put("value", b.link((String) m.get("value")));
            banners.add(banner);
        }
        d.put("banners", banners);
        List<Map<String, Object>> modular = new ArrayList<>();
        for (Map<String, Object> m : b.list("schoolModulars")) {
            Map<String, Object> module = new LinkedHashMap<>(m);
            module.put("icon", b.link((String) m.get("icon")));
            modular.add(module);
        }
        d.put("modular", modular);
        Map<String, Object> me = b.me(r);
        if (me != null) {
            Map<String, Object> school = b.find("universities", "id", me.get("targetUniversityId"));
            Map<String, Object> major = b.find("specialities", "id", me.get("targetSpecialityId"));
            Map<String, Object> target = new LinkedHashMap<>();
            target.put("universityId", school == null ? 0 : num(school.get("id")));
            target.put("universityName", school == null ? "" : school.get("name"));
            target.put("specialityId", major == null ? 0 : num(major.get("id")));
            target.put("specialityName", major == null ? "" : major.get("name"));
            d.put("userTarget", target);
        }
        return ok(d);
    }

    private Object setTarget(Backend.Req r, String collection, String field, String target) {
        Map<String, Object> me = b.me(r);
        if (me == null) {
            return fail(401, "请先登录");
        }
        Map<String, Object> item = b.find(collection, "id", r.getInt(field));
        if (item == null) {
            return fail(404, "universities".equals(collection) ? "学校不存在" : "专业不存在");
        }
        me.put(target, num(item.get("id")));
        return ok(null);
    }

    private Object getContactImg(Backend.Req r) {
        Map<String, Object> c = b.last("contactImgs");
        return c == null ? fail(404, "暂无客服二维码") : ok(b.link((String) c.get("imgUrl")));
    }

    private Object getTalkCategoryBase(Backend.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : b.list("talkCategoryBases")) {
            if (same(c.get("baseType"), r.getInt("baseType"))) {
                list.add(category(c));
            }
        }
        return ok(list);
    }

    private Object getTalkCategoryByParentId(Backend.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : b.list("talkCategories")) {
            if (same(c.get("parentId"), r.getInt("parentId"))) {
                list.add(category(c));
            }
        }
        list.sort(Comparator.comparingInt(c -> num(c.get("sort"))));
        return ok(list);
    }

    private static Map<String, Object> category(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(c.get("id")));
        m.put("name", c.get("name"));
        m.put("sort", num(c.get("sort")));
        m.put("parentId", num(c.get("parentId")));
        return m;
    }

    /** id and name of the items whose key is value (any, with a null key) and whose name holds the words. */
    private static List<Map<String, Object>> names(List<Map<String, Object>> items, String key, Object value, String words) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : items) {
            if ((key == null || same(m.get(key), value)) && String.valueOf(m.get("name")).contains(words.trim())) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", num(m.get("id")));
                item.put("name", m.get("name"));
                list.add(item);
            }
        }
        return list;
    }
}
