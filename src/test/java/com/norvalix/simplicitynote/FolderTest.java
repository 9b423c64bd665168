/*
 * Drives the folder strip and its dialogs through a freshly started app. Each test checks both the
 * live state in MainActivity's static fields and what a later start() reads back from storage. The
 * helpers reach the code with the same taps a user makes: they create folders through the add
 * icon, open a custom folder's actions by tapping its chip twice, and move the first note through
 * the note action menu.
 */
package com.norvalix.simplicitynote;

import static com.norvalix.simplicitynote.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // start() resets the app's static state before building MainActivity, so each test begins
        // with the three built-in folders and the default note.
        main = start();
    }

    /** Creates a folder with the + on the first chip; returns the dialog. */
    private Dialog create(String name) {
        // Child 0 of the strip is the All Notes chip, and the add icon is looked up inside it.
        click(MainActivity.folderRecyclerView.getChildAt(0).findViewById(R.id.recycler_folder_add_icon));
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.dialog_create_folder_entry)).setText(name);
        click(dialog, R.id.dialog_create_folder_yes);
        // The dialog is returned so that a test can close it itself when a name is refused and the
        // dialog stays open.
        return dialog;
    }

    /** Taps a custom folder's chip twice: select it, then open its actions. */
    private Dialog folderActions(String name) {
        click(chip(main, name));
        click(chip(main, name));
        return dialog();
    }

    private void moveFirstNoteTo(String folder) {
        // The card is found by the title of notes.get(0) on the All Notes page, and a long click
        // on it opens the note action menu.
        card(main, "All Notes", MainActivity.notes.get(0).getTitle()).performLongClick();
        click(dialog(), R.id.dialog_note_operations_move);
        chooseFolder(folder);
    }

    @Test
    public void chipsAndSwipesSelectPagesAndDragReordersMiddleFolders() {
        create("Work");
        create("Home");
        // New folders land between All Notes and the built-in Archive and Trash, in the order they
        // were created.
        assertEquals(Arrays.asList("All Notes", "Work", "Home", "Archive", "Trash"), MainActivity.folders);

        click(chip(main, "Archive"));
        assertEquals("Archive", MainActivity.currentFolderView);
        // Pager pages follow the folders list: Archive sits at index 3 here, and swiping to page 4
        // selects Trash.
        assertEquals(3, MainActivity.notePager.getCurrentItem());
        MainActivity.notePager.setCurrentItem(4);
        idle();
        assertEquals("Trash", MainActivity.currentFolderView);

        RecyclerView strip = MainActivity.folderRecyclerView;
        strip.scrollToPosition(0);
        idle();
        RecyclerView.ViewHolder first = strip.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder work = strip.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder home = strip.findViewHolderForAdapterPosition(2);
        RecyclerView.ViewHolder archive = strip.findViewHolderForAdapterPosition(3);
        // Dragging Work onto All Notes, or Home onto Archive, leaves the list unchanged, so only
        // the custom folders in the middle can trade places.
        main.folderSwap.onMove(strip, work, first);
        main.folderSwap.onMove(strip, home, archive);
        assertEquals(Arrays.asList("All Notes", "Work", "Home", "Archive", "Trash"), MainActivity.folders);
        main.folderSwap.onMove(strip, work, home);
        // clearView ends the drag. The swap is kept, and the pager stays on Trash at index 4
        // because its position did not change.
        main.folderSwap.clearView(strip, work);
        idle();
        assertEquals(Arrays.asList("All Notes", "Home", "Work", "Archive", "Trash"), MainActivity.folders);
        assertEquals(4, MainActivity.notePager.getCurrentItem());

        // A fresh start reads the folders from storage, so the new order must have been saved.
        start();
        assertEquals(Arrays.asList("All Notes", "Home", "Work", "Archive", "Trash"), MainActivity.folders);
    }

    @Test
    public void createdFolderIsStoredAndEmptyOrExistingNamesAreRefused() {
        create("Work");
        assertEquals(Arrays.asList("All Notes", "Work", "Archive", "Trash"), MainActivity.folders);

        // An empty name is refused with a toast and the dialog stays up, so the test closes it
        // with the no button.
        Dialog refused = create("");
        assertEquals("Invalid given name", ShadowToast.getTextOfLatestToast());
        click(refused, R.id.dialog_create_folder_no);
        // Clearing toasts first means the next check sees only the toast for "Archive", a name
        // that is already in the list.
        ShadowToast.reset();
        create("Archive");
        assertEquals("Invalid given name", ShadowToast.getTextOfLatestToast());

        start();
        assertEquals(Arrays.asList("All Notes", "Work", "Archive", "Trash"), MainActivity.folders);
    }

    @Test
    public void renamedFolderKeepsItsNotesAfterRestart() {
        create("Work");
        moveFirstNoteTo("Work");
        click(folderActions("Work"), R.id.dialog_folder_actions_name_container);
        Dialog rename = dialog();
        EditText entry = rename.findViewById(R.id.dialog_create_folder_entry);
        // The rename dialog reuses the create-folder entry, and it opens filled with the current
        // name.
        assertEquals("Work", entry.getText().toString());
        entry.setText("Jobs");
        click(rename, R.id.dialog_create_folder_yes);
        assertEquals("Jobs", MainActivity.currentFolderView);

        main = start();
        assertEquals(Arrays.asList("All Notes", "Jobs", "Archive", "Trash"), MainActivity.folders);
        // After the restart, the note that was moved into Work carries the new name, so the rename
        // was stored for the notes as well as for the folder list.
        assertEquals("Jobs", MainActivity.notes.get(0).getFolder());
        click(chip(main, "Jobs"));
        assertEquals(Collections.singletonList(main.getString(R.string.default_note_title)), cards(main, "Jobs"));
    }

    @Test
    public void deletedFolderSendsItsNotesToAllNotes() {
        create("Work");
        moveFirstNoteTo("Work");
        click(folderActions("Work"), R.id.dialog_folder_actions_delete_container);
        Dialog confirm = dialog();
        // Deleting needs this confirmation. The test expects the dialog to close and the view to
        // fall back to All Notes.
        click(confirm, R.id.alert_dialog_general_confirm);
        assertFalse(confirm.isShowing());
        assertEquals("All Notes", MainActivity.currentFolderView);

        main = start();
        assertEquals(Arrays.asList("All Notes", "Archive", "Trash"), MainActivity.folders);
        // After the restart, the note that was in Work is stored under All Notes.
        assertEquals("All Notes", MainActivity.notes.get(0).getFolder());
    }
}
