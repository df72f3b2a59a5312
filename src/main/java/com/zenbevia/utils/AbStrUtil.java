/*
 * Static helpers shared across screens: null-tolerant string and number conversion, query-string
 * building, role tests on the server's post ids, month ranges, reflection into a field map, asset
 * and file reading, base64 encoding, and period options for statistics pickers. Most helpers build
 * on isEmpty and getNotNullStr, so the text "null" counts as a missing value throughout. The
 * number parsers return 0 instead of throwing.
 */
package com.zenbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;

import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.vo.SpinnerBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String, number and role helpers.
 *
 * Post (role) ids as the server sends them in "postId":
 * 1 院感科主任, 2 专职感控人员, 3 兼职感控人员, 4 其他 (practice data only), 5 暗访人员,
 * 6 感控督导员, 7 感控督导员组长, 8 科室负责人, 9 护理单元负责人, 10 医疗机构负责人, 999 未加入医院.
 */
public class AbStrUtil {

    /**
     * Only these post ids have constants; 8, 9 and 999 are not compared anywhere in this class.
     */
    public static final int POST_ZR = 1;
    public static final int POST_ZZ_GK = 2;
    public static final int POST_JZ = 3;
    public static final int POST_QT = 4;
    public static final int POST_AN = 5;
    public static final int POST_DDY = 6;
    public static final int POST_DDY_ZZ = 7;
    public static final int POST_HOSPITAL = 10;

    /**
     * Null, blank and the text "null" (what org.json gives for a JSON null) count as empty.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null) {
            return true;
        }
        // Trimmed before checking, so "  null " and spaces-only text count as empty too.
        String s = str.toString().trim();
        return s.length() == 0 || s.equals("null");
    }

    /**
     * Returns "" for anything isEmpty rejects; otherwise returns the untrimmed toString, so 12
     * gives "12".
     */
    public static String getNotNullStr(Object obj) {
        if (obj == null || isEmpty(obj.toString())) {
            return "";
        }
        return obj.toString();
    }

