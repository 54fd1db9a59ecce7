/*
 * Combines an audio detector (DSDManager) and a BLE detector (AirStampBleManager) behind one
 * MAAirStampManagerListener for a stamp screen, and each detector is switched on by a string
 * resource. The calls must come in order: getInstance, then setListener, which gets the shared
 * managers, registers their callbacks and sets their auth info, then start() once initialization
 * has been reported, and stop() at the end. The managers' callbacks write the two initialized
 * flags, and start() reads them, so only detectors that finished initialization are started. A
 * detection vibrates and forwards onDetect. A finished authentication is packed into an
 * AirStampAuthResult, after which both detectors are stopped.
 */
package com.lv.imanara.module.stamp;

import android.content.Context;
import android.os.Vibrator;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.module.stamp.dummysdk.AirStampBleManager;
import com.lv.imanara.module.stamp.dummysdk.DSDManager;

import jp.fentevan.R;

public class FusedAirStampManager {

    /**
     * Callbacks the screen implements. onError carries either a resolved message with a null
     * exception, or a null message with an SDK error (from onErrorAudio).
     */
    interface MAAirStampManagerListener {
        void onInitializeResult(boolean success, Exception e);
        void onError(String str, Exception dsdError);
        void onDetect();
        void onEndAuth(AirStampAuthResult result);
    }

    /**
     * Handed to setInterval on both managers in setListener.
     */
    private static final long AIRSTAMP_CHECKIN_INTERVAL = 0L;
    /**
     * These three values are passed unchanged to setAuthInfo. The BLE call takes AUTH_REQ_ENC and
     * AUTH_USE_TYPE but not the check flag.
     */
    private static final int AIRSTAMP_AUTH_USE_TYPE = 1;
    private static final int AIRSTAMP_DSD_AUTH_CHECK_FLAG = 2;
    private static final int AIRSTAMP_DSD_AUTH_REQ_ENC = 0;

    /**
     * Replaced by getInstance whenever a different context is passed.
     */
    private static FusedAirStampManager mInstance = null;

    /**
     * Used for resources, the vibrator service and getStr. getStr casts it to MAActivity, so the
     * error paths require an MAActivity here.
     */
    private final Context mContext;
    private MAAirStampManagerListener mListener;
    private DSDManager mDSDManager;
    private AirStampBleManager mAirStampBleManager;
    /**
     * Fixed at construction. They decide whether setListener obtains each manager at all.
     */
    private final boolean mUseDSD;
    private final boolean mUseBLE;
    /**
     * Set by the managers' onInitializeResult callbacks and cleared by setListener or by a failed
     * start. start() runs a detector only while its flag is true.
     */
    private boolean mDSDManagerInitialized;
    private boolean mAirStampBleManagerInitialized;

    private FusedAirStampManager(Context context) {
        LogUtil.d("FusedAirStampManager Construct");
        this.mContext = context;
        // Only the exact string "true" enables a detector, and any other value leaves it off.
        mUseDSD = "true".equals(mContext.getString(R.string.airstamp_enable_dsd));
        mUseBLE = "true".equals(mContext.getString(R.string.airstamp_enable_ble));
    }

    /**
     * Lazily creates one shared instance; a call with a different context replaces it, so the
     * instance always holds the most recent caller's context.
     */
    public static FusedAirStampManager getInstance(final Context context) {
        LogUtil.d("FusedAirStampManager getInstance");
        if (mInstance == null || mInstance.mContext != context) {
            mInstance = new FusedAirStampManager(context);
        }
        return mInstance;
    }

    /**
     * Must follow setListener and a successful initialization callback, because a detector whose
     * flag is still false is skipped without notice. DSD is started in MODE_ONLINE_LITE before
     * BLE.
     */
    public void start() {
        LogUtil.d("FusedAirStampManager start");
        if (mDSDManagerInitialized && mDSDManager != null) {
            int startResult = mDSDManager.startWithMode(DSDManager.DSDStartMode.MODE_ONLINE_LITE);
            LogUtil.d("mDSDManager startResult:" + startResult);
            // 0 以外の結果は開始失敗として扱う
            if (startResult != 0) {
                if (startResult == 0) {
                    mListener.onError(getStr("airstamp_failed_incompatible_device"), null);
                    stop();
                    mDSDManagerInitialized = false;
                    mDSDManager = null;
                    return;
                }
                if (startResult == 0) {
                    mListener.onError(getStr("airstamp_failed_using_earphone"), null);
                    stop();
                    mDSDManagerInitialized = false;
                    mDSDManager = null;
                    return;
                }
                if (startResult == 0) {
                    mListener.onError(getStr("airstamp_failed_start_dsd_detect_Android"), null);
                    stop();
                    mDSDManagerInitialized = false;
                    mDSDManager = null;
                    return;
                }
                // Every nonzero result ends here. The error is reported, both detectors are
                // stopped and the DSD manager is dropped. BLE is therefore not started on this
                // call, and later start() calls skip DSD until setListener runs again.
                if (startResult != 0) {
                    if (startResult == 0) {
                        mListener.onError(getStr("airstamp_failed_start_dsd_detect_Android"), null);
                        stop();
                        mDSDManagerInitialized = false;
                        mDSDManager = null;
                        return;
                    }
                    mListener.onError(getStr("airstamp_failed_start_dsd_detect_Android"), null);
                    stop();
                    mDSDManagerInitialized = false;
                    mDSDManager = null;
                    return;
                }
            }
        }
        if (mAirStampBleManagerInitialized && mAirStampBleManager != null) {
            // If BLE fails to start, BLE is dropped the same way. The stop() call also stops the
            // DSD detector that was started just above.
            boolean startResult = mAirStampBleManager.start(false);
            LogUtil.d("mAirStampBleManager startResult:" + startResult);
            if (!startResult) {
                mListener.onError(getStr("airstamp_failed_start_ble_detect_Android"), null);
                stop();
                mAirStampBleManagerInitialized = false;
                mAirStampBleManager = null;
            }
        }
    }

