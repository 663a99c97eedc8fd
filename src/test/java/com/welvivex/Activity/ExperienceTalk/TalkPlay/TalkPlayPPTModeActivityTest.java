/*
 * Takes a bought talk from TalkPlayActivity into the slide-by-slide player and then to landscape.
 * A control on the first screen pauses its audio and starts TalkPlayPPTModeActivity, which the
 * test builds from that intent. The adapter's playPosition marks the slide whose clip is playing
 * and moves on when that clip ends. frames lets the main looper's clock run between checks, and
 * the cleanup removes both screens as listeners of the shared MusicManager.
 */
package com.welvivex.Activity.ExperienceTalk.TalkPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lzx.musiclibrary.manager.MusicManager;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.adapter.TalkPlayPPTModeAdapter;
import com.welvivex.bean.UserLoginBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TalkPlayPPTModeActivityTest extends AppTest {

    private TalkPlayActivity player;
    private TalkPlayPPTModeActivity slides;

    @After
    public void stopPlayer() {
        MusicManager.get().stopMusic();
        MusicManager.get().removePlayerEventListener(player);
        MusicManager.get().removePlayerEventListener(slides);
    }

    private void audio(String file, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "/files/" + file),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** Like settle, with the clock moving on so that the lists lay out and the audio plays. */
    private static void frames() throws InterruptedException {
        // 30 rounds of 20 ms looper time, each with a 25 ms real sleep, move the looper clock
        // about 0.6 s and give other threads about 0.75 s of wall time.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    @Test
    public void boughtTalkPlaysSlideAfterSlideThenOpensLandscape() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        Map<String, Object> order = new HashMap<>();
        order.put("userId", me.data.id);
        order.put("productType", "talk");
        order.put("productId", 1);
        order.put("status", 1);
        backend.add("orders", order);
        // Durations for the chapter clip and both section clips are registered before either
        // screen is built.
        audio("talkchapter1.wav", 35000);
        audio("talksection1.wav", 20000);
        audio("talksection2.wav", 15000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkPlayActivity.class);
        intent.putExtra("talkId", 1);
        intent.putExtra("isBuy", 1);
        intent.putExtra("title", "三个月上岸北大经济学");
        player = Robolectric.buildActivity(TalkPlayActivity.class, intent).setup().get();
        settle();

        click(player, R.id.bottom_constr1);
        assertEquals(MusicManager.STATE_PAUSED, MusicManager.get().getStatus());
        Intent next = Shadows.shadowOf(player).getNextStartedActivity();
        assertEquals(TalkPlayPPTModeActivity.class.getName(), next.getComponent().getClassName());
        slides = Robolectric.buildActivity(TalkPlayPPTModeActivity.class, next).setup().get();
        frames();
        RecyclerView list = slides.findViewById(R.id.recycler);
        TalkPlayPPTModeAdapter adapter = (TalkPlayPPTModeAdapter) list.getAdapter();
        // There are three slides, and the first one's clip is playing.
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.playPosition);
        assertEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());

        // The first section clip is 20 s long, so waiting 20 s moves playPosition to 1. Progress
        // under 2 s shows the second clip started from its beginning.
        wait(Duration.ofSeconds(20));
        frames();
        assertEquals(1, adapter.playPosition);
        assertEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());
        assertTrue(MusicManager.get().getProgress() < 2000);

        // The toolbar action opens landscape at the slide reached, passed as position 1.
        click(slides, R.id.txt_toolbar_save);
        Intent landscape = Shadows.shadowOf(slides).getNextStartedActivity();
        assertEquals(TalkPlayLandSpaceActivity.class.getName(), landscape.getComponent().getClassName());
        assertEquals(1, landscape.getIntExtra("position", -1));
    }
}
