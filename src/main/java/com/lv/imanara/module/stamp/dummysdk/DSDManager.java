/*
 * Listens on the microphone for DTMF tones and reports the keys sounded between a '*' and a '#' as
 * one code. startWithMode opens an AudioRecord and starts a thread running listen. That thread
 * reads 205-sample blocks, classifies each with key() and strongestTone(), and builds the code.
 * mRecord is the state the caller and the thread share: stop() only clears it, and the thread
 * notices on its next check, then stops and releases the recorder itself. Results found on the
 * thread are posted to the main looper and dropped if recording was stopped or restarted in
 * between.
 */
package com.lv.imanara.module.stamp.dummysdk;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the sound-beacon (DSD) SDK, with the calls FusedAirStampManager makes: listens on
 * the microphone (AudioRecord, 8 kHz 16-bit mono) for a DTMF-coded beacon "*digits#" and reports
 * the digits as the detected code (bscode). Listener calls arrive on the main thread.
 */
public class DSDManager {

    public enum DSDStartMode {
        MODE_ONLINE_LITE
    }

    public enum DSDState {
        STOPPED,
        DETECTING
    }

    public static class DSDError extends Exception {
        public DSDError(String message) {
            super(message);
        }
    }

    public interface DSDManagerListener {
        void onInitializeResult(boolean b, DSDError dsderror);

        void onChangeState(DSDState dsdstate);

        void onErrorAudio(DSDError dsderror);

        void onDetectSound();

        void onEndAuth(String bscode, String mediacode, String phonecode, String servicecode, String msec,
                       String step, String ccode, String clerkcode, String keyf, String param, String requrl,
                       String url, String encurl, DSDError dsderror);

        void onEndAuthEncrypted(byte[] bytes, DSDError dsderror);
    }

    /**
     * At 8 kHz the highest tone checked, 1633 Hz, stays below the 4 kHz Nyquist limit.
     */
    private static final int SAMPLE_RATE = 8000;
    /**
     * 205 samples take about 25.6 ms at 8 kHz, and each Goertzel bin is about 8000/205 ≈ 39 Hz
     * wide.
     */
    private static final int BLOCK = 205;
    private static final int[] LOW_TONES = {697, 770, 852, 941};
    private static final int[] HIGH_TONES = {1209, 1336, 1477, 1633};
    /**
     * Indexed as low-tone index × 4 + high-tone index: 852 Hz (2) with 1336 Hz (1) gives index 9,
     * '8'; 941 Hz with 1209 Hz gives '*', and 941 Hz with 1477 Hz gives '#'.
     */
    private static final String KEYS = "123A456B789C*0#D";

    private static DSDManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DSDManagerListener mListener;
    private String mServiceCode;
    /**
     * Volatile because the listen thread polls it while start and stop write it from other
     * threads.
     */
    private volatile AudioRecord mRecord;

    /**
     * The context is not used; one instance is created per process.
     */
    public static synchronized DSDManager getSharedManager(Context context) {
        if (sInstance == null) {
            sInstance = new DSDManager();
        }
        return sInstance;
    }

    public void setListener(DSDManagerListener listener) {
        mListener = listener;
    }

    /**
     * One code is reported per start, so there is no interval between detections to keep.
     */
    public void setInterval(long interval) {
    }

    public void setAuthInfo(String corpCode, String serviceCode, int checkFlag, int reqEnc, int useType,
                            String key, String iv) {
        mServiceCode = serviceCode;
        // Only serviceCode is kept, and success is always reported, posted to the main thread.
        mHandler.post(() -> mListener.onInitializeResult(true, null));
    }

