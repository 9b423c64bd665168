/*
 * Checks the Util helpers and the list storage in preferences. This covers date text and parsing,
 * word counting, folder name checks, lists saved under indexed keys, and the conditions under
 * which the lock check starts the unlock screen. A main activity is started before each test, so
 * the static helpers run against a live activity and its preferences.
 */
package com.norvalix.simplicitynote;

import static com.norvalix.simplicitynote.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private MainActivity main;

    @Before
    public void setUp() {
        main = start();
    }

    @Test
    public void dateTextRoundTripsToTheMinuteAndOtherTextGivesNull() {
        // GregorianCalendar months start at zero, so 1 is February, and this date is the 2024 leap
        // day at 13:05:42.
        Date date = new GregorianCalendar(2024, 1, 29, 13, 5, 42).getTime();
        assertEquals("Thu, Feb 29, 2024 01:05 PM", Util.getStringFromDate(date));
        // The text holds only hours and minutes. Parsing it gives back the same time with the 42
        // seconds dropped.
        assertEquals(new GregorianCalendar(2024, 1, 29, 13, 5).getTime(), Util.getDateFromString(Util.getStringFromDate(date)));
        assertNull(Util.getDateFromString("29/02/2024"));
    }

    @Test
    public void wordsAreRunsOfLetters() {
        assertEquals(2, Util.countWords("hi there"));
        // The apostrophe is not a letter, so it splits the text into the runs "don" and "t", which
        // count as two words.
        assertEquals(2, Util.countWords("don't"));
        assertEquals(1, Util.countWords("a"));
        assertEquals(0, Util.countWords(""));
        // Digits split runs just as punctuation does, so "3three" adds only "three", giving three
        // words in all.
        assertEquals(3, Util.countWords("one, two 3three"));
    }

    @Test
    public void folderNameMustBeNewAndNotEmpty() {
        ArrayList<String> folders = new ArrayList<>(Arrays.asList("All Notes", "Archive", "Trash"));
        assertTrue(Util.checkFolderValidation("Work", folders));
        // A name already in the list, here "Archive", is rejected, and so is the empty name.
        assertFalse(Util.checkFolderValidation("Archive", folders));
        assertFalse(Util.checkFolderValidation("", folders));
    }

    @Test
    public void listsAreStoredUnderSizeAndIndexKeys() {
        // Each item is saved under the list key plus an index, so "b" lands at "words_1".
        SharedPreferencesUtilities.storeStringArray(new ArrayList<>(Arrays.asList("a", "b")), "words");
        assertEquals(Arrays.asList("a", "b"), SharedPreferencesUtilities.loadStringArray("words"));
        assertEquals("b", preferences().getString("words_1", ""));

        SharedPreferencesUtilities.storeBooleanArray(new ArrayList<>(Arrays.asList(true, false)), "flags");
        assertEquals(Arrays.asList(true, false), SharedPreferencesUtilities.loadBooleanArray("flags"));

        Date first = new GregorianCalendar(2024, 0, 1, 8, 30).getTime();
        Date second = new GregorianCalendar(2024, 5, 1).getTime();
        SharedPreferencesUtilities.storeDateArray(new ArrayList<>(Arrays.asList(first, second)), "dates");
        assertEquals(Arrays.asList(first, second), SharedPreferencesUtilities.loadDateArray("dates"));
        // With index 0 overwritten by text that is not a date, loading skips that entry instead of
        // failing, which leaves only the second date.
        preferences().edit().putString("dates_0", "not a date").apply();
        assertEquals(Arrays.asList(second), SharedPreferencesUtilities.loadDateArray("dates"));
        // A key that was never stored loads as an empty list, not null.
        assertEquals(new ArrayList<>(), SharedPreferencesUtilities.loadStringArray("missing"));
    }

    @Test
    public void lockCheckStartsTheUnlockScreenOnlyForAnImmediateLockInTheBackground() {
        // The static fields are set by hand so each condition can be tried alone. With the app in
        // the foreground, the check starts nothing.
        MainActivity.appPassword = "1234";
        MainActivity.securityBehavior = "immediate";
        Util.checkIfLockApp(main);
        assertNull(shadowOf(main).getNextStartedActivity());

        // The app is in the background, but an unlock screen is already active, so no second one
        // starts.
        MainActivity.isInBackground = true;
        UnlockActivity.isLockActive = true;
        Util.checkIfLockApp(main);
        assertNull(shadowOf(main).getNextStartedActivity());

        UnlockActivity.isLockActive = false;
        Util.checkIfLockApp(main);
        assertEquals(UnlockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With the "restart" behavior the check never locks, even in the background.
        MainActivity.securityBehavior = "restart";
        Util.checkIfLockApp(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
