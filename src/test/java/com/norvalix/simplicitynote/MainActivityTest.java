package com.norvalix.simplicitynote;

import static com.norvalix.simplicitynote.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartShowsDefaultFoldersAndNoteAndReloadsThem() {
        MainActivity main = start();
        String title = main.getString(R.string.default_note_title);
        assertEquals(Arrays.asList("All Notes", "Archive", "Trash"), MainActivity.folders);
        assertEquals(Collections.singletonList(title), cards(main, "All Notes"));
        assertEquals(1, preferences().getInt("numNote", 0));
        assertEquals(3, preferences().getInt("folder_size", 0));

        writeNote(main, "Second", "");
        main = start();
        assertEquals(Arrays.asList("All Notes", "Archive", "Trash"), MainActivity.folders);
        assertEquals(Arrays.asList("Second", title), cards(main, "All Notes"));
    }

    @Test
    public void newNoteGoesToCurrentFolderOrAllNotesAndEmptyOneIsDropped() {
        MainActivity main = start();
        writeNote(main, "", "only content");
        assertEquals("only content", MainActivity.notes.get(0).getContent());
        assertEquals("All Notes", MainActivity.notes.get(0).getFolder());

        click(chip(main, "Archive"));
        click(main.floatingAddButton);
        EditActivity edit = next(main, EditActivity.class);
        assertEquals("All Notes", edit.folder.getText().toString());
        edit.title.setText("From archive");
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        assertEquals("All Notes", MainActivity.notes.get(MainActivity.notes.size() - 1).getFolder());

        int count = MainActivity.notes.size();
        click(main.floatingAddButton);
        edit = next(main, EditActivity.class);
        click(edit.backArrowIcon);
        assertEquals(count, MainActivity.notes.size());
    }

    @Test
    public void editedNoteGetsNewModifiedDateAndUnchangedOneKeepsIt() throws Exception {
        MainActivity main = start();
        String title = main.getString(R.string.default_note_title);
        Date modified = new Date(0);
        MainActivity.notes.get(0).setModifiedDate(modified);

        click(card(main, "All Notes", title));
        EditActivity edit = next(main, EditActivity.class);
        assertEquals(title, edit.title.getText().toString());
        click(edit.backArrowIcon);
        assertEquals(modified, MainActivity.notes.get(0).getModifiedDate());

        click(card(main, "All Notes", title));
        edit = next(main, EditActivity.class);
        edit.content.setText("changed");
        edit.onBackPressed();
        assertEquals("changed", MainActivity.notes.get(0).getContent());
        assertNotEquals(modified, MainActivity.notes.get(0).getModifiedDate());
        assertEquals("changed", preferences().getString("content0", ""));
    }
}
