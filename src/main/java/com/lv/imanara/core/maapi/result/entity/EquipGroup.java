/*
 * Binds an equipment group: an ID, a name, and equip elements placed directly under it, each with
 * a manage ID. All four elements are required, so parsing fails if any is missing.
 */
package com.lv.imanara.core.maapi.result.entity;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "equip_group", strict = false)
public class EquipGroup {

    @Element(name = "equip_group_id")
    public String equipGroupId;

    @Element(name = "equip_group_name")
    public String equipGroupName;

    @ElementList(name = "equip", inline = true)
    public List<Equip> equipList;

    @Root(name = "equip", strict = false)
    public static class Equip {

        @Element(name = "manage_id")
        public String manageId;
    }
}
