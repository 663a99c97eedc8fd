// Stand-in for the MusicLibrary library, which no registry serves: only the members this app calls.
package com.lzx.musiclibrary.manager;

import android.content.Context;

/**
 * Sets up the shared player: startMusicService hands the application context to MusicManager,
 * which plays in this process (no separate service).
 */
public class MusicLibrary {
    private final Context context;

    private MusicLibrary(Builder builder) {
        this.context = builder.context;
    }

    public void startMusicService() {
        MusicManager.get().init(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public MusicLibrary build() {
            return new MusicLibrary(this);
        }
    }
}
