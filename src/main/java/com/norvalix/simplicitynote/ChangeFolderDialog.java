/*
 * A dialog that lists MainActivity.folders through ChangeFolderAdapter so the user can pick a
 * target folder, colored from CustomizationSettings. The pick lives in the static selectedFolder.
 * The adapter is kept in the static move_folder_adapter so each row can redraw the list. Both are
 * shared across instances, so building a new dialog replaces the adapter that rows refresh. The
 * confirm and cancel buttons are only styled here.
 */
package com.norvalix.simplicitynote;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChangeFolderDialog extends AlertDialog {

    Context activity;
    /**
     * This class never assigns it. A value left from earlier use stays highlighted until a row is
     * tapped.
     */
    static String selectedFolder;
    static RecyclerView.Adapter move_folder_adapter;
    RecyclerView.LayoutManager layoutManager;

    RecyclerView recyclerView_move_folder;
    TextView title, confirm, cancel;

    LinearLayout dialogContainer, textContainer;

    public ChangeFolderDialog(Context activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_folder);

        dialogContainer = findViewById(R.id.alert_dialog_move_folder_frame);
        textContainer = findViewById(R.id.dialog_change_folder_text_container);

        title = findViewById(R.id.alert_dialog_move_folder_title);
        confirm = findViewById(R.id.alert_dialog_move_folder_confirm);
        cancel = findViewById(R.id.alert_dialog_move_folder_cancel);

        recyclerView_move_folder = findViewById(R.id.alert_dialog_move_folder_recycler);
        layoutManager = new LinearLayoutManager(activity);
        // The adapter receives the folder list itself, so the rows show MainActivity.folders as it
        // is when bound.
        move_folder_adapter = new ChangeFolderAdapter(activity, MainActivity.folders);
        recyclerView_move_folder.hasFixedSize();
        recyclerView_move_folder.setLayoutManager(layoutManager);
        recyclerView_move_folder.setAdapter(move_folder_adapter);

        dialogContainer.setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
        textContainer.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        title.setTextColor(CustomizationSettings.textMainColor);
        confirm.setTextColor(CustomizationSettings.buttonMainTextColor);
        confirm.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        cancel.setTextColor(CustomizationSettings.buttonMainTextColor);
        cancel.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
    }
}
