/*
 * Checks the purchases screen opened from the drawer. A talk, a talk column and a material are
 * paid from a topped-up wallet, and an exam reference added to the backend is paid the same way.
 * Each tab's fragment is looked up in the activity's fragment manager, and its list must hold
 * exactly one row with the bought title. Tapping that row must start the matching info screen. A
 * talk order placed with payType 1 and never completed must leave the talk tab empty.
 */
package com.welvivex.Activity.PersonalCenter.MyBuy;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.Activity.PersonalCenter.MyBuy.fragment.BuyExamFragment;
import com.welvivex.Activity.PersonalCenter.MyBuy.fragment.BuyTalkColimnFragment;
import com.welvivex.Activity.PersonalCenter.MyBuy.fragment.MaterialFragment;
import com.welvivex.Activity.PersonalCenter.MyRelease.talkList.TalkListFragment;
import com.welvivex.Activity.exam.ExamInfoActivity;
import com.welvivex.Activity.talkcolumn.talkcolumninfo.TalkColumnInfoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyBuyActivityTest extends AppTest {

    /** Pays for a product as its order screen does: payType 3 from the wallet, 1 through Alipay. */
    private void pay(UserLoginBean user, String method, String idField, int id, int payType) throws IOException {
        callAs(user, "payment.asmx/" + method, idField, String.valueOf(id), "payType", String.valueOf(payType));
    }

    /**
     * Finds the tab's fragment by class among those the manager holds and returns its root view.
     * Throws AssertionError when that fragment has not been created.
     */
    private static View page(MyBuyActivity buy, Class<? extends Fragment> tab) {
        for (Fragment f : buy.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(tab + " is not shown");
    }

    /**
     * Asserts exactly one row before returning it, so a missing or extra purchase fails here, not
     * at a later title check.
     */
    private static View first(View page, int list) {
        RecyclerView rows = page.findViewById(list);
        assertEquals(1, rows.getAdapter().getItemCount());
        return row(rows, 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerPurchasesListWhatWasBoughtInEachTabAndOpenIt() throws Exception {
        UserLoginBean me = logIn("13800001631", "secret1");
        // The top-up of 100 must come before the wallet payments. The talk, column and material
        // ids passed are entries the backend already holds.
        topUp(me, 100);
        pay(me, "TalkPay", "talkId", 1, 3);
        pay(me, "TalkColumnPay", "talkColumnId", 1, 3);
        pay(me, "DatumPay", "datumId", 2, 3);
        Map<String, Object> exam = new HashMap<>();
        exam.put("userId", 1);
        exam.put("title", "北大经济学考情内参");
        exam.put("coverImg", "");
        exam.put("price", 15);
        exam.put("status", 1);
        // The exam reference is created during the test, so its generated id is read back and cast
        // to int for the payment call.
        pay(me, "ExamReferencePay", "examReferenceId", (int) backend.add("examReferences", exam).get("id"), 3);

        MyBuyActivity buy = fromDrawer(R.id.user_my_buy);
        settle();

        View talk = first(page(buy, TalkListFragment.class), R.id.talk_list_recycler);
        assertEquals("三个月上岸北大经济学", text(talk, R.id.talk_title));
        talk.findViewById(R.id.constr_all).performClick();
        assertEquals(TalkInfoActivity.class, nextActivity(buy));

        View column = first(page(buy, BuyTalkColimnFragment.class), R.id.fragment_buytalkcolimn_recycler);
        assertEquals("复试通关专栏", text(column, R.id.buy_talk_column_title));
        assertEquals("已更新1期", text(column, R.id.buy_talk_column_count));
        column.findViewById(R.id.buy_talk_column_all).performClick();
        assertEquals(TalkColumnInfoActivity.class, nextActivity(buy));

        View material = first(page(buy, MaterialFragment.class), R.id.fragment_buymaterial_recycler);
        assertEquals("新闻学复试笔记", text(material, R.id.material_title));
        material.findViewById(R.id.item_all).performClick();
        assertEquals(MaterInfoActivity.class, nextActivity(buy));

        View examRow = first(page(buy, BuyExamFragment.class), R.id.fragment_buyexam_recycler);
        assertEquals("北大经济学考情内参", text(examRow, R.id.exam_title));
        examRow.performClick();
        assertEquals(ExamInfoActivity.class, nextActivity(buy));
    }

    @Test
    public void anAlipayOrderNotYetPaidIsNoPurchase() throws Exception {
        UserLoginBean me = logIn("13800001632", "secret1");
        pay(me, "TalkPay", "talkId", 1, 1);
        MyBuyActivity buy = fromDrawer(R.id.user_my_buy);
        settle();
        View talks = page(buy, TalkListFragment.class);
        assertEquals(0, ((RecyclerView) talks.findViewById(R.id.talk_list_recycler)).getAdapter().getItemCount());
        // With no completed payment, the talk list has no rows and its no-data image is visible.
        assertEquals(View.VISIBLE, talks.findViewById(R.id.no_data_image).getVisibility());
    }
}
