/*
 * Checks the coupon screen. Opened from the drawer, it lists the user's coupons with the usable
 * one's radio button enabled and the expired one's disabled, and shows the empty image when there
 * are no coupons. Opened directly with SELECTINDEX 0, the first coupon's button starts checked and
 * must stay checked after the adapter redraws its rows.
 */
package com.welvivex.Activity.PersonalCenter.MyCoupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class MyCouponsActivityTest extends AppTest {

    /**
     * Every coupon made here is worth 5, has status 1 and belongs to the given user. Only the end
     * time differs between calls.
     */
    private void coupon(UserLoginBean user, String endTime) {
        Map<String, Object> c = new HashMap<>();
        c.put("userId", user.data.id);
        c.put("amount", 5);
        c.put("status", 1);
        c.put("createTime", "2024-01-01 00:00:00");
        c.put("endTime", endTime);
        backend.add("coupons", c);
    }

    @Test
    public void drawerCouponsShowTheUnusedOneUsableAndThePastOneExpired() throws Exception {
        UserLoginBean me = logIn("13800001651", "secret1");
        coupon(me, "2024-02-01 00:00:00");
        // The first coupon's end time has already passed and the second lies far ahead. Row 0 is
        // expected to be the usable coupon even though it was added second.
        coupon(me, "2999-12-31 00:00:00");

        MyCouponsActivity coupons = fromDrawer(R.id.user_my_coupon);
        settle();
        RecyclerView rows = coupons.findViewById(R.id.topic_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(row(rows, 0).findViewById(R.id.radiobtn).isEnabled());
        assertFalse(row(rows, 1).findViewById(R.id.radiobtn).isEnabled());
        // Opened from the drawer without SELECTINDEX, the button is hidden even though it is
        // enabled.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.radiobtn).getVisibility());
    }

    @Test
    public void noCouponsShowTheEmptyImage() throws Exception {
        logIn("13800001652", "secret1");
        MyCouponsActivity coupons = fromDrawer(R.id.user_my_coupon);
        settle();
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.bg_no_data).getVisibility());
    }

    @Test
    public void theCouponChosenBeforeStaysCheckedWhenTheListIsDrawnAgain() throws Exception {
        UserLoginBean me = logIn("13800001653", "secret1");
        coupon(me, "2999-12-31 00:00:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCouponsActivity.class)
                .putExtra(MyCouponsActivity.SELECTINDEX, 0);
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class, intent).setup().get();
        settle();
        RecyclerView rows = coupons.findViewById(R.id.topic_list);
        assertTrue(((RadioButton) row(rows, 0).findViewById(R.id.radiobtn)).isChecked());

        // Forces every row to be bound again, which is when a checked state that is not kept would
        // be lost.
        rows.getAdapter().notifyDataSetChanged();

        assertTrue(((RadioButton) row(rows, 0).findViewById(R.id.radiobtn)).isChecked());
    }
}
