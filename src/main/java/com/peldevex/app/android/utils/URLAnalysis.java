/*
 * Holds the query parameters of the last URL analysed in one shared instance, so each analysis and
 * its getParam calls must not interleave with another URL.
 */
package com.peldevex.app.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析url的查询参数：先analysis(url)，再getParam(name)
 */
public class URLAnalysis {

    private static URLAnalysis instance;
    private final Map<String, String> params = new HashMap<>();

    public static synchronized URLAnalysis getInstance() {
        if (instance == null) {
            instance = new URLAnalysis();
        }
        return instance;
    }

    public void analysis(String url) {
        // Cleared first, so a URL with no query leaves no values from the previous one.
        params.clear();
        int start = url.indexOf('?');
        if (start < 0) {
            return;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            // The fragment after '#' is not part of the query.
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' or an empty name is skipped, a repeated name keeps its last
            // value, and values stay undecoded: "a?x=1&y&x=2#t" gives only x=2.
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    public String getParam(String name) {
        return params.get(name);
    }
}
