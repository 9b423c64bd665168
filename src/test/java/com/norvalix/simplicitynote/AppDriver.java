package com.norvalix.simplicitynote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user does: starts, taps, reads what the screen shows. */
class AppDriver {
    static ActivityController<MainActivity> main;

    /** A new process: the app's static state is as a fresh start leaves it. */
    static MainActivity start() {
        ApplicationObserver.active = null;
        UnlockActivity.isLockActive = false;
        MainActivity.currentFolderView = "All Notes";
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main.get();
    }

    static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.norvalix.simplicitynote", Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The activity that the last startActivity of from asked for, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        last = controller;
        idle();
        return controller.get();
    }

    private static ActivityController<? extends Activity> last;

    /** activity, which next() last started, re-created as a rotation does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T rotate(T activity) {
        last.recreate();
        idle();
        return (T) last.get();
    }

    /** The folder chip with this name in the folder strip. */
    static View chip(MainActivity activity, String folder) {
        RecyclerView strip = MainActivity.folderRecyclerView;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View chip = strip.getChildAt(i);
            if (((TextView) chip.findViewById(R.id.folder_title)).getText().toString().equals(folder))
                return chip.findViewById(R.id.recycler_folder_frame);
        }
        throw new AssertionError("no chip " + folder);
    }

    static NoteFragment page(MainActivity activity, String folder) {
        idle();
        NoteFragment found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof NoteFragment && fragment.getView() != null
                    && folder.equals(fragment.getArguments().getString("folder")))
                found = (NoteFragment) fragment;
        if (found == null) throw new AssertionError("no page " + folder);
        return found;
    }

    /** Titles of the shown, unpinned note cards of a folder's page. */
    static List<String> cards(MainActivity activity, String folder) {
        return titles(page(activity, folder).noteRecyclerView);
    }

    static List<String> pinnedCards(MainActivity activity, String folder) {
        NoteFragment page = page(activity, folder);
        if (page.pinnedNoteContainer.getVisibility() != View.VISIBLE) return new ArrayList<>();
        return titles(page.pinnedNoteRecyclerView);
    }

    /** The card of the note with this title on a folder's page. */
    static View card(MainActivity activity, String folder, String title) {
        NoteFragment page = page(activity, folder);
        for (RecyclerView list : new RecyclerView[]{page.pinnedNoteRecyclerView, page.noteRecyclerView})
            for (View card : shown(list))
                if (((TextView) card.findViewById(R.id.note_title)).getText().toString().equals(title))
                    return card;
        throw new AssertionError("no card " + title + " in " + folder);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View card : shown(list))
            titles.add(((TextView) card.findViewById(R.id.note_title)).getText().toString());
        return titles;
    }

    private static List<View> shown(ViewGroup list) {
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.note_main_container);
            if (card.getVisibility() == View.VISIBLE) cards.add(card);
        }
        return cards;
    }

    /** The row of a dialog's list whose text view textId reads text. */
    static View row(Dialog dialog, int listId, int textId, String text) {
        RecyclerView list = dialog.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks a folder in the shown ChangeFolderDialog and confirms it. */
    static void chooseFolder(String folder) {
        Dialog chooser = dialog();
        click(row(chooser, R.id.alert_dialog_move_folder_recycler, R.id.recycler_move_folder_title, folder)
                .findViewById(R.id.recycler_move_folder_frame));
        click(chooser, R.id.alert_dialog_move_folder_confirm);
    }

    /** Writes a new note through the + button and the editor's back arrow. */
    static void writeNote(MainActivity main, String title, String content) {
        click(main.floatingAddButton);
        EditActivity edit = next(main, EditActivity.class);
        edit.title.setText(title);
        edit.content.setText(content);
        click(edit.backArrowIcon);
        resume();
    }

    /** Brings the main screen back to the front, as leaving another screen does. */
    static void resume() {
        main.pause().resume();
        idle();
    }
}
