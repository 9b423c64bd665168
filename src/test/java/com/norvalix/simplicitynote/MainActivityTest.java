/*
 * Checks how MainActivity loads, saves, orders and drops notes. It does this by restarting with
 * start() and reading the cards back, or by writing SharedPreferences keys directly. storeCount
 * and storeNote write the keys the app reads at load, so a test can fix titles and dates exactly.
 * The test can then watch the sort dialog reorder those notes, or watch the loader skip a note
 * whose date cannot be parsed.
 */
package com.norvalix.simplicitynote;

import static com.norvalix.simplicitynote.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartShowsDefaultFoldersAndNoteAndReloadsThem() {
        MainActivity main = start();
        String title = main.getString(R.string.default_note_title);
        assertEquals(Arrays.asList("All Notes", "Archive", "Trash"), MainActivity.folders);
        assertEquals(Collections.singletonList(title), cards(main, "All Notes"));
        // The first start writes its seeded state to storage: one note and three folders.
        assertEquals(1, preferences().getInt("numNote", 0));
        assertEquals(3, preferences().getInt("folder_size", 0));
        // Recreating the activity without resetting static state still shows a single card, so
        // reloading adds no duplicate notes.
        AppDriver.main.recreate();
        main = AppDriver.main.get();
        assertEquals(Collections.singletonList(title), cards(main, "All Notes"));

        writeNote(main, "Second", "");
        main = start();
        assertEquals(Arrays.asList("All Notes", "Archive", "Trash"), MainActivity.folders);
        // After a fresh start the newer note, Second, is listed above the default one.
        assertEquals(Arrays.asList("Second", title), cards(main, "All Notes"));
    }

    @Test
    public void newNoteGoesToCurrentFolderOrAllNotesAndEmptyOneIsDropped() {
        MainActivity main = start();
        // A note with an empty title but some content is kept.
        writeNote(main, "", "only content");
        assertEquals("only content", MainActivity.notes.get(0).getContent());
        assertEquals("All Notes", MainActivity.notes.get(0).getFolder());

        click(chip(main, "Archive"));
        click(main.floatingAddButton);
        EditActivity edit = next(main, EditActivity.class);
        // Although Archive is selected, the editor offers All Notes as the new note's folder.
        assertEquals("All Notes", edit.folder.getText().toString());
        edit.title.setText("From archive");
        // The system back press saves just as the back arrow does, and it also finishes the
        // editor.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        // The check reads the last entry of the list, and the main screen has not been resumed at
        // this point.
        assertEquals("All Notes", MainActivity.notes.get(MainActivity.notes.size() - 1).getFolder());

        int count = MainActivity.notes.size();
        click(main.floatingAddButton);
        edit = next(main, EditActivity.class);
        click(edit.backArrowIcon);
        // A note with neither title nor content is dropped when the editor is left, so the count
        // does not change.
        assertEquals(count, MainActivity.notes.size());
    }

    @Test
    public void editedNoteGetsNewModifiedDateAndUnchangedOneKeepsIt() throws Exception {
        MainActivity main = start();
        String title = main.getString(R.string.default_note_title);
        // Date(0) serves as a marker, so any save that touches the modified date makes it differ.
        Date modified = new Date(0);
        MainActivity.notes.get(0).setModifiedDate(modified);

        click(card(main, "All Notes", title));
        EditActivity edit = next(main, EditActivity.class);
        assertEquals(title, edit.title.getText().toString());
        click(edit.backArrowIcon);
        // Opening the note and leaving without a change keeps the marked date.
        assertEquals(modified, MainActivity.notes.get(0).getModifiedDate());

        click(card(main, "All Notes", title));
        edit = next(main, EditActivity.class);
        edit.content.setText("changed");
        edit.onBackPressed();
        assertEquals("changed", MainActivity.notes.get(0).getContent());
        assertNotEquals(modified, MainActivity.notes.get(0).getModifiedDate());
        // The key suffix 0 matches the note's index 0 in MainActivity.notes.
        assertEquals("changed", preferences().getString("content0", ""));
    }

    /** Stores a note count and the built-in folders, as a start after the first one finds them. */
    private static void storeCount(int notes) {
        preferences().edit().putInt("numNote", notes).putInt("folder_size", 3).putString("folder_0", "All Notes")
                .putString("folder_1", "Archive").putString("folder_2", "Trash").apply();
    }

    /** Stores a note as storeNoteData does, with the given dates as days of January 2024. */
    private static void storeNote(int i, String title, int createdDay, int modifiedDay) {
        // Dates are stored as Date.toString text, the form the loader has to parse. No content key
        // is written.
        preferences().edit().putString("title" + i, title).putString("folder" + i, "All Notes")
                .putString("createdDate" + i, new GregorianCalendar(2024, 0, createdDay).getTime().toString())
                .putString("modifiedDate" + i, new GregorianCalendar(2024, 0, modifiedDay).getTime().toString())
                .apply();
    }

    private static void sort(MainActivity main, int... options) {
        click(main.sortIcon);
        Dialog dialog = dialog();
        // Options are clicked in the given order before confirming, so one call may set the type,
        // the order, or both.
        for (int option : options) click(dialog, option);
        click(dialog, R.id.dialog_note_sort_confirm);
    }

    @Test
    public void sortDialogOrdersByTitleOrDateBothWaysAndTheOrderIsStored() {
        storeCount(3);
        storeNote(0, "Alpha", 2, 1);
        storeNote(1, "beta", 3, 2);
        storeNote(2, "gamma", 1, 3);
        MainActivity main = start();
        // With nothing chosen yet, the cards follow modified day in descending order: gamma 3,
        // beta 2, Alpha 1.
        assertEquals(Arrays.asList("gamma", "beta", "Alpha"), cards(main, "All Notes"));
        // title2 still holds Alpha, so loading and sorting leave the storage indices as they were,
        // whatever order the cards show.
        assertEquals("Alpha", preferences().getString("title2", ""));

        sort(main, R.id.dialog_note_sort_title, R.id.dialog_note_sort_ascending);
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), cards(main, "All Notes"));
        // Only the order changes here. The type stays title from the previous confirm, which gives
        // the reversed list.
        sort(main, R.id.dialog_note_sort_descending);
        assertEquals(Arrays.asList("gamma", "beta", "Alpha"), cards(main, "All Notes"));
        sort(main, R.id.dialog_note_sort_created_date);
        // The created days are beta 3, Alpha 2 and gamma 1, so descending created date gives beta,
        // Alpha, gamma.
        assertEquals(Arrays.asList("beta", "Alpha", "gamma"), cards(main, "All Notes"));
        sort(main, R.id.dialog_note_sort_ascending);
        assertEquals(Arrays.asList("gamma", "Alpha", "beta"), cards(main, "All Notes"));

        click(main.sortIcon);
        Dialog dialog = dialog();
        click(dialog, R.id.dialog_note_sort_title);
        // A choice followed by cancel is dropped. After the restart the type read back is still
        // createdDate, and the ascending order stays.
        click(dialog, R.id.dialog_note_sort_cancel);
        main = start();
        assertEquals("createdDate", MainActivity.sortType);
        assertEquals(Arrays.asList("gamma", "Alpha", "beta"), cards(main, "All Notes"));
    }

    @Test
    public void storedNoteWithAnUnreadableDateIsSkippedAtLoad() {
        storeCount(2);
        storeNote(0, "Broken", 1, 1);
        storeNote(1, "Kept", 2, 2);
        // Overwriting createdDate0 with text that is not a date makes note 0 unreadable.
        preferences().edit().putString("createdDate0", "yesterday").apply();
        MainActivity main = start();
        assertEquals(Collections.singletonList("Kept"), cards(main, "All Notes"));
        // The loader keeps only the readable note, stores it again from index 0, and cuts the
        // count to 1.
        assertEquals(1, preferences().getInt("numNote", 0));
        assertEquals("Kept", preferences().getString("title0", ""));
    }
}
