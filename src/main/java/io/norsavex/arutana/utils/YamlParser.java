/*
 * Parses a small YAML-like subset into nested HashMaps of strings, with lists of strings, ignoring
 * indentation. parse wraps the text in a reader and parseLines walks it line by line. parseLines
 * tracks the map currently receiving keys, its parent, and the last key seen, and uses the last
 * key to decide where list items go.
 */
package io.norsavex.arutana.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YamlParser {

    // シンプルな YAML パーサー (依存なし)
    private static void parseLines(BufferedReader reader, HashMap<String, Object> result) throws IOException {
        String line;
        // Only one parent level is kept, so a map nested two levels deep cannot hand a list back
        // to its grandparent.
        Map<String, Object> current = result;
        Map<String, Object> parent = result;
        String lastKey = null;

        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;

            if (line.contains(":")) {
                String[] kv = line.split(":", 2);
                String key = kv[0].trim();
                String value = kv[1].trim();

                // A key with no value opens a new map, and the following key lines go into it
                // until a line that is neither a key nor a list item returns to the root.
                if (value.isEmpty()) {
                    // ネストされたオブジェクト
                    Map<String, Object> newMap = new HashMap<>();
                    current.put(key, newMap);
                    parent = current;
                    current = newMap;
                } else {
                    current.put(key, value);
                }
                // Remembered so that the "- " lines which follow attach to this key.
                lastKey = line.split(":", 2)[0].trim();

            } else if (line.startsWith("- ")) {
                // 配列の要素
                String val = line.substring(2).trim();
                // A list item is attached to the last key seen in the current map. If that key
                // already holds a string or a non-empty map, the cast fails.
                if (current.isEmpty() && parent.get(lastKey) == current) {
                    // 直前のキーで開いた空のマップをリストに置き換える
                    parent.put(lastKey, new ArrayList<String>());
                    // Example: "tags:" opens an empty map, then "- a" swaps it for a list under
                    // "tags" in the parent, and later keys go back into the parent.
                    current = parent;
                }
                // Creates the list the first time an item appears under lastKey.
                current.putIfAbsent(lastKey, new ArrayList<String>());
                List<Object> list = (List<Object>) current.get(lastKey);
                if (list != null) {
                    list.add(val);
                }
            } else {
                // それ以外の行ではルートに戻る
                current = result;
            }
        }
    }

    public static Map parse(String yaml) {
        HashMap<String, Object> result = new HashMap<>();

        try (BufferedReader reader = new BufferedReader(new StringReader(yaml))) {
            parseLines(reader, result);
        } catch (IOException e) {
            LogUtils.e("Failed to parse YAML.", e);
        }

        // Returns whatever was parsed so far, so the result can be partial or empty, never null.
        return result;
    }
}
