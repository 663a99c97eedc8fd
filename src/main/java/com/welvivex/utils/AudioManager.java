package com.welvivex.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One app-wide player for recorded clips (local paths or URLs), built on MediaPlayer. Not to be
 * confused with android.media.AudioManager.
 */
public class AudioManager {
    private static AudioManager instance;

    private MediaPlayer mediaPlayer;
    private CompleteListener completeListener;

    public interface CompleteListener {
        void complete();
    }

    private AudioManager() {
    }

    public static synchronized AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    /**
     * Called when a clip plays to its end; a new listener replaces the previous one.
     */
    public void setOnCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * Plays the clip once it is prepared. Call stopPlaying first to end a clip still playing.
     */
    public void startPlaying(String url) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            stopPlaying();
            return;
        }
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> {
            stopPlaying();
            if (completeListener != null) {
                completeListener.complete();
            }
        });
        mediaPlayer.prepareAsync();
    }

    /**
     * Ends and releases the current clip; nothing happens if none is loaded.
     */
    public void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Position of the current clip in ms, 0 when none is loaded.
     */
    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * Length of the clip in ms, 0 if it cannot be read.
     */
    public int getRecordTime(String url) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.prepare();
            return player.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            player.release();
        }
    }
}
