/*
 * Robolectric smoke test that boots the Application declared for the app and a LoginActivity, then
 * checks the login form is shown and usable.
 */
package com.cyvevo.accutrim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;


import com.cyvevo.accutrim.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnTheLoginForm() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // setup() drives create, start, post-create, resume and visible, so the views are checked
        // in the state a user first sees.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.txtMail).getVisibility());
        assertTrue(login.findViewById(R.id.btnSendCredentials).isEnabled());
    }
}
