package com.lv.imanara.core.module.data;

import java.io.Serializable;

/**
 * One information (news) item. Serializable: the selected item is kept in a file.
 */
public class InfoData implements Serializable {
    private final String title;
    private final String link_url;

    public InfoData(String title, String link_url) {
        this.title = title;
        this.link_url = link_url;
    }

    public String getLink_url() {
        return link_url;
    }

    /** Title and link, one per line; a missing one is left out. */
    public String toShareString() {
        StringBuilder builder = new StringBuilder();
        if (title != null) {
            builder.append(title);
        }
        if (link_url != null) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(link_url);
        }
        return builder.toString();
    }
}
