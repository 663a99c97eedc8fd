// Stand-in for the MusicLibrary library, which no registry serves: only the members this app calls.
package com.lzx.musiclibrary.aidl.listener;

import com.lzx.musiclibrary.aidl.model.SongInfo;

/**
 * Player events that MusicManager reports to the listeners added with addPlayerEventListener.
 */
public interface OnPlayerEventListener {

    void onMusicSwitch(SongInfo music);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayCompletion(SongInfo songInfo);

    void onPlayerStop();

    void onError(String errorMsg);

    void onAsyncLoading(boolean isFinishLoading);
}
