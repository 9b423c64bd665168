/*
 * Opens SettingsActivity from the main screen's icon before each test, then drives each section
 * through settings.buttons. The index picks the section: 0 theme, 1 note appearance, 2 password, 3
 * security behaviour, 4 export, 5 import and 6 about. Results are checked in three places: the
 * section subtitles, SharedPreferences, and the main screen or editor after resume() or a fresh
 * start(). Import is fed by answering the file chooser through Robolectric's receiveResult with
 * files written into the app's files directory. This lets the test try a cut backup, plain text
 * and a serialized list of strings alongside the real export.
 */
package com.norvalix.simplicitynote;

import static com.norvalix.simplicitynote.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;
    private SettingsActivity settings;

    @Before
    public void setUp() {
        main = start();
        click(main.settingsButton);
        // next() builds the activity from the intent that the settings icon started.
        settings = next(main, SettingsActivity.class);
    }

    private String subtitle(int index) {
        // Subtitles come from a static array on SettingsActivity, indexed the same way as buttons.
        return SettingsActivity.section_subtitles[index].getText().toString();
    }

    private static int background(View view) {
        // This only works for plain colour backgrounds, because any other drawable fails the cast.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private Dialog password(String entry) {
        // The same dialog sets a password when none is stored and removes it when one is, and its
        // confirm button handles both cases.
        click(settings.buttons[2]);
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.dialog_password_entry)).setText(entry);
        click(dialog, R.id.dialog_password_confirm);
        return dialog;
    }

    @Test
    public void settingsOpenFromTheIconAndCloseByBackArrowOrBackButton() {
        assertEquals("Default", subtitle(0));
        // With nothing stored, the password section reads disabled and the security behaviour
        // reads on restart.
        assertEquals(settings.getString(R.string.disabled), subtitle(2));
        assertEquals(settings.getString(R.string.on_restart), subtitle(3));
        click(settings.back_button);
        assertTrue(settings.isFinishing());

        click(main.settingsButton);
        settings = next(main, SettingsActivity.class);
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void chosenThemeColoursTheScreensAndIsStored() {
        click(settings.buttons[0]);
        Dialog dialog = dialog();
        click(row(dialog, R.id.dialog_theme_selection_recycler, R.id.theme_selection_title, "Crimson"));
        // A theme that is picked and then cancelled leaves MainActivity.currentTheme unchanged.
        click(dialog, R.id.dialog_theme_selection_cancel);
        assertEquals("Default", MainActivity.currentTheme);

        click(settings.buttons[0]);
        dialog = dialog();
        click(row(dialog, R.id.dialog_theme_selection_recycler, R.id.theme_selection_title, "Amazon"));
        click(dialog, R.id.dialog_theme_selection_confirm);
        assertEquals("Amazon", subtitle(0));
        // Under Amazon, the test expects #303030 behind the settings screen.
        assertEquals(Color.parseColor("#303030"), background(settings.main_frame));
        assertEquals("Amazon", preferences().getString("theme", ""));

        main = start();
        // After a fresh start, the theme reaches the main screen's action bar and the editor's
        // title text.
        assertEquals(Color.BLACK, background(main.actionBar));
        click(main.floatingAddButton);
        EditActivity edit = next(main, EditActivity.class);
        assertEquals(Color.WHITE, edit.title.getCurrentTextColor());
    }

    @Test
    public void noteAppearanceIsStoredOnConfirmAndDroppedOnCancel() {
        click(settings.buttons[1]);
        Dialog dialog = dialog();
        View preview = dialog.findViewById(R.id.dialog_note_appearance_time_stamp);
        // The preview's time stamp starts hidden and follows the on and off buttons at once,
        // before any confirm.
        assertEquals(View.GONE, preview.getVisibility());
        click(dialog, R.id.dialog_note_appearance_time_stamp_on);
        assertEquals(View.VISIBLE, preview.getVisibility());
        click(dialog, R.id.dialog_note_appearance_note_description_off);
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_note_appearance_note_description).getVisibility());
        click(dialog, R.id.dialog_note_appearance_compact);
        click(dialog, R.id.dialog_note_appearance_cancel);
        // Cancel drops all three changes, so noteDateVisibility stays false.
        assertFalse(MainActivity.noteDateVisibility);

        click(settings.buttons[1]);
        dialog = dialog();
        click(dialog, R.id.dialog_note_appearance_time_stamp_on);
        click(dialog, R.id.dialog_note_appearance_note_description_off);
        click(dialog, R.id.dialog_note_appearance_compact);
        click(dialog, R.id.dialog_note_appearance_confirm);
        assertTrue(preferences().getBoolean("noteDateVisibility", false));
        // Confirm stores the date flag and the compact layout name.
        assertEquals("compact", preferences().getString("editInterfaceView", ""));

        settings.onBackPressed();
        // resume() brings the main screen back so that its cards reflect the new settings.
        resume();
        View card = card(main, "All Notes", main.getString(R.string.default_note_title));
        assertEquals(View.VISIBLE, card.findViewById(R.id.note_date).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.note_content).getVisibility());
        click(card);
        EditActivity edit = next(main, EditActivity.class);
        // The title size in pixels divided by scaledDensity gives sp, and compact mode is expected
        // to set 17sp.
        assertEquals(17f, edit.title.getTextSize() / edit.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void passwordNeedsFourCharactersAndIsRemovedOnlyWithItself() {
        Dialog dialog = password("123");
        // Three characters are refused with a toast and the dialog stays open, so the test
        // dismisses it itself.
        assertEquals(settings.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        password("1234");
        assertEquals("1234", preferences().getString("password", ""));
        assertEquals(settings.getString(R.string.enabled), subtitle(2));

        // Once a password exists the dialog asks for it, and a wrong entry is refused.
        dialog = password("0000");
        assertEquals(settings.getString(R.string.unmatched_password), ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        password("1234");
        // The default "x" means this check passes only if an empty string is actually stored on
        // removal.
        assertEquals("", preferences().getString("password", "x"));
        assertEquals(settings.getString(R.string.disabled), subtitle(2));
    }

    @Test
    public void securityBehaviourIsStoredAndShown() {
        click(settings.buttons[3]);
        click(dialog(), R.id.dialog_security_behavior_immediate_container);
        assertEquals(settings.getString(R.string.immediate), subtitle(3));
        // Each choice is stored as a word and shown as the section subtitle.
        assertEquals("immediate", preferences().getString("securityBehavior", ""));
        click(settings.buttons[3]);
        click(dialog(), R.id.dialog_security_behavior_restart_container);
        assertEquals(settings.getString(R.string.on_restart), subtitle(3));
        assertEquals("restart", preferences().getString("securityBehavior", ""));
    }

    @Test
    public void exportedBackupIsImportedBackAndBadImportsAreRefused() throws Exception {
        click(settings.buttons[4]);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose stream is a Uri under the app's provider
        // authority.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.norvalix.simplicitynote.provider", shared.getAuthority());
        // Export leaves exactly one file in the files directory with the backup prefix and the .sn
        // ending.
        File[] backups = settings.getFilesDir().listFiles((dir, name) -> name.startsWith("SimplicityNote_Backup_") && name.endsWith(".sn"));
        assertEquals(1, backups.length);

        settings.onBackPressed();
        // A note written after the export lets the test tell whether an import has replaced the
        // notes.
        writeNote(main, "After backup", "");
        click(main.settingsButton);
        settings = next(main, SettingsActivity.class);

        List<String> kept = Arrays.asList("After backup", main.getString(R.string.default_note_title));
        File cut = new File(settings.getFilesDir(), "cut.sn");
        byte[] whole = Files.readAllBytes(backups[0].toPath());
        // Keeping only the first half of the real backup gives a file that starts correctly but
        // cannot be read to its end.
        Files.write(cut.toPath(), Arrays.copyOf(whole, whole.length / 2));
        shadowOf(settings).receiveResult(chooserFor(settings), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cut)));
        // The cut file is refused with a toast, and the notes stay as they were both in memory and
        // after a restart.
        assertEquals(settings.getString(R.string.invalid_file), ShadowToast.getTextOfLatestToast());
        settings.onBackPressed();
        resume();
        assertEquals(kept, cards(main, "All Notes"));
        main = start();
        assertEquals(kept, cards(main, "All Notes"));
        click(main.settingsButton);
        settings = next(main, SettingsActivity.class);

        Intent pick = chooserFor(settings);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The complete backup brings back its single default note and drops the one written after
        // the export.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backups[0])));
        assertEquals(1, MainActivity.notes.size());
        settings.onBackPressed();
        resume();
        assertEquals(Collections.singletonList(main.getString(R.string.default_note_title)), cards(main, "All Notes"));

        File text = new File(settings.getFilesDir(), "notes.txt");
        try (FileWriter writer = new FileWriter(text)) { writer.write("not a backup"); }
        shadowOf(settings).receiveResult(chooserFor(settings), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertEquals(settings.getString(R.string.invalid_file), ShadowToast.getTextOfLatestToast());
        File list = new File(settings.getFilesDir(), "list.sn");
        // A serialized ArrayList of strings is a readable object stream with the wrong content,
        // and it is refused too.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(list))) { out.writeObject(new ArrayList<>(kept)); }
        // Clearing toasts first makes sure the invalid-file toast comes from this import and not
        // from the text file.
        ShadowToast.reset();
        shadowOf(settings).receiveResult(chooserFor(settings), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(list)));
        assertEquals(settings.getString(R.string.invalid_file), ShadowToast.getTextOfLatestToast());
        assertEquals(1, MainActivity.notes.size());
        // A cancelled chooser reports a failed import and leaves the folders at their defaults.
        shadowOf(settings).receiveResult(chooserFor(settings), Activity.RESULT_CANCELED, null);
        assertEquals(settings.getString(R.string.fail_import), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("All Notes", "Archive", "Trash"), MainActivity.folders);
    }

    /** Confirms the import dialog; returns the file chooser it starts. */
    private static Intent chooserFor(SettingsActivity settings) {
        // Import first shows a warning dialog. Confirming it starts the chooser for a result, and
        // receiveResult needs that intent to match the request.
        click(settings.buttons[5]);
        click(dialog(), R.id.alert_dialog_general_confirm);
        return shadowOf(settings).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aboutOffersBugReportRatingAndChangelog() {
        click(settings.buttons[6]);
        Dialog about = dialog();
        // The about dialog shows the version text 1.0.1.
        assertEquals("1.0.1", ((TextView) about.findViewById(R.id.dialog_app_info_version_text)).getText().toString());
        click(about, R.id.dialog_app_info_bug_container);
        Intent email = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        // The bug report opens a chooser around an email intent with the type message/rfc822.
        assertEquals("message/rfc822", ((Intent) email.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        click(about, R.id.dialog_app_info_rate_container);
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        click(about, R.id.dialog_app_info_changelog_container);
        // Opening the changelog closes the about dialog and shows a separate changelog dialog.
        assertFalse(about.isShowing());
        Dialog changelog = dialog();
        assertTrue(changelog.isShowing());
        click(changelog, R.id.dialog_changelog_dismiss_container);
        assertFalse(changelog.isShowing());
    }
}
