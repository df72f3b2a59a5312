/*
 * Static lookup tables for home-page modules. They hold parallel arrays of display names, drawable
 * ids and keys for two groups, plus a map from key to color. getImgId(String) searches the first
 * group's keys, then the second's, and returns the drawable at the matching index.
 */
package com.zenbevia.acaide.main.setting;

import com.zenbevia.gk.R;

import java.util.HashMap;
import java.util.Map;

public class ModuUtils {
    //首页功能展示工具类
    public static String[] groups = new String[]{"区域服务",
            "院内服务"};
    /**
     * modueStr, modueImg and keys are parallel, five entries each: index i of one describes the
     * same module as index i of the others.
     */
    public static String[] modueStr = new String[]{"中央导管项目",
            "血透导管项目",
            "压力性损伤项目",
            "跌倒项目",
            "VTE"};
    public static int[] modueImg = new int[]{R.drawable.zydg,
            R.drawable.xtdg,
            R.drawable.ylxss,
            R.drawable.dd,
            R.drawable.vte,};

    /**
     * All five keys are "ZLXC", so a lookup by key always stops at index 0 and returns the first
     * image.
     */
    public static String[] keys = new String[]{"ZLXC",
            "ZLXC",
            "ZLXC",
            "ZLXC",
            "ZLXC"};

    /**
     * Parallel with modueImg2 and keys2, eight entries each.
     */
    public static String[] modueStr2 = new String[]{"基础护理",
            "健康教育",
            "护士素质",
            "职业安全",
            "晚夜班",
            "院感管理",
            "病室管理",
            "患者满意度",};
    public static int[] modueImg2 = new int[]{R.drawable.jchl,
            R.drawable.jkjy,
            R.drawable.hssz,
            R.drawable.zyfh,
            R.drawable.wyb,
            R.drawable.yggl,
            R.drawable.bsgl,
            R.drawable.gzmy,};

    // 跟module对应 key
    public static String[] keys2 = new String[]{"CRIC",
            "SSIPAC",
            "PACODRBI",
            "XGFY",
            "DJPS",
            "WHC",
            "WHS",
            "OE",};

    /**
     * Builds a new HashMap on every call, mapping module keys to color resource ids; several keys
     * share a color. The raw Map return type drops the generic types for callers.
     */
    public static Map getHansMap() {
        Map <String, Integer> map = new HashMap();
        // 合规调查
        map.put("WS", R.color.toplay_color);
        map.put("WHOHH", R.color.color_44c5ee);
        map.put("DJPS", R.color.color_f66c7d);
        map.put("XGFY", R.color.top_color);
        map.put("OE", R.color.color_f66c7d);
        map.put("WHS", R.color.color_f66c7d);
        map.put("OP", R.color.color_fcb955);
        map.put("MWM", R.color.color_a38892);
        map.put("EH", R.color.color_4cc068);
        map.put("CL", R.color.color_4cc068);
        // 质量巡查
        map.put("CRIC", R.color.color_7a97a4);
        map.put("SSIPAC", R.color.color_44c5ee);
        map.put("PACODRBI", R.color.color_f66c7d);
        map.put("TCMS", R.color.color_a38892);
        map.put("OROOM", R.color.color_3daeec);
        map.put("EC", R.color.color_a38892);
        map.put("ICU", R.color.color_f66c7d);
        map.put("NE", R.color.color_4cc068);
        map.put("DR", R.color.color_fcb955);
        map.put("CSSD", R.color.color_a38892);
        map.put("ICR", R.color.color_f66c7d);
        map.put("BPC", R.color.color_f66c7d);

        // 满意度和报修
        map.put("DOS", R.color.color_44c5ee);
        map.put("HJWB", R.color.color_42AFE1);
        map.put("MJZ", R.color.top_color);
        map.put("WTTZB", R.color.top_color);
        //通用
        map.put("WHC", R.color.top_color);
        map.put("YCXGC", R.color.top_color);

        return map;
    }

    /**
     * The first match wins, and keys is checked before keys2. For example, "XGFY" is absent from
     * keys and sits at index 3 of keys2, so modueImg2[3] (R.drawable.zyfh) is returned. An unknown
     * key gives 0.
     */
    public static int getImgId(String key) {
        for (int i = 0; i < keys.length; i++) {
            String s = keys[i];
            if (key.equals(s))
                return modueImg[i];
        }
        for (int i = 0; i < keys2.length; i++) {
            String s = keys2[i];
            if (key.equals(s))
                return modueImg2[i];
        }
        return 0;
    }

    /**
     * Position counts from 1: position 1 returns modueImg[0], and only 1 through 5 fall inside the
     * array.
     */
    public static int getImgId(int position) {
        return modueImg[position - 1];
    }
}
