/*
 * Checks that EditNameActivity, opened with type 0, refuses a 17-character name: it shows a tip,
 * does not finish, and leaves the stored NAME preference at its earlier value.
 */
package com.welvivex.Activity.PersonalCenter.ModifyUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EditNameActivityTest extends AppTest {

    @Test
    public void anOverlongNameIsRefusedAndTheScreenStays() throws Exception {
        logIn("13800001602", "secret1");
        EditNameActivity screen = Robolectric.buildActivity(EditNameActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        ((EditText) screen.findViewById(R.id.edit_Name)).setText("一二三四五六七八九十一二三四五六七");
        click(screen, R.id.txt_toolbar_save);
        assertEquals("您输入的昵称不符合规范", tipText());
        assertFalse(screen.isFinishing());
        assertEquals("学长1602", prefs().getString("NAME"));
    }
}
