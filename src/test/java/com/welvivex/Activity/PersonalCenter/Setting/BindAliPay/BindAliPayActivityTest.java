/*
 * Checks that saving an Alipay account with the name field left blank is refused. The bind screen,
 * opened from settings, shows a tip asking for the account name. The ALIPAY pref is left as it
 * was, and no backend user gains an alipay field.
 */
package com.welvivex.Activity.PersonalCenter.Setting.BindAliPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.welvivex.Activity.PersonalCenter.Setting.SettingActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class BindAliPayActivityTest extends AppTest {

    @Test
    public void accountWithoutItsNameIsNotBound() throws Exception {
        logIn("13800000061", "secret1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // This settings row opens the bind screen.
        settings.findViewById(R.id.rela_6).performClick();
        BindAliPayActivity bind = Robolectric.buildActivity(BindAliPayActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.edit_number)).setText("wangwu@example.com");

        click(bind, R.id.txt_toolbar_save);
        assertEquals("请输入账户名", tipText());
        assertEquals("", prefs().getString("ALIPAY"));
        // Every user record is checked, so no account was sent for anyone.
        for (Map<String, Object> u : backend.items("users")) {
            assertFalse(u.containsKey("alipay"));
        }
    }
}
