/*
 * Runs TalkPlayActivity for talk 1, with MusicManager playing through Robolectric's shadow media
 * player. audio gives each clip its duration before the screen opens. bought stores a paid talk
 * order for the user, and open passes talkId, isBuy, title and position, then keeps the activity
 * for text and for the cleanup. A buyer can play, pause, seek, change speed and move to the next
 * chapter. A visitor can hear only the first chapter, as a trial.
 */
package com.welvivex.Activity.ExperienceTalk.TalkPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lzx.musiclibrary.manager.MusicManager;
import com.welvivex.Activity.ExperienceTalk.TalkOrder.TalkOrderActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class TalkPlayActivityTest extends AppTest {

    private TalkPlayActivity activity;

    @After
    public void stopPlayer() {
        // MusicManager is reached through its static get(), so the playback, listener and speed
        // one test sets are undone here before the next test runs.
        MusicManager.get().stopMusic();
        MusicManager.get().removePlayerEventListener(activity);
        MusicManager.get().setPlaybackParameters(1f, 1f);
    }

    /**
     * Registers the clip at this file's URL on the test backend. The shadow player reports millis
     * as its duration, and the 0 is the preparation delay.
     */
    private void audio(String file, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "/files/" + file),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    private void bought(UserLoginBean user, Object talkId) {
        Map<String, Object> order = new HashMap<>();
        order.put("userId", user.data.id);
        order.put("productType", "talk");
        order.put("productId", talkId);
        order.put("status", 1);
        backend.add("orders", order);
    }

    /**
     * isBuy 1 opens the screen as a buyer and 0 as a visitor. position picks the chapter, with 0
     * as the first.
     */
    private TalkPlayActivity open(int isBuy, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkPlayActivity.class);
        intent.putExtra("talkId", 1);
        intent.putExtra("isBuy", isBuy);
        intent.putExtra("title", "三个月上岸北大经济学");
        intent.putExtra("position", position);
        activity = Robolectric.buildActivity(TalkPlayActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buyerPlaysPausesSeeksSpeedsUpAndGoesToTheNextChapter() throws Exception {
        bought(logIn("13800000001", "secret1"), 1);
        audio("talkchapter1.wav", 35000);
        audio("talkchapter2.wav", 20000);
        open(1, 0);
        // Position 0 is labelled as chapter 1, so the label counts from 1 while position counts
        // from 0.
        assertEquals("第1节", text(R.id.num_sign));
        assertEquals("怎样择校", text(R.id.title));
        assertEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());

        click(activity, R.id.listen_pause1_img);
        assertEquals(MusicManager.STATE_PAUSED, MusicManager.get().getStatus());
        click(activity, R.id.listen_pause1_img);
        assertEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());

        SeekBar bar = activity.findViewById(R.id.listen_jindutiao_sb);
        bar.setProgress(30000);
        // Calling setProgress from code does not fire onStopTrackingTouch, so the test calls the
        // listener itself. The player's progress then reads 30000 ms.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settle();
        assertEquals(30000, MusicManager.get().getProgress());

        // One tap on the speed control moves it from the 1 set by the cleanup to 1.5.
        click(activity, R.id.bottom_constr3);
        assertEquals("1.5", text(R.id.speed_text));
        assertEquals(1.5f, MusicManager.get().getPlaybackSpeed(), 0.001);

        click(activity, R.id.listen_next_img);
        assertEquals("第2节", text(R.id.num_sign));
        assertEquals("三个月复习计划", text(R.id.title));
        assertEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());
        // Progress under one second shows that the next chapter started from its beginning instead
        // of keeping the 30 s position.
        assertTrue(MusicManager.get().getProgress() < 1000);
    }

    @Test
    public void trialOfTheFirstChapterEndsOnTheBuyCover() throws Exception {
        logIn("13800000001", "secret1");
        audio("talkchapter1.wav", 35000);
        open(0, 0);
        assertEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());
        assertEquals("可试听", text(R.id.listen_length_tv));
        assertFalse(activity.findViewById(R.id.listen_next_img).isClickable());
        // Starting the trial counts one play for talk 1 in the backend.
        assertEquals(1, backend.items("talks").get(0).get("playCount"));

        // Waiting 36 s runs past the 35 s clip, so the trial ends and the grey buy cover appears.
        wait(Duration.ofSeconds(36));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stop_video_grey).getVisibility());
        click(activity, R.id.to_buy);
        Intent order = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TalkOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("talkId", 0));
    }

    @Test
    public void otherChaptersAreRefusedBeforeBuying() throws Exception {
        logIn("13800000001", "secret1");
        // Position 1 is the second chapter, which a visitor may not play. No playback starts, and
        // playCount stays 0.
        open(0, 1);

        assertEquals("未能获得授权,请重试", tipText());
        assertTrue(MusicManager.get().getStatus() != MusicManager.STATE_PLAYING);
        assertEquals(0, backend.items("talks").get(0).get("playCount"));
    }
}
