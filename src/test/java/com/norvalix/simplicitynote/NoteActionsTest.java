/*
 * Exercises the per-note actions reached from a card's long-press menu and from the editor. These
 * are reader mode, the information sheet, pin, archive, trash with recover and permanent delete,
 * move, share, and the editor's folder label. Every test begins with the default note plus
 * Groceries written through the editor. The assertions show Groceries at index 0 of
 * MainActivity.notes and stored under key suffix 0, with the default note at suffix 1. open and
 * actions look for cards on the page of whichever folder is current, so a test selects a chip
 * before using them on another page.
 */
package com.norvalix.simplicitynote;

import static com.norvalix.simplicitynote.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NoteActionsTest {
    private MainActivity main;
    private String welcome;

    @Before
    public void setUp() {
        main = start();
        welcome = main.getString(R.string.default_note_title);
        // The content of Groceries has 4 words and 20 characters, which the information test reads
        // back.
        writeNote(main, "Groceries", "milk, eggs and bread");
    }

    private EditActivity open(String title) {
        // Cards are looked up on the page of MainActivity.currentFolderView, not on a fixed
        // folder.
        click(card(main, MainActivity.currentFolderView, title));
        return next(main, EditActivity.class);
    }

    private Dialog actions(String title) {
        card(main, MainActivity.currentFolderView, title).performLongClick();
        return dialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void readerModeTogglesAndIsStoredPerNote() {
        EditActivity edit = open("Groceries");
        click(edit.readerModeIcon);
        assertEquals(edit.getString(R.string.reader_on), ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.notes.get(0).getIsReaderMode());
        // Reader mode is stored per note, under key suffix 0 for Groceries.
        assertTrue(preferences().getBoolean("isReaderMode0", false));
        // The default of true means this check passes only if a false value is actually stored for
        // the other note.
        assertFalse(preferences().getBoolean("isReaderMode1", true));
        // A PopupMenu supplies a real Menu holding only a Copy item, which is handed to the
        // editor's selection callback.
        Menu selection = new PopupMenu(edit, edit.content).getMenu();
        selection.add(Menu.NONE, android.R.id.copy, Menu.NONE, "Copy");
        // The callback is called with a null action mode, and it must still return true in reader
        // mode when the clipboard is empty.
        assertTrue("an empty clipboard leaves paste out", edit.content.getCustomSelectionActionModeCallback().onCreateActionMode(null, selection));

        click(edit.readerModeIcon);
        assertEquals(edit.getString(R.string.reader_off), ShadowToast.getTextOfLatestToast());
        assertFalse(preferences().getBoolean("isReaderMode0", true));
    }

    @Test
    public void informationSheetShowsFolderCountsAndReadTime() {
        EditActivity edit = open("Groceries");
        click(edit.infoIcon);
        Dialog sheet = dialog();
        assertEquals("All Notes", text(sheet, R.id.bottom_sheet_information_folder));
        // "milk, eggs and bread" splits into 4 words and is 20 characters long, counting the comma
        // and spaces. The read time shows as 1s.
        assertEquals("4", text(sheet, R.id.bottom_sheet_information_words));
        assertEquals("20", text(sheet, R.id.bottom_sheet_information_characters));
        assertEquals("1s", text(sheet, R.id.bottom_sheet_information_readtime));
        // After a rotation the sheet is shown again, with the same folder.
        rotate(edit);
        sheet = dialog();
        assertEquals("All Notes", text(sheet, R.id.bottom_sheet_information_folder));
        click(sheet, R.id.bottom_sheet_information_dismiss_container);
        assertFalse(sheet.isShowing());

        // The same sheet opened from the main screen's action menu shows the chosen note's title.
        Dialog menu = actions(welcome);
        click(menu, R.id.dialog_note_operations_info);
        assertEquals(welcome, text(dialog(), R.id.bottom_sheet_information_title));
    }

    @Test
    public void pinAndArchiveMoveTheCardBetweenSections() {
        Dialog menu = actions("Groceries");
        // The pin label reads pin for an unpinned note, and unpin once the note is pinned.
        assertEquals(main.getString(R.string.pin), text(menu, R.id.dialog_note_operations_pin_text));
        click(menu, R.id.dialog_note_operations_pin);
        assertEquals(Collections.singletonList("Groceries"), pinnedCards(main, "All Notes"));
        assertEquals(Collections.singletonList(welcome), cards(main, "All Notes"));
        // The Groceries card stays in the unpinned list but is hidden. The list must be shorter
        // than two cards, so a hidden card takes no height.
        assertTrue("hidden cards take no room",
                page(main, "All Notes").noteRecyclerView.getHeight() < 2 * card(main, "All Notes", welcome).getHeight());
        assertEquals(main.getString(R.string.unpin), text(actions("Groceries"), R.id.dialog_note_operations_pin_text));
        click(dialog(), R.id.dialog_note_operations_pin);
        assertEquals(Collections.emptyList(), pinnedCards(main, "All Notes"));

        // Archiving moves the card from All Notes to the Archive page and stores isArchived under
        // suffix 0.
        click(actions("Groceries"), R.id.dialog_action_menu_archive_block);
        assertEquals(Collections.singletonList(welcome), cards(main, "All Notes"));
        assertEquals(Collections.singletonList("Groceries"), cards(main, "Archive"));
        assertTrue(preferences().getBoolean("isArchived0", false));

        click(chip(main, "Archive"));
        Dialog menu2 = actions("Groceries");
        assertEquals(main.getString(R.string.unarchive), text(menu2, R.id.dialog_action_menu_archive_text));
        click(menu2, R.id.dialog_action_menu_archive_block);
        // After unarchiving, Groceries is listed in All Notes again, above the default note.
        assertEquals(Arrays.asList("Groceries", welcome), cards(main, "All Notes"));
    }

    @Test
    public void deleteGoesToTrashWhereNotesAreRecoveredOrDeletedForGood() {
        // Deleting from an ordinary folder only moves the note to Trash.
        click(actions("Groceries"), R.id.dialog_note_operations_delete);
        assertEquals(Collections.singletonList(welcome), cards(main, "All Notes"));
        click(chip(main, "Trash"));
        assertEquals(Collections.singletonList("Groceries"), cards(main, "Trash"));
        assertTrue("hidden cards take no room",
                page(main, "Trash").noteRecyclerView.getHeight() < 2 * card(main, "Trash", "Groceries").getHeight());
        Dialog menu = actions("Groceries");
        assertEquals(main.getString(R.string.recover), text(menu, R.id.dialog_action_menu_archive_text));
        // In Trash the menu offers recover in place of archive, and it hides the move entry.
        assertEquals(View.GONE, menu.findViewById(R.id.dialog_note_operations_move_card).getVisibility());
        click(menu, R.id.dialog_action_menu_archive_block);
        assertEquals(Collections.emptyList(), cards(main, "Trash"));

        click(chip(main, "All Notes"));
        click(actions("Groceries"), R.id.dialog_note_operations_pin);
        click(actions("Groceries"), R.id.dialog_note_operations_delete);
        // A pinned note sent to Trash leaves the All Notes pinned section hidden, and in Trash the
        // note still shows as pinned.
        assertEquals(View.GONE, page(main, "All Notes").pinnedNoteContainer.getVisibility());
        click(chip(main, "Trash"));
        assertEquals(Collections.singletonList("Groceries"), pinnedCards(main, "Trash"));
        // Deleting inside Trash asks for confirmation, with the permanent-delete hint, before the
        // note is removed.
        click(actions("Groceries"), R.id.dialog_note_operations_delete);
        Dialog confirm = dialog();
        assertEquals(main.getString(R.string.permanent_delete_note_hint), text(confirm, R.id.dialog_general_title));
        click(confirm, R.id.alert_dialog_general_confirm);
        assertEquals(1, MainActivity.notes.size());
        // A permanent delete shrinks both the list in memory and the stored count.
        assertEquals(1, preferences().getInt("numNote", 0));
        assertEquals(Collections.emptyList(), cards(main, "Trash"));

        click(chip(main, "All Notes"));
        click(actions(welcome), R.id.dialog_note_operations_delete);
        click(chip(main, "Trash"));
        click(actions(welcome), R.id.dialog_note_operations_delete);
        click(dialog(), R.id.alert_dialog_general_confirm);
        // With every note deleted for good, a fresh start shows the default folders and the
        // default note again.
        main = start();
        assertEquals(Arrays.asList("All Notes", "Archive", "Trash"), MainActivity.folders);
        assertEquals(3, preferences().getInt("folder_size", 0));
        assertEquals(Collections.singletonList(welcome), cards(main, "All Notes"));
    }

    @Test
    public void moveAndShareFromTheActionMenu() {
        // Work is put straight into the static folders list instead of being created through the
        // dialog, so nothing about it is stored as a folder.
        MainActivity.folders.add(1, "Work");
        click(actions("Groceries"), R.id.dialog_note_operations_move);
        RecyclerView targets = dialog().findViewById(R.id.alert_dialog_move_folder_recycler);
        // The move dialog hides some of its rows. The list must be shorter than three rows, so
        // hidden rows take no height.
        assertTrue("hidden rows take no room", targets.getHeight() < 3 * targets.getChildAt(0).getHeight());
        chooseFolder("Work");
        assertEquals("Work", MainActivity.notes.get(0).getFolder());
        // The move is saved under suffix 0 as well as in memory.
        assertEquals("Work", preferences().getString("folder0", ""));
        assertEquals(Collections.singletonList("Groceries"), cards(main, "Work"));

        click(actions(welcome), R.id.dialog_note_operations_share);
        // Share starts a chooser whose wrapped SEND intent carries the title and the content
        // joined by a newline.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(welcome + "\n" + main.getString(R.string.default_note_content), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void editorChangesTheFolderAndOffersTheActionMenu() {
        MainActivity.folders.add(1, "Work");
        EditActivity edit = open("Groceries");
        // Tapping the folder label in the editor opens the same folder chooser that the move
        // action uses.
        click(edit.folder);
        chooseFolder("Work");
        assertEquals("Work", edit.folder.getText().toString());
        assertEquals("Work", preferences().getString("folder0", ""));

        click(edit.moreIcon);
        // The action menu survives the rotation, and the test goes on with the re-created editor.
        edit = rotate(edit);
        Dialog menu = dialog();
        // The info entry is hidden in the editor's menu.
        assertEquals(View.GONE, menu.findViewById(R.id.dialog_note_operations_info_card).getVisibility());
        click(menu, R.id.dialog_note_operations_delete);
        // Deleting from the editor finishes it and flags the note as trash.
        assertTrue(edit.isFinishing());
        assertTrue(MainActivity.notes.get(0).getIsTrash());
    }
}
