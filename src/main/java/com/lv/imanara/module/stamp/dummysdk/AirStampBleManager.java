/*
 * Scans for BLE advertisements and turns the first matching beacon frame into one detection: bytes
 * 2 to 17 of the manufacturer data become a dashed hex UUID, and the next two big-endian 16-bit
 * values become major and minor. One shared instance holds the listener, the service code from
 * setAuthInfo and the active ScanCallback. A non-null callback marks a running scan. setListener
 * must come before setAuthInfo, start, stop or a detection, because they call the listener without
 * a null check. A detection stops the scan before it reports, so each start yields at most one
 * onDetectBle and onEndAuth pair.
 */
package com.lv.imanara.module.stamp.dummysdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Stand-in for the AirStamp BLE SDK, with the calls FusedAirStampManager makes: scans
 * (BluetoothLeScanner) for an iBeacon advertisement and reports the first one as the detected
 * code: bscode = proximity UUID, mediacode = major, phonecode = minor.
 */
public class AirStampBleManager {

    public enum AirStampBleState {
        STOPPED,
        DETECTING
    }

    public static class AirStampBleError extends Exception {
        public AirStampBleError(String message) {
            super(message);
        }
    }

    public interface AirStampBleManagerListener {
        void onInitializeResult(boolean b, AirStampBleError airstampbleerror);

        void onChangeState(AirStampBleState airstampblestate);

        void onDetectBle(String uuid, String major, String minor, int rssi, String powerLevel);

        void onEndAuth(String bscode, String mediacode, String phonecode, String servicecode, String msec,
                       String step, String ccode, String clerkcode, String keyf, String param, String requrl,
                       String url, String encurl, AirStampBleError airstampbleerror);

        void onEndAuthEncrypted(byte[] bytes, AirStampBleError airstampbleerror);
    }

    /**
     * Company id under which the scan record's manufacturer-specific data is looked up; frames
     * filed under any other id are never seen by onBeacon.
     */
    private static final int COMPANY_ID_APPLE = 0x004C;

    /**
     * Created on the first getSharedManager call; the Context of that call is kept and any later
     * one is ignored.
     */
    private static AirStampBleManager sInstance;

    private final Context mContext;
    private AirStampBleManagerListener mListener;
    private String mServiceCode;
    private ScanCallback mScanCallback;

    private AirStampBleManager(Context context) {
        mContext = context;
    }

    public static synchronized AirStampBleManager getSharedManager(Context context) {
        if (sInstance == null) {
            sInstance = new AirStampBleManager(context);
        }
        return sInstance;
    }

    /**
     * @return 0 ready, 1 no Bluetooth on this device, 2 Bluetooth turned off
     */
    public int checkSystem() {
        BluetoothAdapter adapter = adapter();
        // No adapter gives 1, an adapter that is off gives 2, and only an enabled adapter gives 0.
        return adapter == null ? 1 : adapter.isEnabled() ? 0 : 2;
    }

    public void setListener(AirStampBleManagerListener listener) {
        mListener = listener;
    }

    /**
     * One code is reported per start, so there is no interval between detections to keep.
     */
    public void setInterval(long interval) {
    }

    public void setAuthInfo(String corpCode, String serviceCode, int reqEnc, int useType, String key, String iv) {
        mServiceCode = serviceCode;
        // Only serviceCode is kept. The result is always success, posted to the main looper so it
        // reaches the listener after setAuthInfo has returned.
        new Handler(Looper.getMainLooper()).post(() -> mListener.onInitializeResult(true, null));
    }

    /**
     * @param background not used by this stand-in
     * @return false when scanning cannot start (Bluetooth off or no scan permission)
     */
    public boolean start(boolean background) {
        // A second start while scanning reports success without a new scan or another DETECTING
        // call.
        if (mScanCallback != null) {
            return true;
        }
        BluetoothLeScanner scanner = scanner();
        // Null when there is no adapter or getBluetoothLeScanner gives none, which the platform
        // does while Bluetooth is off.
        if (scanner == null) {
            return false;
        }
        // The callback hands itself to onBeacon, so results of a scan that was stopped or replaced
        // can be recognised and dropped.
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                onBeacon(this, result);
            }
        };
        // Without scan permission startScan throws; mScanCallback stays null, so the manager still
        // counts as stopped.
        try {
            scanner.startScan(callback);
        } catch (SecurityException e) {
            return false;
        }
        // Stored only after startScan succeeded, so stop() never calls stopScan for a scan that
        // never started.
        mScanCallback = callback;
        mListener.onChangeState(AirStampBleState.DETECTING);
        return true;
    }

    public void stop() {
        if (mScanCallback == null) {
            return;
        }
        // The scanner can be null if Bluetooth was turned off meanwhile; the state is still reset
        // below.
        BluetoothLeScanner scanner = scanner();
        try {
            if (scanner != null) {
                scanner.stopScan(mScanCallback);
            }
        } catch (SecurityException ignored) {
            // the scan ends with the permission
        }
        // Cleared in every case, so late results of the old callback fail the identity check in
        // onBeacon and the next start begins a fresh scan.
        mScanCallback = null;
        mListener.onChangeState(AirStampBleState.STOPPED);
    }

    private void onBeacon(ScanCallback callback, ScanResult result) {
        // getManufacturerSpecificData gives null when the record has no entry for this company id;
        // that case and a missing scan record both end in the length check below.
        byte[] data = result.getScanRecord() == null ? null
                : result.getScanRecord().getManufacturerSpecificData(COMPANY_ID_APPLE);
        // iBeacon: 0x02 0x15, UUID (16), major (2), minor (2), measured power (1)
        if (callback != mScanCallback || data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return;
        }
        StringBuilder uuid = new StringBuilder();
        // Indexes 2 to 17 give 32 hex digits. Dashes after indexes 5, 7, 9 and 11 split them
        // 8-4-4-4-12, and %02x makes the letters lowercase.
        for (int i = 2; i < 18; i++) {
            uuid.append(String.format(Locale.US, "%02x", data[i]));
            if (i == 5 || i == 7 || i == 9 || i == 11) {
                uuid.append('-');
            }
        }
        // Masking with 0xff stops sign extension: bytes 0x12 0x34 give 4660, and 0xFF 0xFF give
        // 65535 rather than a negative number.
        String major = String.valueOf((data[18] & 0xff) << 8 | data[19] & 0xff);
        String minor = String.valueOf((data[20] & 0xff) << 8 | data[21] & 0xff);
        // Stopping first makes the listener see STOPPED before the detection, and it makes any
        // further results of this scan fail the callback check.
        stop();
        // The power level is the signed measured-power byte, so 0xC5 is reported as "-59".
        mListener.onDetectBle(uuid.toString(), major, minor, result.getRssi(), String.valueOf(data[22]));
        // The UUID, major and minor become bscode, mediacode and phonecode. msec is the current
        // wall-clock time; the other auth fields are null.
        mListener.onEndAuth(uuid.toString(), major, minor, mServiceCode, String.valueOf(System.currentTimeMillis()),
                null, null, null, null, null, null, null, null, null);
    }

    private BluetoothAdapter adapter() {
        // Either the system service or its adapter may be missing; both give null, which
        // checkSystem reports as 1 and start as failure.
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = adapter();
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }
}
