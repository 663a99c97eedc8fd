/*
 * Tests the material detail screen against the fake backend. Seeded and newly added materials are
 * opened by id, and the header, images, sharing, evaluations, replies, likes, deletion and
 * visibility rules are checked for the author, another reader and a visitor. Helpers add materials
 * and evaluations to the backend and return the stored maps, whose assigned id is then passed to
 * open. Evaluations live on page 1 of the screen's ViewPager, and menus and confirmations are
 * reached through the latest popup window or dialog.
 */
package com.welvivex.Activity.Material.MaterialInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class MaterInfoActivityTest extends AppTest {

    /**
     * Takes the id as an Object because backend maps hand it back untyped; the cast to int needs
     * it to be an Integer, or it throws.
     */
    static MaterInfoActivity open(Object datumId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterInfoActivity.class);
        intent.putExtra("datumId", (int) datumId);
        MaterInfoActivity activity = Robolectric.buildActivity(MaterInfoActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Switches the pager to page 1 and settles so the evaluation list is populated before it is
     * returned.
     */
    private static RecyclerView evaluations(MaterInfoActivity activity) {
        ((ViewPager) activity.findViewById(R.id.activity_material_viewpage)).setCurrentItem(1);
        settle();
        return activity.findViewById(R.id.rv_consult_evaluate);
    }

    /**
     * Returns the most recent popup window shown in the application, or null when none has been
     * shown.
     */
    private static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Stores a material owned by userId; the unpublished test passes status 2 and the others pass
     * 1.
     */
    private Map<String, Object> material(Object userId, int status) {
        Map<String, Object> d = new HashMap<>();
        d.put("userId", userId);
        d.put("title", "英语一作文模板");
        d.put("datumAbstract", "二十篇范文");
        d.put("datumImgs", "");
        d.put("coverImg", "/files/banner.png");
        d.put("price", 5);
        d.put("type", 1);
        d.put("status", status);
        d.put("datumUrl", "https://pan.example/s/english");
        return backend.add("datums", d);
    }

    /**
     * Stores an evaluation on datumId. A parentId of 0 makes it top-level, and a reply carries the
     * evaluated entry's id instead. Level 8 is what the list's summary row later shows as 8.0.
     */
    private Map<String, Object> evaluation(Object datumId, Object userId, Object parentId, String content) {
        Map<String, Object> e = new HashMap<>();
        e.put("datumId", datumId);
        e.put("userId", userId);
        e.put("parentId", parentId);
        e.put("level", 8);
        e.put("content", content);
        e.put("createTime", "2024-03-02 08:00:00");
        return backend.add("datumEvaluates", e);
    }

    @Test
    public void visitorSeesTheMaterialAndOpensItsImagesInTheViewer() {
        MaterInfoActivity activity = open(1);
        View page = activity.getWindow().getDecorView();

        assertEquals("北大经济学真题汇编", text(page, R.id.material_title));
        // The price label keeps two decimals while the buy button drops the trailing zero.
        assertEquals("¥19.90", text(page, R.id.material_price));
        // The view count reads 1 because this opening is the only one.
        assertEquals("1人浏览", text(page, R.id.tv_study_num));
        assertEquals("李老师", text(page, R.id.tv_user_name));
        assertEquals("近十年专业课真题与答案解析。", text(page, R.id.experience_detail));
        assertEquals("专业课", ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.talk_typeLinearContent)).getChildAt(0)).getText().toString());
        assertEquals("¥19.9购买", text(page, R.id.button_buy));

        RecyclerView images = activity.findViewById(R.id.image_recycler);
        assertEquals(2, images.getAdapter().getItemCount());
        // Tapping the second image opens the viewer on index 1 of its two pages.
        row(images, 1).performClick();
        View viewer = activity.findViewById(R.id.imagePreivew);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        assertEquals(2, ((ViewPager) ((android.view.ViewGroup) viewer).getChildAt(0)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) ((android.view.ViewGroup) viewer).getChildAt(0)).getCurrentItem());
    }

    @Test
    public void sharingSendsTheMaterialsPage() throws Exception {
        logIn("13800000001", "secret1");
        MaterInfoActivity activity = open(2);

        click(activity, R.id.txt_toolbar_image_ll);

        UMWeb web = (UMWeb) ShareAction.last().getMedia();
        // The shared page is keyed by the material id, 2 here.
        assertTrue(web.getUrl().endsWith("datumInfo.html?id=2"));
        assertEquals("新闻学复试笔记", web.getTitle());
    }

    @Test
    public void authorRepliesToAnEvaluationThenDeletesTheReply() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        Map<String, Object> datum = material(me.data.id, 1);
        Map<String, Object> first = evaluation(datum.get("id"), 2, 0, "模板很好用");
        MaterInfoActivity activity = open(datum.get("id"));
        RecyclerView list = evaluations(activity);
        // There are two rows: a summary row at 0 and the single evaluation at 1. With one
        // evaluation at level 8, the summary shows 8.0.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("8.0", text(row(list, 0), R.id.sign_level));
        assertEquals("模板很好用", text(row(list, 1), R.id.tv_evaluate_content));
        assertEquals("王学姐", text(row(list, 1), R.id.tv_evaluater_name));

        // Replying swaps the bottom bar for the comment bar until the reply is sent.
        row(list, 1).findViewById(R.id.txt_reply).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_comment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.edit_aritcle)).setText("谢谢支持");
        click(activity, R.id.txt_aritcle_send);
        // The send is given two seconds and then settled before the stored reply and the restored
        // bottom bar are checked.
        wait(Duration.ofSeconds(2));
        settle();
        // The reply is stored second in the table, with the first evaluation's id as its parent.
        assertEquals(first.get("id"), backend.items("datumEvaluates").get(1).get("parentId"));
        assertEquals("谢谢支持", text(row(list, 1), R.id.txt_reply_content));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());

        // Tapping the reply opens a popup whose delete entry removes it, leaving only the first
        // evaluation and hiding the reply block.
        row(list, 1).findViewById(R.id.txt_reply_content).performClick();
        popup().getContentView().findViewById(R.id.txt_delete).performClick();
        settle();
        assertEquals(1, backend.items("datumEvaluates").size());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.comment_write_linear).getVisibility());
    }

    @Test
    public void readerLikesAndDeletesOwnEvaluationAndVisitorsMustLogInToLike() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        evaluation(2, me.data.id, 0, "我的评价");
        MaterInfoActivity activity = open(2);
        RecyclerView list = evaluations(activity);
        // On another author's material, the reader's own evaluation offers no reply button.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.txt_reply).getVisibility());

        row(list, 1).findViewById(R.id.ll_thumb).performClick();
        settle();
        assertEquals("1", text(row(list, 1), R.id.txt_love_count));
        assertEquals(1, backend.items("datumThumbs").size());

        // Deleting the evaluation also removes its like, and the list falls back to the summary
        // row alone.
        row(list, 1).findViewById(R.id.tv_evaluate_content).performClick();
        popup().getContentView().findViewById(R.id.txt_delete).performClick();
        settle();
        assertTrue(backend.items("datumEvaluates").isEmpty());
        assertTrue(backend.items("datumThumbs").isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());

        // After logging out, the screen is opened again as a visitor; the like tap then leads to
        // login and stores nothing.
        prefs().clearUserInfoBean();
        evaluation(2, 3, 0, "笔记很全");
        MaterInfoActivity visitor = open(2);
        RecyclerView others = evaluations(visitor);
        row(others, 1).findViewById(R.id.ll_thumb).performClick();
        assertEquals(UserLoginActivity.class, nextActivity(visitor));
        assertTrue(backend.items("datumThumbs").isEmpty());
    }

    @Test
    public void toolbarButtonDoesNothingWhileTheMaterialIsNotLoaded() {
        // No material has id 999, so the screen stays unloaded and the toolbar tap must not show a
        // menu.
        MaterInfoActivity activity = open(999);

        click(activity, R.id.txt_toolbar_image_ll);

        assertTrue(popup() == null || !popup().isShowing());
    }

    @Test
    public void authorDeletesOwnMaterial() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        Map<String, Object> datum = material(me.data.id, 1);
        evaluation(datum.get("id"), 2, 0, "模板很好用");
        MaterInfoActivity activity = open(datum.get("id"));

        // On the author's own material the toolbar shows the owner menu, and delete asks for
        // confirmation in a dialog.
        click(activity, R.id.txt_toolbar_image_ll);
        popup().getContentView().findViewById(R.id.owner_more_pop_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_yes).performClick();
        settle();

        // Deleting the material also removes its evaluation, and the screen finishes after a
        // two-second delay.
        assertTrue(backend.items("datums").stream().noneMatch(d -> d.get("id").equals(datum.get("id"))));
        assertTrue(backend.items("datumEvaluates").isEmpty());
        assertEquals("删除成功", tipText());
        wait(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void othersCannotSeeAnUnpublishedMaterialAndTheAuthorCannotBuyHisOwn() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        // Status 2 keeps the material hidden from anyone but its author.
        Map<String, Object> datum = material(me.data.id, 2);
        MaterInfoActivity mine = open(datum.get("id"));
        assertEquals("英语一作文模板", text(mine.getWindow().getDecorView(), R.id.material_title));
        click(mine, R.id.button_buy);
        assertEquals("您不能购买自己的资料", tipText());

        prefs().clearUserInfoBean();
        MaterInfoActivity visitor = open(datum.get("id"));
        // A visitor gets no data, so the title stays empty.
        assertEquals("", text(visitor.getWindow().getDecorView(), R.id.material_title));
    }
}
