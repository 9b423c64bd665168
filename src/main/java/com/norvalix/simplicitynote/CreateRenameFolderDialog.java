/*
 * One dialog creates a new folder or renames an existing one, chosen by the mode string "create"
 * or "rename". onCreate binds the views, applies the theme, sets up the buttons for the mode, then
 * focuses the text field and asks for the soft keyboard. On confirm, a name that passes
 * Util.checkFolderValidation is written into the shared folders list and saved through
 * SharedPreferencesUtilities, the main page is refreshed, and the dialog closes. A rejected name
 * shows a toast and keeps the dialog open.
 */
package com.norvalix.simplicitynote;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CreateRenameFolderDialog extends AlertDialog {

    Context activity;
    ArrayList<String> folders;
    LinearLayout mainContainer, textContainer;
    TextView title, confirm, cancel;
    EditText entry;
    String mode;
    /**
     * Read only in rename mode, where it must be a valid index into folders. A null value would
     * fail when unboxed.
     */
    Integer position;

    public CreateRenameFolderDialog(Context activity, ArrayList<String> folders, String mode, Integer position) {
        super(activity);

        this.activity = activity;
        this.folders = folders;
        this.mode = mode;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_create_folder);

        // locateObjects must run first, because setTheme and setClickListeners use the views it
        // binds.
        locateObjects();
        setTheme();
        setClickListeners();

        // Clearing these window flags lets the dialog take focus and show the keyboard above it,
        // so the entry field can receive typing right away.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        entry.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(entry, InputMethodManager.SHOW_IMPLICIT);
    }

    private void setTheme() {
        mainContainer.setBackgroundColor(CustomizationSettings.dialogBackgroundColor);
        textContainer.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        title.setTextColor(CustomizationSettings.textMainColor);
        entry.setTextColor(CustomizationSettings.textMainColor);
        entry.setHintTextColor(CustomizationSettings.hintColor);
        entry.setBackgroundTintList(ColorStateList.valueOf(CustomizationSettings.buttonMainBackgroundColor));
        confirm.setTextColor(CustomizationSettings.buttonMainTextColor);
        confirm.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        cancel.setTextColor(CustomizationSettings.buttonMainTextColor);
        cancel.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
    }

    private void locateObjects() {
        mainContainer = findViewById(R.id.dialog_create_folder_main_container);
        textContainer = findViewById(R.id.dialog_create_folder_text_container);
        title = findViewById(R.id.dialog_create_folder_title);
        entry = findViewById(R.id.dialog_create_folder_entry);
        confirm = findViewById(R.id.dialog_create_folder_yes);
        cancel = findViewById(R.id.dialog_create_folder_no);
    }

    private void setClickListeners() {

        // Any mode other than the two known strings leaves key at -1. Then no title is set and
        // confirm has no listener, so only cancel does anything.
        int key = -1;

        switch (mode) {
            case "create":
                key = 0;
                break;
            case "rename":
                key = 1;
                break;
        }

        switch (key) {
            case 0:
                title.setText(activity.getString(R.string.create_folder));
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Util.checkFolderValidation(entry.getText().toString(),folders)) {
                            // A new name goes in before the last two entries, so those two stay at
                            // the end. With four folders, the new one lands at index 2. The list
                            // needs at least two entries, or the index is negative.
                            folders.add(folders.size()-2, entry.getText().toString());
                            SharedPreferencesUtilities.storeSecondaryData();

                            // Create mode reloads the folder the main page is already showing,
                            // without animation.
                            Util.refreshMainPageWithoutAnimation(MainActivity.currentFolderView);
                            dismiss();
                        } else {
                            Toast.makeText(activity, "Invalid given name", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case 1:
                title.setText(activity.getString(R.string.rename_folder));
                // The field starts with the current name so the user edits it rather than retyping
                // it.
                entry.setText(folders.get(position));
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Util.checkFolderValidation(entry.getText().toString(),folders)) {
                            // Notes tagged with the old name are updated first, while
                            // folders.get(position) still returns that old name. Running the set
                            // below first would pass the new name as the old one.
                            Util.renameFolderTag(folders.get(position),entry.getText().toString());

                            folders.set(position, entry.getText().toString());
                            SharedPreferencesUtilities.storeFolderData();

                            // The main page is reloaded on the renamed folder.
                            Util.refreshMainPageContent(entry.getText().toString());
                            dismiss();
                        } else {
                            Toast.makeText(activity, "Invalid given name", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }

        // Cancel closes the dialog in both modes without changing the list or storage.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
