/*
 * Plays an exam reference's chapter audio through MusicManager and checks both its controls and
 * the purchase gate. MusicManager.get() returns one instance that lasts across tests, so @After
 * stops playback, detaches this activity as a listener and resets the speed. The buyer test adds a
 * paid order (status 1) for reference 1 and registers durations for both chapter files. It opens
 * the player from the first chapter, pauses and skips to the second. Opening the player without a
 * purchase must show a tip and leave the player not playing.
 */
package com.welvivex.Activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lzx.musiclibrary.manager.MusicManager;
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

import java.util.HashMap;
import java.util.Map;

public class ExamPlayActivityTest extends AppTest {

    private ExamPlayActivity activity;

    @After
    public void stopPlayer() {
        MusicManager.get().stopMusic();
        MusicManager.get().removePlayerEventListener(activity);
        MusicManager.get().setPlaybackParameters(1f, 1f);
    }

    private void audio(String file, int millis) {
        // Registers a duration for the backend URL of one file, so the shadowed player reports it
        // for that chapter.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "/files/" + file),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    private ExamPlayActivity play(Intent intent) {
        activity = Robolectric.buildActivity(ExamPlayActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void buyerListensFromTheChapterListAndGoesOnToTheNextChapter() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        Map<String, Object> order = new HashMap<>();
        order.put("userId", me.data.id);
        order.put("productType", "examReference");
        order.put("productId", 1);
        order.put("status", 1);
        // A paid order (status 1) for product 1 is what makes the chapters of reference 1 count as
        // bought.
        backend.add("orders", order);
        audio("examchapter1.wav", 30000);
        audio("examchapter2.wav", 45000);
        ExamInfoActivity info = ExamInfoActivityTest.info(1);
        row((RecyclerView) info.findViewById(R.id.category_rg), 0).performClick();
        play(Shadows.shadowOf(info).getNextStartedActivity());

        assertEquals("第1节", ExamInfoActivityTest.text(activity, R.id.num_sign));
        assertEquals("招生人数与报录比", ExamInfoActivityTest.text(activity, R.id.title));
        assertEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());
        assertEquals(1.0f, MusicManager.get().getPlaybackSpeed(), 0.001);

        click(activity, R.id.listen_pause1_img);
        assertEquals(MusicManager.STATE_PAUSED, MusicManager.get().getStatus());
        click(activity, R.id.listen_next_img);
        assertEquals("第2节", ExamInfoActivityTest.text(activity, R.id.num_sign));
        assertEquals("专业课参考书", ExamInfoActivityTest.text(activity, R.id.title));
        assertEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());
        // The 45000 ms duration registered for the second file shows the player really switched
        // source.
        assertEquals(45000, MusicManager.get().getDuration());
    }

    @Test
    public void audioIsRefusedToWhoHasNotBoughtIt() throws Exception {
        logIn("13800000001", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamPlayActivity.class);
        // Opened directly by EXAMID with no order on record, so the backend refuses the audio.
        intent.putExtra(ExamPlayActivity.EXAMID, 1);
        play(intent);

        assertEquals("请先购买", tipText());
        assertNotEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());
    }
}
