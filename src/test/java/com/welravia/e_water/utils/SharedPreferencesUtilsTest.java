/*
 * Checks that SharedPreferencesUtils stores one object per class: load gives null before any save,
 * gives the saved TokenBean with its token and mobile after save, and gives null again after
 * remove.
 */
package com.welravia.e_water.utils;

import android.content.Context;

import com.welravia.e_water.TestApp;
import com.welravia.e_water.bean.TokenBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    @Test
    public void loadGivesNullUntilSavedThenTheObjectThenNullAfterRemove() {
        Context context = TestApp.context();
        assertNull(SharedPreferencesUtils.load(context, TokenBean.class));
        TokenBean token = new TokenBean();
        token.setToken("t1");
        token.setMobile("13900000000");
        // The same class object keys save, load and remove, so TokenBean.class finds what save
        // stored.
        SharedPreferencesUtils.save(context, token);
        TokenBean loaded = SharedPreferencesUtils.load(context, TokenBean.class);
        assertEquals("t1", loaded.getToken());
        assertEquals("13900000000", loaded.getMobile());
        SharedPreferencesUtils.remove(context, TokenBean.class);
        assertNull(SharedPreferencesUtils.load(context, TokenBean.class));
    }
}
