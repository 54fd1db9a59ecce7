/*
 * Parsed pricing numbers of one ad; AdResponse.create sets any value missing from the JSON to 0.0.
 */
package io.norsavex.arutana.utils.params.response;

public final class Pricing {
    public final double price;
    public final double score;
    public final double mag;

    public Pricing(double price, double score, double mag) {
        this.price = price;
        this.score = score;
        this.mag = mag;
    }
}
