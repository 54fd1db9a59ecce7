/*
 * Immutable string key and string value pair, set once by the constructor and never reassigned.
 */
package io.norsavex.arutana.utils.params.request;

public class Content {
    public final String key;
    public final String value;

    public Content(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
