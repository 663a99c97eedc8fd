package com.welvivex.recordMp3;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * Records the microphone with AudioRecord (44.1 kHz mono 16 bit) and encodes it on the fly to a
 * CBR MP3 file with the pure-Java LAME port jump3r. One recording at a time, through {@link #instance}.
 */
public class LameMp3Manager {
    public static final LameMp3Manager instance = new LameMp3Manager();

    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE_KBPS = 64;
    private static final int QUALITY = 5;

    private AudioRecord audioRecord;
    private FileOutputStream output;
    private Lame lame;
    private LameGlobalFlags flags;
    private Thread recordThread;
    private volatile boolean recording;
    private volatile int voiceLevel = 1;
    private String filePath;

    private LameMp3Manager() {
    }

    /**
     * Starts recording into the MP3 file at path. Throws if the microphone cannot be opened; the
     * caller then calls {@link #releaseRecorder()}.
     */
    public void startRecorder(String path) throws IOException {
        filePath = path;
        voiceLevel = 1;
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5 * 2);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        output = new FileOutputStream(path);
        initEncoder();
        audioRecord.startRecording();
        recording = true;
        recordThread = new Thread(this::recordLoop, "LameMp3Manager");
        recordThread.start();
    }

    /**
     * Stops recording and returns once the MP3 file is complete. Does nothing when not recording.
     */
    public void stopRecorder() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recordThread = null;
    }

    /**
     * Stops recording and deletes the file of the current take.
     */
    public void cancelRecorder() {
        stopRecorder();
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }

    /**
     * Frees the microphone, the encoder and the file after a failed start.
     */
    public void releaseRecorder() {
        stopRecorder();
        releaseResources();
    }

    /**
     * Loudness of the latest recorded buffer, from 1 (quiet) to 7 (loud).
     */
    public int getVoiceLevel() {
        return voiceLevel;
    }

    private void initEncoder() {
        lame = new Lame();
        GainAnalysis gainAnalysis = new GainAnalysis();
        BitStream bitStream = new BitStream();
        Presets presets = new Presets();
        QuantizePVT quantizePVT = new QuantizePVT();
        Quantize quantize = new Quantize();
        VBRTag vbrTag = new VBRTag();
        Version version = new Version();
        ID3Tag id3Tag = new ID3Tag();
        Reservoir reservoir = new Reservoir();
        Takehiro takehiro = new Takehiro();
        MPGLib mpgLib = new MPGLib();
        Interface mpgInterface = new Interface();
        Common common = new Common();
        lame.setModules(gainAnalysis, bitStream, presets, quantizePVT, quantize, vbrTag, version, id3Tag, mpgLib);
        bitStream.setModules(gainAnalysis, mpgLib, version, vbrTag);
        id3Tag.setModules(bitStream, version);
        presets.setModules(lame);
        quantize.setModules(bitStream, reservoir, quantizePVT, takehiro);
        quantizePVT.setModules(takehiro, reservoir, lame.enc.psy);
        reservoir.setModules(bitStream);
        takehiro.setModules(quantizePVT);
        vbrTag.setModules(lame, bitStream, version);
        mpgLib.setModules(mpgInterface, common);
        mpgInterface.setModules(vbrTag, common);

        flags = lame.lame_init();
        flags.num_channels = 1;
        flags.in_samplerate = SAMPLE_RATE;
        flags.mode = MPEGMode.MONO;
        flags.brate = BIT_RATE_KBPS;
        flags.quality = QUALITY;
        // No Xing/Info frame and no ID3 tag: the files hold plain MP3 frames, so they can be
        // joined by appending.
        flags.bWriteVbrTag = false;
        id3Tag.id3tag_init(flags);
        flags.write_id3tag_automatic = false;
        lame.lame_init_params(flags);
    }

    private void recordLoop() {
        short[] pcm = new short[SAMPLE_RATE / 10];
        int[] samples = new int[pcm.length];
        byte[] mp3 = new byte[(int) (1.25 * pcm.length) + 7200];
        try {
            while (recording) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                if (read <= 0) {
                    continue;
                }
                int max = 0;
                for (int i = 0; i < read; i++) {
                    max = Math.max(max, Math.abs(pcm[i]));
                    samples[i] = pcm[i] << 16;
                }
                voiceLevel = toVoiceLevel(max);
                int length = lame.lame_encode_buffer_int(flags, samples, samples, read, mp3, 0, mp3.length);
                output.write(mp3, 0, length);
            }
            int length = lame.lame_encode_flush(flags, mp3, 0, mp3.length);
            output.write(mp3, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            releaseResources();
        }
    }

    /**
     * Maps the peak amplitude to 1..7 in steps of 7 dB, from about 40 dB up.
     */
    private static int toVoiceLevel(int maxAmplitude) {
        double db = 20 * Math.log10(Math.max(1, maxAmplitude));
        int level = (int) ((db - 40) / 7) + 1;
        return Math.max(1, Math.min(7, level));
    }

    private void releaseResources() {
        if (audioRecord != null) {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            output = null;
        }
        if (flags != null) {
            lame.lame_close(flags);
            flags = null;
            lame = null;
        }
        voiceLevel = 1;
    }
}
