/*
 * Screen for writing a new note or for viewing and editing an existing one held in
 * MainActivity.notes. The note_position extra decides the mode: -1 means a new note, and any other
 * value is the index of the note being edited. onCreate finds the views, colours them, sets up
 * reader mode, fills in the text and sizes, and attaches listeners, in that order because each
 * later step uses the views found first. Title and content edits stay in the EditText views until
 * storeNoteData copies them into the shared list and saves them through
 * SharedPreferencesUtilities, which happens on the back arrow and on the system back press. Reader
 * mode and folder changes on an existing note are saved as soon as they are made.
 */
package com.norvalix.simplicitynote;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

public class EditActivity extends AppCompatActivity {

    boolean isNewNote;
    /**
     * Static, so all EditActivity instances share it and each onCreate overwrites it; -1 marks a
     * new note.
     */
    static int position;
    LinearLayout mainContainer, actionBar;
    ImageView backArrowIcon, moreIcon, infoIcon, readerModeIcon;
    CardView editContainer, folderContainer;
    EditText title, content;
    TextView folder;
    Intent intent;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() finishes the activity, but the views still hold the typed text, so
        // storeNoteData reads it afterwards.
        storeNoteData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        intent = getIntent();
        position = intent.getIntExtra("note_position", -1);
        if (position == -1) isNewNote = true;
        else isNewNote = false;

