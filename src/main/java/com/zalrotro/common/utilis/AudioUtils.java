/*
 * Probes the microphone by opening a 44.1 kHz mono 16-bit AudioRecord and starting it, and reports
 * it unavailable if it fails to initialise, fails to record or throws; any recorder created is
 * released before returning.
 */
package com.zalrotro.common.utilis;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Microphone check of the old chat screen.
 */
public class AudioUtils {
    /** Whether the microphone can be opened for recording now. */
    public static boolean getMicrophoneAvailable(Context context) {
        // getMinBufferSize can return a negative error code; the Math.max with 2048 below keeps
        // the buffer size positive either way.
        int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            // startRecording may return without error yet not enter the recording state, so the
            // state is read back.
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (record != null) {
                // Released on every path, so the check itself does not keep the microphone open.
                record.release();
            }
        }
    }
}
