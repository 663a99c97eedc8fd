/*
 * Tests the three draft DAOs against Robolectric's SQLite. Each step uses a fresh DAO instance, so
 * values must come back from the database rather than from an object in memory. Article and talk
 * drafts take the owning user id as an argument. The exam DAO takes it from the stored ID
 * preference instead, so the exam tests switch that preference to act as different users.
 */
package com.welvivex.dataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.welvivex.bean.DraftsBean;
import com.welvivex.bean.ExamDraftsBean;
import com.welvivex.bean.TalkDraftsBean;
import com.welvivex.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The drafts kept in SQLite: what a DAO saves is read back, and deleted or hidden again. */
@RunWith(RobolectricTestRunner.class)
public class DraftsDatabaseTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void articleDraftIsSavedReadBackUpdatedAndDeleted() {
        assertTrue(new ArticleDAO(context).insertDrafts("Title", "cover.png", "<p>body</p>", 0, 7));
        // A draft for user 8 shows that selectAllDrafts filters by user: user 7 sees one draft,
        // and user 8's draft is still there after the delete at the end.
        new ArticleDAO(context).insertDrafts("Other user's", "", "", 0, 8);

        List<DraftsBean> drafts = new ArticleDAO(context).selectAllDrafts(7);
        assertEquals(1, drafts.size());
        DraftsBean draft = drafts.get(0);
        assertEquals("Title", draft.getTitle());
        assertEquals("cover.png", draft.getCoverImg());
        assertEquals("<p>body</p>", draft.getContent());
        assertEquals(7, draft.getUserId());

        draft.setTitle("New title");
        // Writes the bean's changed fields plus the given modify time, which reads back as the
        // same string.
        assertTrue(new ArticleDAO(context).updateDrafts(draft, "2026-01-01 10:00:00"));
        draft = new ArticleDAO(context).selectAllDrafts(7).get(0);
        assertEquals("New title", draft.getTitle());
        assertEquals("2026-01-01 10:00:00", draft.getModifyTime());

        assertTrue(new ArticleDAO(context).deleteDrafts(draft));
        assertTrue(new ArticleDAO(context).selectAllDrafts(7).isEmpty());
        // Deleting the same draft twice returns false the second time, so the return value reports
        // whether a row was removed.
        assertFalse(new ArticleDAO(context).deleteDrafts(draft));
        assertEquals(1, new ArticleDAO(context).selectAllDrafts(8).size());
    }

    @Test
    public void talkDraftKeepsItsRecordsAndHidesWhenPublished() {
        // 42 is the draft id, the key used by every later talk call; 7 is the user, the key for
        // selectAllTalk.
        assertTrue(new TalkDAO(context).insertTalk("Talk", "c.png", "intro", "[units]", 42, 7, 1));
        // The record JSON is stored by a separate update, and selectTalkJsonData returns it
        // unchanged.
        assertTrue(new TalkDAO(context).updateTalkRecord("[{\"pptImg\":\"a.png\"}]", 42));

        List<TalkDraftsBean> talks = new TalkDAO(context).selectAllTalk(7);
        assertEquals(1, talks.size());
        assertEquals("Talk", talks.get(0).getTitle());
        assertEquals(42, talks.get(0).getDraftsId());
        assertEquals("[{\"pptImg\":\"a.png\"}]", new TalkDAO(context).selectTalkJsonData(42));

        // Setting isShow to 0 removes the talk from selectAllTalk, while selectTalkById still
        // finds it by draft id.
        assertTrue(new TalkDAO(context).updateisShow(0, 42));
        assertTrue(new TalkDAO(context).selectAllTalk(7).isEmpty());
        assertEquals("Talk", new TalkDAO(context).selectTalkById(42).getTitle());

        assertTrue(new TalkDAO(context).deleteTalkByTalkId(42));
        // After deletion, selectTalkJsonData gives an empty string, not null.
        assertEquals("", new TalkDAO(context).selectTalkJsonData(42));
    }

    @Test
    public void examDraftBelongsToTheStoredUser() {
        // ExamDAO reads the user from the ID preference, so it is set before inserting; the row's
        // user id then reads back as 7.
        SharedPreferencesUtil.getInstance().putInt("ID", 7);
        assertTrue(new ExamDAO(context).insertExam(5, "Exam", "School A", "1", "Major B", "2",
                "2026-02-02 09:00:00"));

        List<ExamDraftsBean> exams = new ExamDAO(context).selectAllExam();
        assertEquals(1, exams.size());
        assertEquals("School A", exams.get(0).getSchools());
        assertEquals("2", exams.get(0).getDepartmentIds());
        assertEquals(7, exams.get(0).getUserId());

        // With the preference switched to 8 the same row is no longer listed, so selectAllExam
        // filters by the user currently stored.
        SharedPreferencesUtil.getInstance().putInt("ID", 8);
        assertTrue(new ExamDAO(context).selectAllExam().isEmpty());

        SharedPreferencesUtil.getInstance().putInt("ID", 7);
        // Exams are hidden by their time string. With ID back at 7, that user's only exam drops
        // out of the list.
        assertTrue(new ExamDAO(context).updateisShow(0, "2026-02-02 09:00:00"));
        assertTrue(new ExamDAO(context).selectAllExam().isEmpty());
    }

    @Test
    public void examDraftHiddenByOneUserStaysForAnother() {
        SharedPreferencesUtil.getInstance().putInt("ID", 8);
        assertTrue(new ExamDAO(context).insertExam(6, "Other exam", "School C", "3", "Major D", "4",
                "2026-02-02 09:00:00"));
        SharedPreferencesUtil.getInstance().putInt("ID", 7);
        assertTrue(new ExamDAO(context).insertExam(5, "Exam", "School A", "1", "Major B", "2",
                "2026-02-02 09:00:00"));

        // Both exams share the time string, so this checks that hiding applies only to the current
        // user: user 7's exam goes and user 8's School C exam stays.
        assertTrue(new ExamDAO(context).updateisShow(0, "2026-02-02 09:00:00"));
        assertTrue(new ExamDAO(context).selectAllExam().isEmpty());

        SharedPreferencesUtil.getInstance().putInt("ID", 8);
        List<ExamDraftsBean> exams = new ExamDAO(context).selectAllExam();
        assertEquals(1, exams.size());
        assertEquals("School C", exams.get(0).getSchools());
    }
}