        // Must come first, because every later step reads the view fields it assigns.
        initialize();
        setTheme();
        initializeReaderMode(title);
        initializeReaderMode(content);
        setReaderMode();
        setValues();
        setClickListener();
    }

    private void setTheme(){
        mainContainer.setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
        actionBar.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        backArrowIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.iconColor));
        moreIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.iconColor));
        infoIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.iconColor));
        editContainer.setCardBackgroundColor(CustomizationSettings.backgroundMainColor);
        folderContainer.setCardBackgroundColor(CustomizationSettings.AccentColor);
        title.setTextColor(CustomizationSettings.textMainColor);
        title.setHintTextColor(CustomizationSettings.textMainColor);
        content.setTextColor(CustomizationSettings.textMainColor);
        content.setHintTextColor(CustomizationSettings.textMainColor);
        folder.setTextColor(CustomizationSettings.backgroundMainColor);
        // A new note has no index yet, and the info, more and reader-mode listeners return early
        // for it, so those icons take the hint colour instead.
        if (isNewNote){
            readerModeIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.hintColor));
            infoIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.hintColor));
            moreIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.hintColor));
        } else {
            // The icon's image and tint follow the note's reader-mode flag; the reader toggle
            // calls this method again so the icon changes with the flag.
            if (MainActivity.notes.get(position).getIsReaderMode()){
                readerModeIcon.setImageResource(R.drawable.ic_reader_on);
                readerModeIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.buttonMainBackgroundColor));
            } else {
                readerModeIcon.setImageResource(R.drawable.ic_reader_off);
                readerModeIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.textMainColor));
            }
        }
    }

    private void initialize(){
        mainContainer = findViewById(R.id.edit_activity_main_frame);
        actionBar = findViewById(R.id.edit_activity_action_bar);
        backArrowIcon = findViewById(R.id.edit_activity_back_arrow);
        moreIcon = findViewById(R.id.edit_activity_more_icon);
        infoIcon = findViewById(R.id.edit_activity_info_icon);
        readerModeIcon = findViewById(R.id.edit_activity_reader_icon);
        editContainer = findViewById(R.id.edit_activity_edit_card);
        folderContainer = findViewById(R.id.edit_activity_folder_card);
        title = findViewById(R.id.edit_activity_title);
        content = findViewById(R.id.edit_activity_content);
        folder = findViewById(R.id.edit_activity_folder);
    }

    private void setValues(){
        if (isNewNote){
            title.setText("");
            content.setText("");
            // A new note opened from Trash or Archive gets the all_notes string as its folder
            // label instead, and storeNoteData saves that label as the folder.
            if (MainActivity.currentFolderView.equals("Trash") || MainActivity.currentFolderView.equals("Archive")) folder.setText(getString(R.string.all_notes));
            else folder.setText(MainActivity.currentFolderView);
        } else {
            title.setText(MainActivity.notes.get(position).getTitle());
            content.setText(MainActivity.notes.get(position).getContent());
            folder.setText(MainActivity.notes.get(position).getFolder());
        }
        Log.i("current view", MainActivity.editInterface);
        // Sizes are in scaled pixels for title, content and folder; for example, "compact" gives
        // 17, 15 and 10. Any other value leaves the sizes from the layout.
        switch (MainActivity.editInterface){
            case "zoomed":
                setTextSize(22, 18, 14);
                break;
            case "standard":
                setTextSize(19, 16, 12);
                break;
            case "compact":
                setTextSize(17, 15, 10);
                break;
        }
    }

    private void setTextSize(int titleSize, int contentSize, int folderSize){
        title.setTextSize(titleSize);
        content.setTextSize(contentSize);
        folder.setTextSize(folderSize);
    }

    /**
     * Attaches a selection action-mode callback that hides cut and paste while an existing note is
     * in reader mode and leaves the other menu items as they are.
     */
    private void initializeReaderMode(EditText editText){
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                MenuItem cutItem = menu.findItem(android.R.id.cut);
                MenuItem pasteItem = menu.findItem(android.R.id.paste);
                // The menu holds cut and paste only when the text can be cut or pasted.
                if (isNewNote){
                    if (cutItem != null) cutItem.setVisible(true);
                    if (pasteItem != null) pasteItem.setVisible(true);
                    // Returning true lets the selection menu appear.
                    return true;
                }
                if (MainActivity.notes.get(position).getIsReaderMode()){
                    if (cutItem != null) cutItem.setVisible(false);
                    if (pasteItem != null) pasteItem.setVisible(false);
                } else {
                    if (cutItem != null) cutItem.setVisible(true);
                    if (pasteItem != null) pasteItem.setVisible(true);
                }
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // Returning false tells the framework this callback did not change the menu.
                return false;
            }
        });
    }

    private void setReaderMode(){
        if (isNewNote){
            title.setRawInputType(InputType.TYPE_CLASS_TEXT);
            content.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            return;
        }
        // The flag is read from the shared list on each call, so after a toggle the new value
        // applies.
        if (MainActivity.notes.get(position).getIsReaderMode()){
            title.setEnabled(false);
            title.setEnabled(true);
            content.setEnabled(false);
            content.setEnabled(true);
            // TYPE_NULL stops the keyboard from editing the text. setInputType with a type that
            // lacks the multi-line flag also makes the view single-line, so content is set back to
            // multi-line right after.
            title.setInputType(InputType.TYPE_NULL);
            content.setInputType(InputType.TYPE_NULL);
            content.setSingleLine(false);
            // Selectable text keeps text selection working while typing is blocked, and that
            // selection opens the menu trimmed by initializeReaderMode.
            title.setTextIsSelectable(true);
            content.setTextIsSelectable(true);
        } else {
            // setRawInputType changes the input type without touching the single-line setting.
            title.setRawInputType(InputType.TYPE_CLASS_TEXT);
            content.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
    }

    private void setClickListener(){
        backArrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeNoteData();
                finish();
            }
        });
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an existing note has an index to pass to the bottom sheet.
                if (!isNewNote) {
                    FragmentManager m = getSupportFragmentManager();
                    BottomSheetNoteInformation dialog_note_information = new BottomSheetNoteInformation(EditActivity.this, position);
                    dialog_note_information.show(m, "dialog_note_information");
                }
            }
        });
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNewNote) {
                    FragmentManager m = getSupportFragmentManager();
                    // Passes the shared note list, this note's index and the "Edit Mode" string.
                    ActionMenu dialog_note_operations = new ActionMenu(EditActivity.this, MainActivity.notes, position, "Edit Mode");
                    dialog_note_operations.show(m, "dialog_note_operations");
                }
            }
        });
        readerModeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNewNote) return;
                boolean readerMode;
                // The toast reports the new state: a note currently in reader mode shows
                // reader_off and is switched off.
                if (MainActivity.notes.get(position).getIsReaderMode()){
                    Toast.makeText(EditActivity.this, R.string.reader_off, Toast.LENGTH_SHORT).show();
                    readerMode = false;
                } else {
                    Toast.makeText(EditActivity.this, R.string.reader_on, Toast.LENGTH_SHORT).show();
                    readerMode = true;
                }
                MainActivity.notes.get(position).setIsReaderMode(readerMode);
                // The flag is saved at once through storeReaderMode, separately from title and
                // content, which wait for storeNoteData.
                SharedPreferencesUtilities.storeReaderMode(position, readerMode);
                // Both rerun so the icon and the input behaviour match the new flag.
                setTheme();
                setReaderMode();
            }
        });
        folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeFolderDialog dialog_move_folder = new ChangeFolderDialog(EditActivity.this);
                // The static selectedFolder is preset to the label shown, so the dialog starts
                // from the current folder and the confirm handler below compares against that
                // label.
                ChangeFolderDialog.selectedFolder = folder.getText().toString();
                dialog_move_folder.show();
                // setOnClickListener replaces whatever confirm listener the dialog had, so the
                // choice is applied to this screen's label and note.
                dialog_move_folder.confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An existing note is saved only when the chosen folder differs from the
                        // label. For a new note only the label changes, and storeNoteData later
                        // uses the label as its folder.
                        if (!isNewNote && !ChangeFolderDialog.selectedFolder.equals(folder.getText().toString())){
                            MainActivity.notes.get(position).setFolder(ChangeFolderDialog.selectedFolder);
                            SharedPreferencesUtilities.storeNoteData();
                        }
                        folder.setText(ChangeFolderDialog.selectedFolder);
                        dialog_move_folder.dismiss();
                    }
                });
                dialog_move_folder.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_move_folder.dismiss();
                    }
                });
            }
        });
    }

    private void storeNoteData(){
        // A new note is added only if its title or content is non-empty, so leaving a blank new
        // note creates nothing. Otherwise it is appended to the end of MainActivity.notes with
        // both Calendar times set to now.
        if (isNewNote) {
            if (!title.getText().toString().equals("") || !content.getText().toString().equals("")){
                MainActivity.notes.add(new NoteAttributes(title.getText().toString(),
                        content.getText().toString(), folder.getText().toString(),
                        Calendar.getInstance().getTime(), Calendar.getInstance().getTime(),
                        false, false, false, false));
                SharedPreferencesUtilities.storeNoteData();
            }
        } else{
            // An existing note is rewritten, and its modified date updated, only when its title or
            // content differs from the stored values. A folder change alone is saved by the folder
            // dialog and does not update the date.
            if (!MainActivity.notes.get(position).getTitle().equals(title.getText().toString())
                    || !MainActivity.notes.get(position).getContent().equals(content.getText().toString())){
                MainActivity.notes.get(position).setTitle(title.getText().toString());
                MainActivity.notes.get(position).setContent(content.getText().toString());
                MainActivity.notes.get(position).setModifiedDate(Calendar.getInstance().getTime());
                SharedPreferencesUtilities.storeNoteData();
            }
        }
    }

}
