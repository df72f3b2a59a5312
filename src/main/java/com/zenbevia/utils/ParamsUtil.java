package com.zenbevia.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds page addresses with query parameters.
 */
public class ParamsUtil {

    /**
     * Appends each entry as key=value, URL-encoded, with "?" or "&" as the address already needs.
     * Null values are left out.
     */
    public static String getUrl(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (params == null || params.isEmpty()) return sb.toString();
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) continue;
            sb.append(hasQuery ? "&" : "?");
            hasQuery = true;
            try {
                sb.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
