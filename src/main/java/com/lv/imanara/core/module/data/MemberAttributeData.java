package com.lv.imanara.core.module.data;

/**
 * One member attribute as sent to the HTML pages: its definition, stored value and choices.
 */
public class MemberAttributeData {
    public final Object property;
    public final String value;
    public final Object master_data;

    public MemberAttributeData(Object property, String value, Object master_data) {
        this.property = property;
        this.value = value;
        this.master_data = master_data;
    }
}
