package com.lv.imanara.core.base.logic;

/**
 * Error codes the platform API returns in errorCode.
 */
public enum ErrorCode {
    UNDER_MAINTENANCE("503");

    private final String code;

    ErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
