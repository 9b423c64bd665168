/*
 * Offers rename, delete or dismiss for one folder. The constructor stores the folder list and the
 * folder's position, initialize looks up the views and colours them from CustomizationSettings,
 * and setClickListeners connects the cards. Rename and delete each close this dialog first. Rename
 * then opens CreateRenameFolderDialog in "rename" mode, and delete opens DeleteDialog in "folder"
 * mode, both with the same position.
 */
package com.norvalix.simplicitynote.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvalix.simplicitynote.CreateRenameFolderDialog;
import com.norvalix.simplicitynote.CustomizationSettings;
import com.norvalix.simplicitynote.DeleteDialog;
import com.norvalix.simplicitynote.R;

import java.util.ArrayList;

public class FolderActionDialog extends AlertDialog {
  Context context;
  /**
   * Handed unchanged to the rename dialog together with the position.
   */
  ArrayList<String> folders;
  /**
   * Index of the folder these actions apply to. This class does not range-check or null-check it;
   * it only forwards it to the follow-up dialogs.
   */
  Integer position;

  LinearLayout mainContainer;
  CardView renameContainer;
  ImageView renameIcon;
  TextView renameText;
  CardView deleteContainer;
  ImageView deleteIcon;
  TextView deleteText;
  CardView dismissContainer;
  TextView dismissText;

  public FolderActionDialog(Context context, ArrayList<String> folders, Integer position) {
    super(context);
    this.context = context;
    this.folders = folders;
    this.position = position;
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_folder_actions);

    initialize();
    setClickListeners();

    // An AlertDialog window can carry these flags when its content has no text field, which keeps
    // it from taking focus or working with the soft keyboard. Clearing both lets this window take
    // input focus.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
  }

  private void initialize() {
    mainContainer = findViewById(R.id.dialog_folder_actions_container);
    renameContainer = findViewById(R.id.dialog_folder_actions_name_container);
    renameIcon = findViewById(R.id.dialog_folder_actions_name_icon);
    renameText = findViewById(R.id.dialog_folder_actions_name_text);
    deleteContainer = findViewById(R.id.dialog_folder_actions_delete_container);
    deleteIcon = findViewById(R.id.dialog_folder_actions_delete_icon);
    deleteText = findViewById(R.id.dialog_folder_actions_delete_text);
    dismissContainer = findViewById(R.id.dialog_folder_actions_dismiss_container);
    dismissText = findViewById(R.id.dialog_folder_actions_dismiss_text);

    mainContainer.setBackgroundColor(CustomizationSettings.dialogBackgroundColor);
    // The two action cards get the secondary button colour and the dismiss card gets the main one,
    // matching the text colours set below.
    renameContainer.setBackgroundColor(CustomizationSettings.buttonSecondaryBackgroundColor);
    deleteContainer.setBackgroundColor(CustomizationSettings.buttonSecondaryBackgroundColor);
    dismissContainer.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
    renameIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.iconColor));
    deleteIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.iconColor));
    renameText.setTextColor(CustomizationSettings.buttonSecondaryTextColor);
    deleteText.setTextColor(CustomizationSettings.buttonSecondaryTextColor);
    dismissText.setTextColor(CustomizationSettings.buttonMainTextColor);
  }

  private void setClickListeners() {
    renameContainer.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Dismissing first keeps this dialog from staying behind the next one. The "rename"
        // argument selects the rename mode of the shared create/rename dialog.
        dismiss();
        CreateRenameFolderDialog dialog = new CreateRenameFolderDialog(context, folders, "rename", position);
        dialog.show();
      }
    });

    deleteContainer.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dismiss();
        // DeleteDialog receives the "folder" mode and only the position, not the list.
        DeleteDialog dialog = new DeleteDialog(context, "folder", position);
        dialog.show();
      }
    });

    dismissContainer.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dismiss();
      }
    });
  }
}