    /**
     * Parses a whole number; "12.0" gives 12. Anything unparsable gives 0.
     */
    public static int getNotNullInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Number) {
            // Numbers skip parsing, and intValue truncates, so a Double 3.9 gives 3.
            return ((Number) obj).intValue();
        }
        String s = obj.toString().trim();
        if (isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimal text: "12.7" gives 12 by truncating toward zero. The cast
                // clamps values beyond the int range to its limits, while "abc" gives 0.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * Same rules as getNotNullInt, using the long range.
     */
    public static long getNotNullLong(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        String s = obj.toString().trim();
        if (isEmpty(s)) {
            return 0;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * Appends the params as a query string. With encode set, values are URL-encoded as UTF-8.
     */
    public static String getUrl(String url, Map<String, ?> params, boolean encode) {
        StringBuilder sb = new StringBuilder(getNotNullStr(url));
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        // If url already has a query, the first pair joins with & instead: ("a?x=1", {y:2}) gives
        // "a?x=1&y=2".
        boolean first = sb.indexOf("?") < 0;
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            sb.append(first ? "?" : "&");
            first = false;
            // A null value appends as "k=". Keys are never encoded, even with encode set.
            String value = entry.getValue() == null ? "" : entry.getValue().toString();
            if (encode) {
                try {
                    // If encoding fails, the raw value is appended after the stack trace is
                    // printed.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sb.append(entry.getKey()).append("=").append(value);
        }
        return sb.toString();
    }

    /**
     * Joins two texts with the separator, leaving out empty parts: ("A", "-", "B") gives "A-B",
     * ("A", "-", "") gives "A".
     */
    public static String strContactStr(String first, String separator, String second) {
        String a = getNotNullStr(first);
        String b = getNotNullStr(second);
        if (a.length() == 0) {
            return b;
        }
        if (b.length() == 0) {
            return a;
        }
        return a + separator + b;
    }

    /**
     * Number of units in all the lists of the map.
     */
    public static int getMapSize(Map<String, List<ChrangeTwoChildren>> map) {
        int size = 0;
        if (map == null) {
            return 0;
        }
        // Null lists inside the map are skipped, so lists of 2 and 3 units plus a null list give
        // 5.
        for (List<ChrangeTwoChildren> list : map.values()) {
            if (list != null) {
                size += list.size();
            }
        }
        return size;
    }

    public static List<ChrangeTwoChildren> getMapList(Map<String, List<ChrangeTwoChildren>> map) {
        List<ChrangeTwoChildren> result = new ArrayList<>();
        if (map == null) {
            return result;
        }
        // Lists are concatenated in the map's iteration order, which depends on the map type
        // passed.
        for (List<ChrangeTwoChildren> list : map.values()) {
            if (list != null) {
                result.addAll(list);
            }
        }
        return result;
    }

    public static boolean strCompareStr(String[] array, String str) {
        if (array == null || str == null) {
            return false;
        }
        for (String s : array) {
            // Array elements are trimmed but str is not: {" a"} matches "a", yet {"a"} does not
            // match " a".
            if (str.equals(s == null ? null : s.trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean strCompareStr(int a, int b) {
        return a == b;
    }

    /** 院感科主任 */
    public static boolean isPostIdzr(int postId) {
        return postId == POST_ZR;
    }

    /** 兼职感控人员 */
    public static boolean isPostIdjz(int postId) {
        return postId == POST_JZ;
    }

    /** 感控督导员 */
    public static boolean isPostIdddy(int postId) {
        return postId == POST_DDY;
    }

    /** 感控督导员组长 */
    public static boolean isPostIdzz(int postId) {
        return postId == POST_DDY_ZZ;
    }

    /** 其他 */
    public static boolean isPostQt(int postId) {
        return postId == POST_QT;
    }

    /** 暗访人员 */
    public static boolean isAn(int postId) {
        return postId == POST_AN;
    }

    /** 院感科主任或督导员组长 */
    public static boolean isPostzrAndzz(int postId) {
        return postId == POST_ZR || postId == POST_DDY_ZZ;
    }

    /** 感控科人员（主任、专职） */
    public static boolean isPostId(int postId) {
        return postId == POST_ZR || postId == POST_ZZ_GK;
    }

    /** 医院层级的角色，不属于某个单元 */
    public static boolean isAnHospital(int postId) {
        return postId == POST_HOSPITAL;
    }

    /**
     * 当前用户是否为医院感染科人员
     */
    public static boolean isInspection() {
        // Reads the stored "postid". A missing or unparsable value gives 0, which matches no post,
        // so the result is false.
        return isPostId(getNotNullInt(MyAppliaction.getTools().getValue("postid")));
    }

    public static boolean isEmail(String str) {
        if (isEmpty(str)) {
            return false;
        }
        return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str.trim());
    }

    /**
     * True when one of the user's center roles has one of the codes.
     */
    public static boolean isRoleCode(List<CenterRoleInfoVo> list, int[] codes) {
        if (list == null || codes == null) {
            return false;
        }
        for (CenterRoleInfoVo vo : list) {
            for (int code : codes) {
                // Null entries are passed over, and the first match ends both loops.
                if (vo != null && vo.getRoleCode() == code) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when one of the user's centers is among the ids.
     */
    public static boolean isQcCenterId(List<CenterRoleInfoVo> list, int[] ids) {
        if (list == null || ids == null) {
            return false;
        }
        for (CenterRoleInfoVo vo : list) {
            for (int id : ids) {
                if (vo != null && vo.getQcCenterId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * First and last day of the month, formatted ("yyyy-MM-dd" when format is null).
     */
    public static String[] getTime(String format) {
        return getTime(format, 0);
    }

    /**
     * First and last day of the month that lies monthsBack months before the current one.
     */
    public static String[] getTime(String format, int monthsBack) {
        // Locale.CHINA fixes the month and day names for patterns that print them.
        SimpleDateFormat sdf = new SimpleDateFormat(isEmpty(format) ? "yyyy-MM-dd" : format, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // The month is shifted before the day is set, so when add clamps a day 31 into a shorter
        // month, setting day 1 afterwards removes the effect.
        calendar.add(Calendar.MONTH, -monthsBack);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String start = sdf.format(calendar.getTime());
        // Taken after moving to day 1 of the target month, so it gives that month's own length,
        // from 28 to 31.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String end = sdf.format(calendar.getTime());
        return new String[]{start, end};
    }

    /**
     * The object's own fields by name, including nulls.
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> getObjectToMap(Object obj) throws IllegalAccessException {
        Map<String, T> map = new LinkedHashMap<>();
        if (obj == null) {
            return map;
        }
        for (Field field : obj.getClass().getDeclaredFields()) {
            // Static and synthetic fields are left out, and inherited fields never appear because
            // only declared fields are read.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // setAccessible lets private fields be read. The unchecked cast means a value whose
            // type is not T fails only when a caller uses it as T.
            field.setAccessible(true);
            map.put(field.getName(), (T) field.get(obj));
        }
        return map;
    }

    public static String getAssetsStr(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(readAll(in), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Returns "" when the asset cannot be opened or decoded.
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads 8 KB at a time until read returns -1, so the whole stream ends up in memory.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static String imageToBase64(String path) {
        return encodeBase64File(path);
    }

    public static String encodeBase64File(String path) {
        if (isEmpty(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(new File(path))) {
            // NO_WRAP keeps the result on one line; DEFAULT would insert line breaks.
            return Base64.encodeToString(readAll(in), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null, not "", for an empty path or an unreadable file, so callers must check
            // for null.
            return null;
        }
    }

    /**
     * Opens the app's page in the system settings.
     */
    public static void goToSet(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Resource ids held by an array resource.
     */
    public static int[] getRes(Context context, int arrayId) {
        TypedArray ta = context.getResources().obtainTypedArray(arrayId);
        int[] res = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            // An entry that is not a resource gives 0. The TypedArray is recycled after copying,
            // so it must not be used later.
            res[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
        return res;
    }

    /**
     * "5.0" gives "5", "4.50" gives "4.5"; anything not a number is returned as it is.
     */
    public static String floatTrans(Object value) {
        String s = getNotNullStr(value);
        if (s.length() == 0) {
            // Empty input gives "0", unlike non-numeric input, which is returned as it is.
            return "0";
        }
        try {
            // toPlainString keeps "100" from becoming "1E+2" after stripTrailingZeros.
            return new BigDecimal(s).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return s;
        }
    }

    public static Float add(float a, float b) {
        // Float.toString turns each operand into its short decimal form. Those decimals are added
        // exactly and rounded to float only once at the end; subs follows the same steps.
        return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b))).floatValue();
    }

    public static Float subs(float a, float b) {
        return new BigDecimal(Float.toString(a)).subtract(new BigDecimal(Float.toString(b))).floatValue();
    }

    /**
     * 138****1234 for an 11-digit mobile; other texts are returned as they are.
     */
    public static String conterPhone(String phone) {
        String p = getNotNullStr(phone);
        // Any length other than 11 is returned unmasked, while "12345678901" gives "123****8901".
        if (p.length() != 11) {
            return p;
        }
        return p.substring(0, 3) + "****" + p.substring(7);
    }

    /**
     * Badge text: above 99 gives "99+".
     */
    public static String getNums(int num) {
        // 100 gives "99+" and 99 gives "99"; zero and negatives print as plain digits.
        return num > 99 ? "99+" : String.valueOf(num);
    }

    /**
     * Statistics period options keyed by the first character of the period type name: 月, 季, 半, 年.
     * type holds the period value sent to the server.
     */
    public static Map<String, List<SpinnerBean>> setTimeData() {
        // A HashMap, so iterating its keys gives no fixed order; callers must look options up by
        // key.
        Map<String, List<SpinnerBean>> map = new HashMap<>();
        List<SpinnerBean> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // The first argument is the month number as text ("1" to "12"), and the second is the
            // label ("1月" to "12月").
            months.add(new SpinnerBean(String.valueOf(i), i + "月"));
        }
        map.put("月", months);
        List<SpinnerBean> quarters = new ArrayList<>();
        String[] q = {"第一季度", "第二季度", "第三季度", "第四季度"};
        for (int i = 0; i < q.length; i++) {
            // Quarter ids run from "1" to "4", in the same order as the names in q.
            quarters.add(new SpinnerBean(String.valueOf(i + 1), q[i]));
        }
        map.put("季", quarters);
        List<SpinnerBean> halves = new ArrayList<>();
        halves.add(new SpinnerBean("1", "上半年"));
        halves.add(new SpinnerBean("2", "下半年"));
        map.put("半", halves);
        List<SpinnerBean> years = new ArrayList<>();
        // The year period has a single option, whose id is "1".
        years.add(new SpinnerBean("1", "全年"));
        map.put("年", years);
        return map;
    }
}
