/*
 * Parsed result of an API call that returns one JRE POINT sequence ID, left null when absent.
 */
package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

public class MaBaasApiGetJrePointSequenceResult extends MaBaasApiBaseResult {
    /**
     * JRE POINTのシーケンスID
     */
    @Element(name = "jre_point_sequence_id", required = false)
    public String sequenceId;
}
