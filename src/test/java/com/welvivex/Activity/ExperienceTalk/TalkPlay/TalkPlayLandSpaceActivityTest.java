/*
 * Runs the landscape slide player for talk 1 after the user has bought it. The slides come in as
 * the data extra, and playback starts at the slide given by position. Each slide carries an id and
 * a timeNode in seconds, and the play-time label follows the timeNode of the slide being played.
 * Pressing back ends the screen with result FINISH and the position reached, which goes back to
 * the screen that opened it.
 */
package com.welvivex.Activity.ExperienceTalk.TalkPlay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lzx.musiclibrary.manager.MusicManager;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.TalkChapterMinBean;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TalkPlayLandSpaceActivityTest extends AppTest {

    private TalkPlayLandSpaceActivity activity;

    @After
    public void stopPlayer() {
        // Stops the player, removes this screen as its listener and sets the speed back to 1, so
        // later tests start from normal playback.
        MusicManager.get().stopMusic();
        MusicManager.get().removePlayerEventListener(activity);
        MusicManager.get().setPlaybackParameters(1f, 1f);
    }

    private void audio(String file, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "/files/" + file),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void slidesFollowTheAudioAndBackReturnsTheSlideReached() throws Exception {
        Map<String, Object> order = new HashMap<>();
        order.put("userId", logIn("13800000001", "secret1").data.id);
        order.put("productType", "talk");
        order.put("productId", 1);
        order.put("status", 1);
        backend.add("orders", order);
        audio("talksection2.wav", 15000);
        audio("talksection3.wav", 20000);
        // Parsed through TalkChapterMinBean so the list holds the DataBean type the screen reads
        // from its extra. It is copied into an ArrayList, which putExtra accepts as a
        // Serializable.
        ArrayList<TalkChapterMinBean.DataBean> slides = new ArrayList<>(new Gson().fromJson(
                "{\"data\":[{\"id\":1,\"timeNode\":20},{\"id\":2,\"timeNode\":15},{\"id\":3,\"timeNode\":20}]}",
                TalkChapterMinBean.class).getData());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkPlayLandSpaceActivity.class);
        intent.putExtra("data", slides);
        intent.putExtra("position", 1);
        intent.putExtra("title", "三个月上岸北大经济学");
        activity = Robolectric.buildActivity(TalkPlayLandSpaceActivity.class, intent).setup().get();
        settle();
        // Position 1 selects the second slide, whose timeNode is 15, shown as 00:15.
        assertEquals("00:15", text(R.id.play_time));
        assertEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());

        click(activity, R.id.speed_tag_bg);
        assertEquals("1.5", text(R.id.speed_text));
        assertEquals(1.5f, MusicManager.get().getPlaybackSpeed(), 0.001);

        // After 16 s the 15 s clip of the second slide is over. The third slide, with timeNode 20,
        // then plays, and back reports position 2.
        wait(Duration.ofSeconds(16));
        settle();
        assertEquals("00:20", text(R.id.play_time));
        assertEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());

        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(TalkPlayLandSpaceActivity.FINISH, Shadows.shadowOf(activity).getResultCode());
        assertEquals(2, Shadows.shadowOf(activity).getResultIntent().getIntExtra("position", -1));
    }
}
