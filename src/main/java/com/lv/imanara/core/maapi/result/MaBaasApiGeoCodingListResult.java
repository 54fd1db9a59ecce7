package com.lv.imanara.core.maapi.result;

/**
 * Carries only the common fields of the base result.
 */
public class MaBaasApiGeoCodingListResult extends MaBaasApiBaseResult {
}
