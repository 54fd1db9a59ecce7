package com.lv.imanara.core.module.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The member attributes handed to HTML pages as JSON (key member_attribute).
 */
public class MemberAttributeToJsonData {
    public boolean register;
    public final Map<String, MemberAttributeData> member_attribute_data = new HashMap<>();
    public final Map<String, Object> member_attribute_multi_data = new HashMap<>();
}
