// Stand-in for the MusicLibrary library, which no registry serves: only the members this app calls.
package com.lzx.musiclibrary.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;

import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The one shared player, on android.media.MediaPlayer. getStatus answers STATE_IDLE (1, nothing
 * loaded), STATE_ASYNC_LOADING (2), STATE_PLAYING (3), STATE_PAUSED (4) or STATE_STOP (6, stopped
 * or played to the end). Times are in milliseconds. Network URLs load in the background; a local
 * file is loaded at once, so its duration is known when playMusic returns.
 */
public class MusicManager {
    public static final int STATE_IDLE = 1;
    public static final int STATE_ASYNC_LOADING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOP = 6;

    private static final MusicManager INSTANCE = new MusicManager();

    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private Context context;
    private MediaPlayer player;
    private SongInfo current;
    private int status = STATE_IDLE;
    private boolean prepared;
    private int bufferPercent;
    private int pendingSeek = -1;
    private float speed = 1f;
    private float pitch = 1f;

    public static MusicManager get() {
        return INSTANCE;
    }

    void init(Context context) {
        this.context = context;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Plays songs.get(index) from the start, replacing whatever was loaded before.
     */
    public void playMusic(List<SongInfo> songs, int index) {
        releasePlayer();
        current = songs.get(index);
        String url = current.getSongUrl();
        boolean local = !url.startsWith("http://") && !url.startsWith("https://");
        bufferPercent = local ? 100 : 0;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == player) {
                    onLoaded();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercent = percent;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                status = STATE_STOP;
                for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayCompletion(current);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == player) {
                    fail("MediaPlayer error " + what + ", " + extra);
                }
                return true;
            }
        });
        status = STATE_ASYNC_LOADING;
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onMusicSwitch(current);
            listener.onAsyncLoading(false);
        }
        try {
            if (context != null) {
                player.setDataSource(context, Uri.parse(url));
            } else {
                player.setDataSource(url);
            }
            if (local) {
                player.prepare();
                onLoaded();
            } else {
                player.prepareAsync();
            }
        } catch (IOException | RuntimeException e) {
            fail(e.toString());
        }
    }

    public void pauseMusic() {
        if (status == STATE_PLAYING) {
            player.pause();
            status = STATE_PAUSED;
            for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerPause();
            }
        } else if (status == STATE_ASYNC_LOADING) {
            // Still loading: it stays paused when loading ends.
            status = STATE_PAUSED;
        }
    }

    public void resumeMusic() {
        if (status != STATE_PAUSED) {
            return;
        }
        if (prepared) {
            start();
        } else {
            status = STATE_ASYNC_LOADING;
        }
    }

    public void stopMusic() {
        if (player == null) {
            return;
        }
        releasePlayer();
        status = STATE_STOP;
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStop();
        }
    }

    /**
     * Moves to the position and plays from there; before loading ends the position is kept and
     * applied once loaded.
     */
    public void seekTo(int position) {
        if (player == null) {
            return;
        }
        if (!prepared) {
            pendingSeek = position;
            return;
        }
        player.seekTo(position);
        if (status != STATE_PLAYING) {
            start();
        }
    }

    public void setPlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
        if (status == STATE_PLAYING) {
            applySpeed();
        }
    }

    public float getPlaybackSpeed() {
        return speed;
    }

    public int getStatus() {
        return status;
    }

    public long getProgress() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public long getBufferedPosition() {
        return prepared ? (long) player.getDuration() * bufferPercent / 100 : 0;
    }

    private void onLoaded() {
        if (prepared) {
            return;
        }
        prepared = true;
        current.setDuration(player.getDuration());
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onAsyncLoading(true);
        }
        if (pendingSeek >= 0) {
            player.seekTo(pendingSeek);
            pendingSeek = -1;
        }
        if (status == STATE_ASYNC_LOADING) {
            start();
        }
    }

    private void start() {
        player.start();
        applySpeed();
        status = STATE_PLAYING;
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStart();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed).setPitch(pitch));
        }
    }

    private void fail(String message) {
        releasePlayer();
        status = STATE_IDLE;
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onError(message);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        pendingSeek = -1;
    }
}