    /**
     * @return 0 when listening, 1 when the microphone cannot be opened
     */
    public synchronized int startWithMode(DSDStartMode mode) {
        // While a recorder is active, a second start returns 0 without opening another one.
        if (mRecord != null) {
            return 0;
        }
        // The buffer holds at least one block of 16-bit samples (410 bytes). getMinBufferSize
        // returns a negative error code on failure, and then Math.max picks 410.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), BLOCK * 2);
        AudioRecord record;
        // A constructor that throws and a recorder that fails to initialise (for example without
        // microphone permission) both return 1, and nothing is kept.
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
        } catch (RuntimeException e) {
            return 1;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return 1;
        }
        record.startRecording();
        // Set before the thread starts so the loop condition holds on its first check.
        mRecord = record;
        // The thread receives its own recorder and runs only while mRecord is that same object, so
        // a stop followed by a start ends the old thread and begins a new one.
        new Thread(() -> listen(record), "DSDManager").start();
        mListener.onChangeState(DSDState.DETECTING);
        return 0;
    }

    public synchronized void stop() {
        // Only clears the field; the listen thread stops and releases the recorder after its
        // current read returns.
        if (mRecord != null) {
            mRecord = null;
            mListener.onChangeState(DSDState.STOPPED);
        }
    }

    private void listen(AudioRecord record) {
        // A read may return fewer samples than asked for, so filled tracks how far the current
        // block has been filled across reads.
        short[] block = new short[BLOCK];
        int filled = 0;
        char last = 0;
        StringBuilder code = null;
        // The loop compares by identity, so clearing mRecord or replacing it with a newer recorder
        // both end this thread.
        while (mRecord == record) {
            int read = record.read(block, filled, BLOCK - filled);
            // A negative count is an AudioRecord error code; it is reported on the main thread and
            // the loop ends, which releases the recorder.
            if (read < 0) {
                mHandler.post(() -> mListener.onErrorAudio(new DSDError("AudioRecord read: " + read)));
                break;
            }
            filled += read;
            if (filled < BLOCK) {
                continue;
            }
            filled = 0;
            char key = key(block);
            // A tone that lasts several blocks counts once. A key repeats only after a different
            // result, such as silence: blocks '*','*',0,'1','1',0,'1','#' give the code "11".
            if (key == last) {
                continue;
            }
            last = key;
            // A new '*' starts an empty code and drops any unfinished one.
            if (key == '*') {
                code = new StringBuilder();
                mHandler.post(() -> mListener.onDetectSound());
            } else if (key == '#' && code != null && code.length() > 0) {
                String bscode = code.toString();
                String msec = String.valueOf(System.currentTimeMillis());
                code = null;
                // Delivery is checked again on the main thread, so a code found just before stop()
                // or a restart is not reported.
                mHandler.post(() -> {
                    if (mRecord == record) {
                        mListener.onEndAuth(bscode, null, null, mServiceCode, msec, null, null, null, null, null,
                                null, null, null, null);
                    }
                });
            } else if (key != 0 && code != null) {
                code.append(key);
            }
        }
        // The thread owns the recorder's shutdown: stop() never touches the AudioRecord itself.
        record.stop();
        record.release();
    }

    // the DTMF key sounding in the block, 0 for none
    private static char key(short[] block) {
        double energy = 0;
        for (short sample : block) {
            energy += (double) sample * sample;
        }
        // Blocks whose mean squared sample is below 100², that is an RMS amplitude under 100,
        // count as silence.
        if (energy < BLOCK * 100.0 * 100.0) {
            return 0;
        }
        int low = strongestTone(block, LOW_TONES, energy);
        int high = strongestTone(block, HIGH_TONES, energy);
        // Both a low and a high tone must pass strongestTone; otherwise the block counts as no
        // key.
        return low < 0 || high < 0 ? 0 : KEYS.charAt(low * 4 + high);
    }

    // Goertzel: the tone holding a tenth or more of the block's energy, -1 if none does
    private static int strongestTone(short[] block, int[] tones, double energy) {
        int strongest = -1;
        // The bar starts at energy × BLOCK / 10 instead of 0, so noise spread across many
        // frequencies makes no tone pass and -1 comes back.
        double strongestPower = energy * BLOCK / 10;
        for (int i = 0; i < tones.length; i++) {
            // The Goertzel coefficient 2·cos(2πf/8000); for 697 Hz it is about 2·cos(0.547) ≈
            // 1.708.
            double coeff = 2 * Math.cos(2 * Math.PI * tones[i] / SAMPLE_RATE);
            double s1 = 0;
            double s2 = 0;
            for (short sample : block) {
                double s = sample + coeff * s1 - s2;
                s2 = s1;
                s1 = s;
            }
            // The squared magnitude at this tone's frequency, taken from the last two filter
            // states; no phase is needed.
            double power = s1 * s1 + s2 * s2 - coeff * s1 * s2;
            // Strictly greater, so when two tones tie the lower one in the array is kept.
            if (power > strongestPower) {
                strongest = i;
                strongestPower = power;
            }
        }
        return strongest;
    }
}
