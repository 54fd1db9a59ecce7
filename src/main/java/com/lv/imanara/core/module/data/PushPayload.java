package com.lv.imanara.core.module.data;

/**
 * The data of a received push message that the app acts on when it is opened.
 */
public class PushPayload {
    public final String pushId;
    public final String pushIdType;
    public final String message;
    public final String command;

    public PushPayload(String pushId, String pushIdType, String message, String command) {
        this.pushId = pushId;
        this.pushIdType = pushIdType;
        this.message = message;
        this.command = command;
    }
}
