package io.norsavex.arutana.utils.params.response;

/**
 * Parsed ad type. Missing fields are -1, as parsed by AdResponse.create.
 */
public final class AdType {
    /**
     * Check for -1 before using width or height as a size.
     */
    public final int id;
    public final int width;
    public final int height;

    public AdType(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }
}
