package com.lv.imanara.core.base.logic;

/**
 * A message queued for the page: a JSON value passed to updateAsync.setData.
 */
public class MessageForWebView {

    public final String message;

    public MessageForWebView(String message) {
        this.message = message;
    }
}
