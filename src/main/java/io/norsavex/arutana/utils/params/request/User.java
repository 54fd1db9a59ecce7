/*
 * Immutable key and value strings, both assigned once in the constructor.
 */
package io.norsavex.arutana.utils.params.request;

public class User {
    public final String key;
    public final String value;

    public User(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