    /**
     * Stops whichever managers exist but keeps the flags and references, so a later start() can
     * run them again. Called after every authentication result and on audio errors.
     */
    public void stop() {
        LogUtil.d("FusedAirStampManager cancel");
        if (mDSDManager != null) {
            mDSDManager.stop();
        }
        if (mAirStampBleManager != null) {
            mAirStampBleManager.stop();
        }
    }

    /**
     * Must run before start(). It replaces the listener, clears both flags, and fetches the shared
     * managers through the application context for the enabled detectors only. Completion is
     * reported later through the managers' onInitializeResult callbacks.
     */
    public void setListener(final MAAirStampManagerListener listener) {
        LogUtil.d("FusedAirStampManager setListener");
        this.mListener = listener;
        mDSDManagerInitialized = false;
        mAirStampBleManagerInitialized = false;
        if (mUseDSD) {
            this.mDSDManager = DSDManager.getSharedManager(mContext.getApplicationContext());
        } else {
            this.mDSDManager = null;
        }
        if (mUseBLE) {
            this.mAirStampBleManager = AirStampBleManager.getSharedManager(mContext.getApplicationContext());
        } else {
            this.mAirStampBleManager = null;
        }
        if (mDSDManager == null || mAirStampBleManager == null) {
            if (mDSDManager == null) {
                if (mAirStampBleManagerInitialized) {
                    mListener.onInitializeResult(true, null);
                }
            } else if (mAirStampBleManager == null) {
                if (mDSDManagerInitialized) {
                    mListener.onInitializeResult(true, null);
                }
            }
        } else if (mDSDManagerInitialized && mAirStampBleManagerInitialized) {
            mListener.onInitializeResult(true, null);
        }

        if (mDSDManager != null) {
            mDSDManager.setInterval(AIRSTAMP_CHECKIN_INTERVAL);
            mDSDManager.setListener(new DSDManager.DSDManagerListener() {
                @Override
                public void onInitializeResult(boolean b, DSDManager.DSDError dsderror) {
                    LogUtil.d("DSD: onInitializeResult: " + b + " DSDError: " + dsderror);
                    // Success is forwarded once every enabled detector has initialized; a failure
                    // (b false) is forwarded to mListener at once.
                    mDSDManagerInitialized = b;
                    if (!b) {
                        mListener.onInitializeResult(false, dsderror);
                        return;
                    }
                    // Example: with BLE disabled, one true from DSD is forwarded. With both
                    // enabled, success is forwarded only by whichever detector's callback arrives
                    // second.
                    if (mDSDManager == null || mAirStampBleManager == null) {
                        if (mAirStampBleManager == null) {
                            if (mDSDManagerInitialized) {
                                mListener.onInitializeResult(b, dsderror);
                            }
                        }
                    } else if (mDSDManagerInitialized && mAirStampBleManagerInitialized) {
                        mListener.onInitializeResult(b, dsderror);
                    }
                }

                @Override
                public void onChangeState(DSDManager.DSDState dsdstate) {
                    LogUtil.d("DSDManagerListener onChangeState: " + dsdstate);
                }

                @Override
                public void onErrorAudio(DSDManager.DSDError dsderror) {
                    LogUtil.d("DSDManagerListener onErrorAudio:  DSDError: " + dsderror);
                    // Forwards the raw SDK error with a null message, then stops both detectors.
                    mListener.onError(null, dsderror);
                    stop();
                }

                @Override
                public void onDetectSound() {
                    LogUtil.d("DSDManagerListener onDetectSound");
                    // Vibrates for 300 ms before notifying the screen.
                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(300);
                    mListener.onDetect();
                }

                @Override
                public void onEndAuth(String bscode, String mediacode, String phonecode, String servicecode, String msec, String step, String ccode, String clerkcode, String keyf, String param, String requrl, String url, String encurl, DSDManager.DSDError dsderror) {
                    LogUtil.d("DSDManagerListener onEndAuth");
                    // Packs all thirteen string fields and the SDK error into one
                    // AirStampAuthResult, then stops both detectors.
                    mListener.onEndAuth(new AirStampAuthResult(bscode, mediacode, phonecode, servicecode, msec, step, ccode, clerkcode, keyf, param, requrl, url, encurl, dsderror));
                    stop();
                }

                @Override
                public void onEndAuthEncrypted(byte[] bytes, DSDManager.DSDError dsderror) {
                    LogUtil.d("DSDManagerListener onEndAuthEncrypted:  DSDError: " + dsderror);
                }
            });
            // The corporate code, service code, key and IV come from string resources. The
            // constants are passed positionally between them.
            mDSDManager.setAuthInfo(mContext.getString(R.string.airstamp_auth_corp_code), mContext.getString(R.string.airstamp_auth_service_code), AIRSTAMP_DSD_AUTH_CHECK_FLAG, AIRSTAMP_DSD_AUTH_REQ_ENC, AIRSTAMP_AUTH_USE_TYPE, mContext.getString(R.string.airstamp_auth_key), mContext.getString(R.string.airstamp_auth_iv));
        }
        if (mAirStampBleManager != null) {
            // Result 1 is reported as an incompatible device and result 2 as Bluetooth disabled.
            // Both return before the BLE listener is registered, so the BLE flag stays false and
            // start() skips BLE.
            int systemCheckResult = mAirStampBleManager.checkSystem();
            if (systemCheckResult == 1 || systemCheckResult == 2) {
                if (systemCheckResult == 1) {
                    mListener.onError(getStr("airstamp_failed_incompatible_device"), null);
                    return;
                } else {
                    mListener.onError(getStr("airstamp_failed_bluetooth_disabled"), null);
                    return;
                }
            }
            mAirStampBleManager.setInterval(AIRSTAMP_CHECKIN_INTERVAL);
            mAirStampBleManager.setListener(new AirStampBleManager.AirStampBleManagerListener() {
                @Override
                public void onInitializeResult(boolean b, AirStampBleManager.AirStampBleError airstampbleerror) {
                    LogUtil.d("AirStampBleManagerListener onInitializeResult: " + b + " AirStampBleError: " + airstampbleerror);
                    // A false result is only stored here. Both forwarding branches require the
                    // flag to be true, so mListener is not told of the failure.
                    mAirStampBleManagerInitialized = b;
                    if (mDSDManager == null || mAirStampBleManager == null) {
                        if (mDSDManager == null) {
                            if (mAirStampBleManagerInitialized) {
                                mListener.onInitializeResult(b, airstampbleerror);
                            }
                        }
                    } else if (mDSDManagerInitialized && mAirStampBleManagerInitialized) {
                        mListener.onInitializeResult(b, airstampbleerror);
                    }
                }

                @Override
                public void onChangeState(AirStampBleManager.AirStampBleState airstampblestate) {
                    LogUtil.d("AirStampBleManagerListener onChangeState: " + airstampblestate);
                }

                @Override
                public void onDetectBle(String uuid, String major, String minor, int rssi, String powerLevel) {
                    LogUtil.d("AirStampBleManagerListener onDetectBle");
                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    // Same 300 ms vibration and onDetect as the audio path.
                    vibrator.vibrate(300);
                    mListener.onDetect();
                }

                @Override
                public void onEndAuth(String bscode, String mediacode, String phonecode, String servicecode, String msec, String step, String ccode, String clerkcode, String keyf, String param, String requrl, String url, String encurl, AirStampBleManager.AirStampBleError airstampbleerror) {
                    LogUtil.d("AirStampBleManagerListener onEndAuth");
                    // Mirrors the DSD path, but AirStampAuthResult receives the BLE error type.
                    mListener.onEndAuth(new AirStampAuthResult(bscode, mediacode, phonecode, servicecode, msec, step, ccode, clerkcode, keyf, param, requrl, url, encurl, airstampbleerror));
                    stop();
                }

                @Override
                public void onEndAuthEncrypted(byte[] bytes, AirStampBleManager.AirStampBleError airstampbleerror) {
                    LogUtil.d("AirStampBleManagerListener onEndAuthEncrypted:  AirStampBleError: " + airstampbleerror);
                }
            });
            // Uses the same resource credentials as DSD, but this overload takes no check-flag
            // argument.
            mAirStampBleManager.setAuthInfo(mContext.getString(R.string.airstamp_auth_corp_code), mContext.getString(R.string.airstamp_auth_service_code), AIRSTAMP_DSD_AUTH_REQ_ENC, AIRSTAMP_AUTH_USE_TYPE, mContext.getString(R.string.airstamp_auth_key), mContext.getString(R.string.airstamp_auth_iv));
        }
    }

    /**
     * Resolves a label through MAActivity.getStr. It throws ClassCastException if mContext is not
     * an MAActivity.
     */
    private String getStr(final String shortLabel) {
        return ((MAActivity)mContext).getStr(shortLabel);
    }
}
