/*
 * Lets the user preview and choose how notes are shown. Three on/off switches decide whether the
 * date, content and folder lines appear in a sample note, and three buttons pick the edit
 * interface. initialize copies the current settings from MainActivity's static fields into a
 * working copy. Each click changes only that copy and calls setLayout to repaint. Confirm writes
 * back and persists only the values that differ, while cancel dismisses without writing.
 * initialize must run before setTheme, setLayout and the listeners, because all of them read what
 * it fills.
 */
package com.norvalix.simplicitynote.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalix.simplicitynote.CustomizationSettings;
import com.norvalix.simplicitynote.MainActivity;
import com.norvalix.simplicitynote.R;
import com.norvalix.simplicitynote.SharedPreferencesUtilities;

public class NoteAppearanceDialog extends AlertDialog {
  Context context;

  private LinearLayout dialogContainer;
  private LinearLayout contentContainer;
  TextView titlePreview;
  TextView titleEdit;
  TextView descriptionEdit;
  TextView noteTimeStamp;
  TextView noteDescription;
  TextView noteFolder;
  /**
   * switchOn, switchOff and notePreviewVisibility share indexes: 0 time stamp, 1 note description,
   * 2 folder. editView uses 0 compact, 1 standard, 2 zoomed, matching getEditView.
   */
  TextView[] switchOn = new TextView[3];
  TextView[] switchOff = new TextView[3];
  TextView[] editView = new TextView[3];
  TextView confirm;
  TextView cancel;

  boolean[] notePreviewVisibility = new boolean[3];
  /**
   * Working copy of the chosen interface name; only confirm copies it back to MainActivity.
   */
  String editInterface;

