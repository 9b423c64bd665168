/*
 * Tests the password lock under Robolectric. A stored password makes the main screen open the
 * unlock screen, which closes only on the matching password or a back press. An "immediate"
 * setting locks again each time the app comes back to the foreground. Each test writes its
 * preferences before starting the main activity, so the settings exist when it launches.
 */
package com.norvalix.simplicitynote;

import static com.norvalix.simplicitynote.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    @Test
    public void lockOnRestartOpensAtStartAndOnlyTheRightPasswordCloses() {
        preferences().edit().putString("password", "1234").apply();
        MainActivity main = start();
        UnlockActivity unlock = next(main, UnlockActivity.class);
        assertTrue(UnlockActivity.isLockActive);
        // Setting the text is enough to run the check, with no submit step. A wrong entry shows
        // the mismatch toast and leaves the screen open.
        unlock.passwordEntry.setText("0000");
        assertEquals(unlock.getString(R.string.unmatched_password), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        unlock.passwordEntry.setText("1234");
        assertTrue(unlock.isFinishing());
        assertFalse(UnlockActivity.isLockActive);

        // A second launch with the same password locks again. Backing out closes the screen and
        // also clears the static lock flag.
        main = start();
        unlock = next(main, UnlockActivity.class);
        unlock.onBackPressed();
        assertTrue(unlock.isFinishing());
        assertFalse(UnlockActivity.isLockActive);
    }

    @Test
    public void immediateLockOpensOnEveryReturnToTheForeground() {
        preferences().edit().putString("password", "1234").putString("securityBehavior", "immediate").apply();
        // The host creates the manifest's providers before the first activity; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        MainActivity main = start();
        assertEquals(UnlockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Stopping the app and letting a second pass shows that going to the background starts
        // nothing by itself. Only the return to the foreground below should start the unlock
        // screen.
        AppDriver.main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(main).getNextStartedActivity());
        AppDriver.main.restart().start().resume();
        idle();
        assertEquals(UnlockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
