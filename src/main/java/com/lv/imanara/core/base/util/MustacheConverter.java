package com.lv.imanara.core.base.util;

import android.util.Base64;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the {{name}} slots of an HTML template. A name is looked up in the keywords first, then
 * in each object given to addList (a Map's entry or a public field of that name). Names found
 * nowhere become empty.
 */
public class MustacheConverter {

    /**
     * The name holds letters, digits, underscores and dots, with optional spaces inside the
     * braces. A dotted name is looked up whole, never split into parts.
     */
    private static final Pattern SLOT = Pattern.compile("\\{\\{\\s*([\\w.]+)\\s*\\}\\}");

    private final Map<String, String> keywords = new HashMap<>();
    private final List<Object> lists = new ArrayList<>();

    public void addKeyword(String key, String value) {
        // The same key added again replaces the earlier value.
        keywords.put(key, value);
    }

    public void addList(Object list) {
        lists.add(list);
    }

    /**
     * Lets one converter be reused for another page without old values leaking in.
     */
    public void clear() {
        keywords.clear();
        lists.clear();
    }

    /**
     * The filled template, base64-encoded (UTF-8): callers load it into the WebView with the
     * encoding "base64".
     */
    public String convert2(String template) {
        Matcher matcher = SLOT.matcher(template);
        StringBuffer filled = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement keeps $ and \ in values literal; otherwise they would be read as
            // group references or throw.
            matcher.appendReplacement(filled, Matcher.quoteReplacement(lookup(matcher.group(1))));
        }
        matcher.appendTail(filled);
        // NO_WRAP keeps the base64 on one line, with no line breaks.
        return Base64.encodeToString(filled.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private String lookup(String name) {
        // containsKey lets a keyword set to null still win and become "" instead of falling
        // through to the lists.
        if (keywords.containsKey(name)) {
            return toText(keywords.get(name));
        }
        // The objects are searched in addList order, and the first one holding the name wins.
        for (Object scope : lists) {
            if (scope instanceof Map) {
                if (((Map<?, ?>) scope).containsKey(name)) {
                    return toText(((Map<?, ?>) scope).get(name));
                }
            } else if (scope != null) {
                try {
                    // getField sees public fields only, inherited ones included. Private fields
                    // and getters are not consulted.
                    Field field = scope.getClass().getField(name);
                    return toText(field.get(scope));
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // not in this object; try the next one
                }
            }
        }
        return "";
    }

    private static String toText(Object value) {
        return value == null ? "" : value.toString();
    }
}
