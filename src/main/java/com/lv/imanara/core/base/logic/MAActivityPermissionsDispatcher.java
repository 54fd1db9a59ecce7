package com.lv.imanara.core.base.logic;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * PermissionsDispatcher-style helper for MAActivity: each xxxWithPermissionCheck runs MAActivity's
 * xxx at once when the permissions are held, otherwise requests them; onRequestPermissionsResult
 * then runs xxx or the matching onDenied handler.
 */
final class MAActivityPermissionsDispatcher {
    private static final int REQUEST_ONNEEDSACCESSFINELOCATION = 0;
    private static final String[] PERMISSION_ONNEEDSACCESSFINELOCATION =
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int REQUEST_ONNEEDSRECORDAUDIO = 1;
    private static final String[] PERMISSION_ONNEEDSRECORDAUDIO = {Manifest.permission.RECORD_AUDIO};
    private static final int REQUEST_ONNEEDSCAMERA = 2;
    private static final String[] PERMISSION_ONNEEDSCAMERA = {Manifest.permission.CAMERA};
    private static final int REQUEST_ONNEEDSWRITEEXTERNALSTORAGE = 3;
    private static final String[] PERMISSION_ONNEEDSWRITEEXTERNALSTORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_ONNEEDSPOSTNOTIFICATIONS = 4;
    private static final int REQUEST_INITFCMUTIL = 5;
    private static final String[] PERMISSION_POSTNOTIFICATIONS = {Manifest.permission.POST_NOTIFICATIONS};

    private static PermissionsCallback PENDING_ONNEEDSACCESSFINELOCATION;
    private static PermissionsCallback PENDING_ONNEEDSRECORDAUDIO;
    private static PermissionsCallback PENDING_ONNEEDSCAMERA;
    private static PermissionsCallback PENDING_ONNEEDSWRITEEXTERNALSTORAGE;
    private static PermissionsCallback PENDING_ONNEEDSPOSTNOTIFICATIONS;

    private MAActivityPermissionsDispatcher() {
    }

    static void onNeedsAccessFineLocationWithPermissionCheck(MAActivity target, PermissionsCallback callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSACCESSFINELOCATION)) {
            target.onNeedsAccessFineLocation(callback);
        } else {
            PENDING_ONNEEDSACCESSFINELOCATION = callback;
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSACCESSFINELOCATION, REQUEST_ONNEEDSACCESSFINELOCATION);
        }
    }

    static void onNeedsRecordAudioWithPermissionCheck(MAActivity target, PermissionsCallback callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSRECORDAUDIO)) {
            target.onNeedsRecordAudio(callback);
        } else {
            PENDING_ONNEEDSRECORDAUDIO = callback;
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSRECORDAUDIO, REQUEST_ONNEEDSRECORDAUDIO);
        }
    }

    static void onNeedsCameraWithPermissionCheck(MAActivity target, PermissionsCallback callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSCAMERA)) {
            target.onNeedsCamera(callback);
        } else {
            PENDING_ONNEEDSCAMERA = callback;
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSCAMERA, REQUEST_ONNEEDSCAMERA);
        }
    }

    static void onNeedsWriteExternalStorageWithPermissionCheck(MAActivity target, PermissionsCallback callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSWRITEEXTERNALSTORAGE)) {
            target.onNeedsWriteExternalStorage(callback);
        } else {
            PENDING_ONNEEDSWRITEEXTERNALSTORAGE = callback;
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSWRITEEXTERNALSTORAGE, REQUEST_ONNEEDSWRITEEXTERNALSTORAGE);
        }
    }

    static void onNeedsPostNotificationsWithPermissionCheck(MAActivity target, PermissionsCallback callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_POSTNOTIFICATIONS)) {
            target.onNeedsPostNotifications(callback);
        } else {
            PENDING_ONNEEDSPOSTNOTIFICATIONS = callback;
            ActivityCompat.requestPermissions(target, PERMISSION_POSTNOTIFICATIONS, REQUEST_ONNEEDSPOSTNOTIFICATIONS);
        }
    }

    static void initFCMUtilWithPermissionCheck(MAActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_POSTNOTIFICATIONS)) {
            target.initFCMUtil();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_POSTNOTIFICATIONS, REQUEST_INITFCMUTIL);
        }
    }

    static void onRequestPermissionsResult(MAActivity target, int requestCode, int[] grantResults) {
        boolean granted = PermissionUtils.verifyPermissions(grantResults);
        switch (requestCode) {
            case REQUEST_ONNEEDSACCESSFINELOCATION:
                if (granted) {
                    target.onNeedsAccessFineLocation(PENDING_ONNEEDSACCESSFINELOCATION);
                } else {
                    target.onDeniedAccessFineLocation();
                }
                PENDING_ONNEEDSACCESSFINELOCATION = null;
                break;
            case REQUEST_ONNEEDSRECORDAUDIO:
                if (granted) {
                    target.onNeedsRecordAudio(PENDING_ONNEEDSRECORDAUDIO);
                } else {
                    target.onDeniedRecordAudio();
                }
                PENDING_ONNEEDSRECORDAUDIO = null;
                break;
            case REQUEST_ONNEEDSCAMERA:
                if (granted) {
                    target.onNeedsCamera(PENDING_ONNEEDSCAMERA);
                } else {
                    target.onDeniedCamera();
                }
                PENDING_ONNEEDSCAMERA = null;
                break;
            case REQUEST_ONNEEDSWRITEEXTERNALSTORAGE:
                if (granted) {
                    target.onNeedsWriteExternalStorage(PENDING_ONNEEDSWRITEEXTERNALSTORAGE);
                } else {
                    target.onDeniedWriteExternalStorage();
                }
                PENDING_ONNEEDSWRITEEXTERNALSTORAGE = null;
                break;
            case REQUEST_ONNEEDSPOSTNOTIFICATIONS:
                if (granted) {
                    target.onNeedsPostNotifications(PENDING_ONNEEDSPOSTNOTIFICATIONS);
                } else {
                    target.onDeniedPostNotifications();
                }
                PENDING_ONNEEDSPOSTNOTIFICATIONS = null;
                break;
            case REQUEST_INITFCMUTIL:
                if (granted) {
                    target.initFCMUtil();
                } else {
                    target.onDeniedPostNotifications();
                }
                break;
            default:
                break;
        }
    }
}
