package com.lv.imanara.core.maapi.result;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The member's multi-select attribute values kept on the server, one entry per attribute key.
 */
public class MaBaasApiMemberInfoMultiListResult extends MaBaasApiBaseResult {

    // 会員複数選択属性リスト
    @ElementList(name = "member_info_multi", inline = true, required = false)
    public List<MemberInfoMulti> memberInfoMultiList;

    /**
     * key is required: an entry without it makes the whole parse fail. strict = false skips
     * unknown children.
     */
    @Root(name = "member_info_multi", strict = false)
    public static class MemberInfoMulti {

        // 属性キー
        @Element(name = "key")
        public String key;

        // 属性値
        @Element(name = "value", required = false)
        public String value;
    }
}
