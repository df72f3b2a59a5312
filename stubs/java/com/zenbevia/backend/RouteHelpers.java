package com.zenbevia.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the route classes of hand hygiene, problems and reports (HandRoutes,
 * ProblemRoutes, ReportRoutes).
 */
final class RouteHelpers {

    private RouteHelpers() {
    }

    static void route(Backend b, String path, Backend.Route r) {
        if (!b.has(path)) b.route(path, r);
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Backend.put(o, String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return o;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    static String now() {
        return now("yyyy-MM-dd HH:mm");
    }

    /** The caller's hospital: "comId" sent, else the logged-in user's. */
    static long hospitalOf(Backend.Call c) {
        long comId = c.integer("comId", 0);
        return comId > 0 ? comId : (c.user == null ? 0 : c.user.optLong("comId"));
    }

    /** {total: number of pages, rows: the requested page} (page from 1, 10 rows a page). */
    static JSONObject pages(List<JSONObject> all, Backend.Call c) {
        int rows = c.integer("rows", 10);
        if (rows <= 0) rows = 10;
        int page = Math.max(1, c.integer("page", 1));
        int from = (page - 1) * rows;
        List<JSONObject> slice = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + rows));
        return obj("total", (all.size() + rows - 1) / rows, "rows", Backend.copyAll(slice));
    }

    /** The ids in a comma separated text or a JSON array field. */
    static List<String> ids(Backend.Call c, String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = c.body.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        } else {
            for (String s : c.str(key).split(",")) {
                if (!s.trim().isEmpty()) list.add(s.trim());
            }
        }
        return list;
    }

    static JSONArray array(Object... items) {
        JSONArray a = new JSONArray();
        for (Object o : items) a.put(o);
        return a;
    }

    static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) list.add(o);
        }
        return list;
    }
}
