/*
 * Confirmation dialog for deleting either a note or a folder. The mode string chooses the texts
 * and what the confirm button does, and position indexes MainActivity.notes or
 * MainActivity.folders to match. onCreate looks up the views of the dialog_general layout, fills
 * them per mode, wires cancel to close the dialog, and finally colours everything from
 * CustomizationSettings. Confirming changes the shared lists in MainActivity, saves them through
 * SharedPreferencesUtilities and refreshes the main page before dismissing.
 */
package com.norvalix.simplicitynote;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeleteDialog extends AlertDialog {

    private LinearLayout dialogContainer, textContainer;
    Context context;
    TextView title, description, confirm, cancel;
    private String mode;
    /**
     * Index into MainActivity.notes in "note" mode and into MainActivity.folders in "folder" mode.
     * It is unboxed when passed to get, so a null value throws.
     */
    Integer position;

    public DeleteDialog(Context context, String mode, Integer position) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_general);
        dialogContainer = findViewById(R.id.dialog_general_main_container);
        textContainer = findViewById(R.id.dialog_general_text_container);
        title = findViewById(R.id.dialog_general_title);
        description = findViewById(R.id.dialog_general_description);
        confirm = findViewById(R.id.alert_dialog_general_confirm);
        cancel = findViewById(R.id.alert_dialog_general_cancel);

        // A mode that matches no case leaves the title and description unset and attaches no
        // confirm listener here.
        switch (mode){
            case "note":
                title.setText(context.getString(R.string.delete_note_hint));
                description.setText(context.getString(R.string.delete_note_description));
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The note is only flagged as trash and stays in the list, so the
                        // positions of the other notes do not shift.
                        MainActivity.notes.get(position).setIsTrash(true);
                        SharedPreferencesUtilities.storeNoteData();
                        Util.refreshMainPageContent(MainActivity.currentFolderView);
                        dismiss();
                    }
                });
                break;
            case "note permanent":
                title.setText(context.getString(R.string.permanent_delete_note_hint));
                description.setText(context.getString(R.string.permanent_delete_note_description));
                break;
            case "folder":
                title.setText(context.getString(R.string.delete) + " " + MainActivity.folders.get(position));
                description.setText(context.getString(R.string.delete_folder_des));
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The folder name is read and handed to Util.renameFolderTag before the
                        // removal below; after the removal, position would point at a different
                        // folder or past the end.
                        Util.renameFolderTag(MainActivity.folders.get(position), "All Notes");
                        // remove is given the element rather than the index, so it removes the
                        // first entry equal to that folder.
                        MainActivity.folders.remove(MainActivity.folders.get(position));
                        SharedPreferencesUtilities.storeFolderData();
                        // The deleted folder can no longer be the view being shown, so the view is
                        // switched to "All Notes" before the refresh reads it.
                        MainActivity.currentFolderView = "All Notes";
                        Util.refreshMainPageContent(MainActivity.currentFolderView);
                        MainActivity.folderRecyclerView.smoothScrollToPosition(0);
                        dismiss();
                    }
                });
                break;
        }
        confirm.setText(context.getString(R.string.confirm));
        cancel.setText(context.getString(R.string.cancel));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Runs last because it colours the views found above. The CustomizationSettings fields
        // must already be set, or unboxing them throws.
        setTheme();
    }

    private void setTheme(){
        dialogContainer.setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
        textContainer.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        title.setTextColor(CustomizationSettings.textMainColor);
        description.setTextColor(CustomizationSettings.textMainColor);
        confirm.setTextColor(CustomizationSettings.buttonMainTextColor);
        confirm.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        cancel.setTextColor(CustomizationSettings.buttonMainTextColor);
        cancel.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
    }
}