  public NoteAppearanceDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_note_appearance);
    initialize();
    setTheme();
    setLayout();
    setClickListeners();
  }

  private void initialize() {
    dialogContainer = findViewById(R.id.dialog_note_appearance_main_container);
    contentContainer = findViewById(R.id.dialog_note_appearance_content_container);
    titlePreview = findViewById(R.id.dialog_note_appearance_title);
    titleEdit = findViewById(R.id.dialog_note_appearance_edit_interface);
    descriptionEdit = findViewById(R.id.dialog_note_appearance_edit_description);
    noteTimeStamp = findViewById(R.id.dialog_note_appearance_time_stamp);
    noteDescription = findViewById(R.id.dialog_note_appearance_note_description);
    noteFolder = findViewById(R.id.dialog_note_appearance_note_folder);
    switchOn[0] = findViewById(R.id.dialog_note_appearance_time_stamp_on);
    switchOn[1] = findViewById(R.id.dialog_note_appearance_note_description_on);
    switchOn[2] = findViewById(R.id.dialog_note_appearance_note_folder_on);
    switchOff[0] = findViewById(R.id.dialog_note_appearance_time_stamp_off);
    switchOff[1] = findViewById(R.id.dialog_note_appearance_note_description_off);
    switchOff[2] = findViewById(R.id.dialog_note_appearance_note_folder_off);
    editView[0] = findViewById(R.id.dialog_note_appearance_compact);
    editView[1] = findViewById(R.id.dialog_note_appearance_standard);
    editView[2] = findViewById(R.id.dialog_note_appearance_zoomed);
    confirm = findViewById(R.id.dialog_note_appearance_confirm);
    cancel = findViewById(R.id.dialog_note_appearance_cancel);

    notePreviewVisibility[0] = MainActivity.noteDateVisibility;
    notePreviewVisibility[1] = MainActivity.noteContentVisibility;
    notePreviewVisibility[2] = MainActivity.noteFolderVisibility;

    editInterface = MainActivity.editInterface;
  }

  private void setClickListeners() {
    for (int i = 0; i < switchOn.length; i++) {
      // A final copy is needed because the anonymous listeners cannot capture the changing loop
      // variable. The bound switchOn.length also indexes switchOff and editView, so all three
      // arrays must keep the same length.
      final int currentIndex = i;
      // main switch
      switchOn[i].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Tapping the half that is already active does nothing, so setLayout runs only on a real
          // change.
          if (!notePreviewVisibility[currentIndex]) {
            notePreviewVisibility[currentIndex] = true;
            setLayout();
          }
        }
      });

      switchOff[i].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (notePreviewVisibility[currentIndex]) {
            notePreviewVisibility[currentIndex] = false;
            setLayout();
          }
        }
      });

      // edit view
      editView[i].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // For example, with editInterface "standard", a tap on editView[2] compares it with
          // getEditView(2), which is "zoomed". The values differ, so the name is stored and the
          // repaint highlights index 2.
          if (!editInterface.equals(getEditView(currentIndex))) {
            editInterface = getEditView(currentIndex);
            setLayout();
          }
        }
      });
    }

    // confirm and cancel
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // store visibility values and editInterface
        if (MainActivity.noteDateVisibility != notePreviewVisibility[0]) {
          // This runs only when the value changed, so unchanged settings are not written again.
          // The keys are "date", "content" and "folder".
          MainActivity.noteDateVisibility = notePreviewVisibility[0];
          SharedPreferencesUtilities.storeVisibilityData("date", notePreviewVisibility[0]);
        }
        if (MainActivity.noteContentVisibility != notePreviewVisibility[1]) {
          MainActivity.noteContentVisibility = notePreviewVisibility[1];
          SharedPreferencesUtilities.storeVisibilityData("content", notePreviewVisibility[1]);
        }
        if (MainActivity.noteFolderVisibility != notePreviewVisibility[2]) {
          MainActivity.noteFolderVisibility = notePreviewVisibility[2];
          SharedPreferencesUtilities.storeVisibilityData("folder", notePreviewVisibility[2]);
        }
        // Compared with equals, so the name is stored only when it differs by content from
        // MainActivity's.
        if (!MainActivity.editInterface.equals(editInterface)) {
          MainActivity.editInterface = editInterface;
          SharedPreferencesUtilities.storeEditInterfaceView(editInterface);
        }
        dismiss();
      }
    });

    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Nothing is copied back, so the working copy is discarded and MainActivity's fields stay
        // as they were.
        dismiss();
      }
    });
  }

  /**
   * Repaints everything from the working copy. Each switch pair gets the main button colours on
   * its active half, and GONE removes a preview line so the sample note collapses around it. An
   * edit interface name other than the three known ones leaves the edit buttons unchanged.
   */
  private void setLayout() {
    if (notePreviewVisibility[0]) {
      setSwitchColor("on", 0);
    } else {
      setSwitchColor("off", 0);
    }

    if (notePreviewVisibility[1]) {
      setSwitchColor("on", 1);
    } else {
      setSwitchColor("off", 1);
    }

    if (notePreviewVisibility[2]) {
      setSwitchColor("on", 2);
    } else {
      setSwitchColor("off", 2);
    }
    noteTimeStamp.setVisibility(notePreviewVisibility[0] ? View.VISIBLE : View.GONE);
    noteDescription.setVisibility(notePreviewVisibility[1] ? View.VISIBLE : View.GONE);
    noteFolder.setVisibility(notePreviewVisibility[2] ? View.VISIBLE : View.GONE);

    switch (editInterface) {
      case "compact":
        setEditInterfaceLayout(0);
        break;
      case "standard":
        setEditInterfaceLayout(1);
        break;
      case "zoomed":
        setEditInterfaceLayout(2);
        break;
      default:
        break;
    }
  }

  /**
   * The button at index gets the main colours and every other button gets the plain colours, so
   * each call clears the previous highlight.
   */
  private void setEditInterfaceLayout(int index) {
    for (int i = 0; i < editView.length; i++) {
      if (index == i) {
        editView[i].setTextColor(CustomizationSettings.buttonMainTextColor);
        editView[i].setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
      } else {
        editView[i].setTextColor(CustomizationSettings.textMainColor);
        editView[i].setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
      }
    }
  }

  /**
   * Any option other than "on" or "off" changes nothing.
   */
  private void setSwitchColor(String option, int index) {
    switch (option) {
      case "on":
        switchOn[index].setTextColor(CustomizationSettings.buttonMainTextColor);
        switchOn[index].setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        switchOff[index].setTextColor(CustomizationSettings.textMainColor);
        switchOff[index].setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
        break;
      case "off":
        switchOn[index].setTextColor(CustomizationSettings.textMainColor);
        switchOn[index].setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
        switchOff[index].setTextColor(CustomizationSettings.buttonMainTextColor);
        switchOff[index].setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        break;
      default:
        break;
    }
  }

  /**
   * Sets the colours that never change. The switch and edit buttons are coloured in setLayout
   * instead, because their colours depend on the current selection.
   */
  private void setTheme() {
    dialogContainer.setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
    contentContainer.setBackgroundColor(CustomizationSettings.backgroundMainColor);
    titlePreview.setTextColor(CustomizationSettings.textMainColor);
    titleEdit.setTextColor(CustomizationSettings.textMainColor);
    descriptionEdit.setTextColor(CustomizationSettings.textMainColor);
    noteTimeStamp.setTextColor(CustomizationSettings.textMainColor);
    noteDescription.setTextColor(CustomizationSettings.textMainColor);
    noteFolder.setTextColor(CustomizationSettings.textMainColor);
    confirm.setTextColor(CustomizationSettings.buttonMainTextColor);
    confirm.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
    cancel.setTextColor(CustomizationSettings.buttonMainTextColor);
    cancel.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
  }

  /**
   * Any index outside 0 to 2 falls back to "standard".
   */
  private String getEditView(int index) {
    switch (index) {
      case 0:
        return "compact";
      case 1:
        return "standard";
      case 2:
        return "zoomed";
      default:
        return "standard";
    }
  }
}
