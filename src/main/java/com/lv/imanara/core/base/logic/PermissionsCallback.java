package com.lv.imanara.core.base.logic;

/**
 * Told the outcome of a runtime permission request made through MAActivity.
 */
public interface PermissionsCallback {
    void onPermitted();

    void onDenied();
}
