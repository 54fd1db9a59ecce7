package io.norsavex.arutana.utils.params.response;

/**
 * Parsed link. Missing fields are "", as parsed by AdResponse.create.
 */
public final class Link {
    public final String type;
    /**
     * Empty when the response lacked it, so check before opening it.
     */
    public final String url;

    public Link(String type, String url) {
        this.type = type;
        this.url = url;
    }
}
