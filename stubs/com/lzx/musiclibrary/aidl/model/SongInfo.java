// Stand-in for the MusicLibrary library, which no registry serves: only the members this app calls.
package com.lzx.musiclibrary.aidl.model;

/**
 * One song in a play list: its id, its URL or file path, and its length in milliseconds once
 * the player has loaded it.
 */
public class SongInfo {
    private String songId;
    private String songUrl;
    private long duration;

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
