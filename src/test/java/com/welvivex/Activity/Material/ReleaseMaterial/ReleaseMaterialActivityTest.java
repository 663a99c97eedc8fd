/*
 * Drives the two-step material publishing flow under Robolectric, starting either from the home
 * screen's publish menu for a new material or from a material's own page to edit one. The helpers
 * follow each screen to the next. `next` builds whichever activity the previous one started,
 * `pick` answers the photo picker with a generated JPEG, and `type` fills text fields. Each test
 * then reads the saved entry from the backend's datums table and checks the tip text, the screen
 * that opens next and the step-two result code. Only tests that open the publish menu leave a home
 * controller for `closeHome` to tear down.
 */
package com.welvivex.Activity.Material.ReleaseMaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.view.dialog.AdviceTipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseMaterialActivityTest extends AppTest {

    /**
     * Set only by publishMenu. Since JUnit builds a new instance per test, it stays null in tests
     * that start elsewhere, and the null check in closeHome covers them.
     */
    private ActivityController<HomeActivity> controller;

    /** The app's task as the system reports it once HomeActivity is on top of it. */
    @Before
    public void homeOnTopOfTheTask() {
        putHomeOnTop();
    }

    /** Ends the home screen, so that it leaves EventBus before the next test. */
    @After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Home's publish menu, its material entry tapped. */
    private HomeActivity publishMenu() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The one-second wait and settle run before the release button is tapped. The material
        // entry is then found through the latest popup window, so that popup must be the publish
        // menu the tap opened.
        wait(Duration.ofMillis(1000));
        settle();
        click(home, R.id.release);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.release_data).performClick();
        return home;
    }

    /** Adds a rejected material of the user's with a cover and a link, and returns its id. */
    private Object rejectedMaterial(UserLoginBean me, String title) {
        // Status 0 marks the entry as not yet accepted. The cover path and datumUrl are the values
        // the edit flow is later expected to keep or show prefilled.
        Map<String, Object> d = new HashMap<>();
        d.put("userId", me.data.id);
        d.put("title", title);
        d.put("datumAbstract", "二十篇范文");
        d.put("datumImgs", "");
        d.put("coverImg", "/upload/cover.jpg");
        d.put("price", 5);
        d.put("type", 1);
        d.put("status", 0);
        d.put("datumUrl", "https://pan.example/s/english");
        return backend.add("datums", d).get("id");
    }

    /** Opens the material's page and chooses edit in its owner menu. */
    private static ReleaseMaterialActivity editFromItsPage(Object id) {
        // The backend returns the id as an Object, so it is cast to int for the datumId extra the
        // info page reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterInfoActivity.class).putExtra("datumId", (int) id);
        MaterInfoActivity info = Robolectric.buildActivity(MaterInfoActivity.class, intent).setup().get();
        settle();
        click(info, R.id.txt_toolbar_image_ll);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.owner_more_pop_edit).performClick();
        return next(info, ReleaseMaterialActivity.class);
    }

    /**
     * Asserts that the last started intent targets the expected class, then builds that activity
     * from the same intent so its extras reach it. If nothing was started, the intent is null and
     * the call fails.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Picks a photo in the system picker the tapped view opened. */
    private static void pick(Activity activity) throws IOException {
        // The picker's request is taken as the activity's most recently started one, so the tap
        // that opens the picker must come right before this call. The result is RESULT_OK with the
        // temp file's Uri, as a user's choice would return.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void invitedUserPublishesAMaterialFromTheHomeMenu() throws Exception {
        UserLoginBean me = logInAuthenticated("13800000001", "secret1", 1);
        // Storage permissions are granted first so that tapping the cover and image tiles reaches
        // the picker instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReleaseMaterialActivity step1 = next(publishMenu(), ReleaseMaterialActivity.class);
        type(step1, R.id.add_title_edit, "政治冲刺笔记");
        type(step1, R.id.add_detail_edit, "肖四肖八要点整理");
        click(step1, R.id.txt_toolbar_save);
        ReleaseMaterialStep2Activity step2 = next(step1, ReleaseMaterialStep2Activity.class);

        step2.findViewById(R.id.add_cover).performClick();
        pick(step2);
        GridView grid = step2.findViewById(R.id.image_gridview);
        // The add tile sits at position 0 of the grid. After one image is picked, the adapter
        // count must read 2.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.add_consult_cover_item).performClick();
        pick(step2);
        assertEquals(2, grid.getAdapter().getCount());
        step2.findViewById(R.id.paper_electronic_rb).performClick();
        type(step2, R.id.sum, "3");
        step2.findViewById(R.id.unfree_shipping_rb).performClick();
        type(step2, R.id.price_edit, "12.5");
        type(step2, R.id.link_edit, "https://pan.example/s/politics");
        click(step2, R.id.txt_toolbar_save);
        settle();

        List<Map<String, Object>> datums = backend.items("datums");
        Map<String, Object> saved = datums.get(datums.size() - 1);
        assertEquals(me.data.id, saved.get("userId"));
        assertEquals("政治冲刺笔记", saved.get("title"));
        assertEquals("肖四肖八要点整理", saved.get("datumAbstract"));
        // Type 2 follows the paper_electronic choice, count 3 comes from the sum field and
        // isFreeShipping 0 from the unfree-shipping choice. Status 2 is the value both a new
        // publish and a resubmit end with.
        assertEquals(2, saved.get("type"));
        assertEquals(3, saved.get("count"));
        assertEquals(0, saved.get("isFreeShipping"));
        // The price is stored as a Double, so 12.5 is compared with a tolerance rather than
        // exactly.
        assertEquals(12.5, (Double) saved.get("price"), 0.001);
        assertEquals(2, saved.get("status"));
        assertTrue(((String) saved.get("coverImg")).contains("/upload/datum"));
        assertTrue(((String) saved.get("datumImgs")).contains("/upload/datum"));
        assertEquals("发布成功", tipText());
        // Only after the two-second wait does the screen start the info page for the new entry's
        // id and set the FINISH result.
        wait(Duration.ofSeconds(2));
        Intent info = shadowOf(step2).getNextStartedActivity();
        assertEquals(MaterInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(saved.get("id"), info.getIntExtra("datumId", 0));
        assertEquals(ReleaseMaterialStep2Activity.FINISH, shadowOf(step2).getResultCode());
    }

    @Test
    public void uninvitedUserIsToldPublishingIsByInvitation() throws Exception {
        // Passing 0 where the other tests pass 1 leads the menu to show the tips dialog and start
        // no activity.
        logInAuthenticated("13800000001", "secret1", 0);

        HomeActivity home = publishMenu();

        assertTrue(ShadowDialog.getLatestDialog() instanceof AdviceTipsDialog);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void authorEditsHisRejectedMaterialAndResubmitsIt() throws Exception {
        UserLoginBean me = logInAuthenticated("13800000001", "secret1", 1);
        Object id = rejectedMaterial(me, "英语作文模版");
        ReleaseMaterialActivity step1 = editFromItsPage(id);
        // Step one opens prefilled with the stored title, and step two later with the stored link.
        // This shows the edit path loads the existing entry.
        assertEquals("英语作文模版", ((EditText) step1.findViewById(R.id.add_title_edit)).getText().toString());
        type(step1, R.id.add_title_edit, "英语作文模板");
        click(step1, R.id.txt_toolbar_save);
        ReleaseMaterialStep2Activity step2 = next(step1, ReleaseMaterialStep2Activity.class);
        assertEquals("https://pan.example/s/english", ((EditText) step2.findViewById(R.id.link_edit)).getText().toString());
        step2.findViewById(R.id.paper_electronic_rb).performClick();
        type(step2, R.id.sum, "4");
        step2.findViewById(R.id.free_shipping_rb).performClick();
        click(step2, R.id.txt_toolbar_save);

        Map<String, Object> saved = backend.items("datums").stream().filter(x -> x.get("id").equals(id)).findFirst().get();
        assertEquals("英语作文模板", saved.get("title"));
        assertEquals(2, saved.get("type"));
        assertEquals(4, saved.get("count"));
        // Free shipping stores 1. The cover path stays the stored one because no new cover was
        // picked, and the result code is REEDIT instead of the FINISH a new material gets.
        assertEquals(1, saved.get("isFreeShipping"));
        assertEquals(2, saved.get("status"));
        assertTrue(((String) saved.get("coverImg")).endsWith("/upload/cover.jpg"));
        assertEquals("发布成功", tipText());
        wait(Duration.ofSeconds(2));
        assertEquals(ReleaseMaterialStep2Activity.REEDIT, shadowOf(step2).getResultCode());
    }

    @Test
    public void authorAddsAnImageToHisMaterialAndResubmitsIt() throws Exception {
        UserLoginBean me = logInAuthenticated("13800000001", "secret1", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Object id = rejectedMaterial(me, "英语作文模板");
        ReleaseMaterialActivity step1 = editFromItsPage(id);
        click(step1, R.id.txt_toolbar_save);
        ReleaseMaterialStep2Activity step2 = next(step1, ReleaseMaterialStep2Activity.class);

        GridView grid = step2.findViewById(R.id.image_gridview);
        // The entry was created with an empty datumImgs, so after one picked image the saved field
        // must now hold an uploaded path.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.add_consult_cover_item).performClick();
        pick(step2);
        click(step2, R.id.txt_toolbar_save);
        settle();

        Map<String, Object> saved = backend.items("datums").stream().filter(x -> x.get("id").equals(id)).findFirst().get();
        assertTrue(((String) saved.get("datumImgs")).contains("/upload/datum"));
        assertEquals(2, saved.get("status"));
        assertEquals("发布成功", tipText());
    }

    @Test
    public void missingTitleAndCoverAreAskedFor() throws Exception {
        logInAuthenticated("13800000001", "secret1", 1);
        ReleaseMaterialActivity step1 = next(publishMenu(), ReleaseMaterialActivity.class);
        type(step1, R.id.add_detail_edit, "肖四肖八要点整理");

        click(step1, R.id.txt_toolbar_save);
        // With no title the first save only shows a toast and starts nothing. Once the title is
        // typed, step two still refuses to save without a cover.
        assertEquals("你还未输入标题呦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step1).getNextStartedActivity());

        type(step1, R.id.add_title_edit, "政治冲刺笔记");
        click(step1, R.id.txt_toolbar_save);
        ReleaseMaterialStep2Activity step2 = next(step1, ReleaseMaterialStep2Activity.class);
        type(step2, R.id.price_edit, "12.5");
        type(step2, R.id.link_edit, "https://pan.example/s/politics");
        click(step2, R.id.txt_toolbar_save);
        assertEquals("你还未上传封面图呦~", ShadowToast.getTextOfLatestToast());
        // The datums table is expected still to hold 2 entries, which shows the refused save added
        // none.
        assertEquals(2, backend.items("datums").size());
    }
}
