/*
 * Lets the user choose a sort direction and a sort field for the notes. Both choices are kept as a
 * draft: the current MainActivity.sortOrder and sortType are copied into selectedSortOrder and
 * selectedSortType. The option buttons change only this draft, and setButtonTheme then recolors
 * them so the selected direction and field stand out. Confirm copies the draft back to
 * MainActivity, stores the setting, sorts MainActivity.notes in place, stores the notes, refreshes
 * the main page and closes. Cancel closes and drops the draft. In onCreate, initialize must run
 * before setButtonTheme, because theming needs both the views and the draft values.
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
import com.norvalix.simplicitynote.NoteAttributes;
import com.norvalix.simplicitynote.R;
import com.norvalix.simplicitynote.SharedPreferencesUtilities;
import com.norvalix.simplicitynote.Util;

import java.util.Collections;

public class SortNoteDialog extends AlertDialog {
    LinearLayout mainContainer;
    LinearLayout contentContainer;
    TextView sortOrder;
    TextView sortBy;
    TextView ascending;
    TextView descending;
    TextView title;
    TextView createdDate;
    TextView modifiedDate;
    TextView confirm;
    TextView cancel;

    /**
     * Pending choices. They are not written to MainActivity until confirm is clicked, so
     * cancelling leaves the app's sort setting unchanged.
     */
    String selectedSortOrder;
    String selectedSortType;

    Context context;

    public SortNoteDialog(Context context){
        super(context);
        this.context = context;
    }
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_note_sort);

        initialize();
        setButtonTheme();
        setClickListeners();
    }
    private void initialize(){
        // These are copied before the first setButtonTheme call, so the dialog opens with the
        // current setting highlighted. setButtonTheme calls equals and switch on them, so both
        // must be non-null.
        selectedSortOrder = MainActivity.sortOrder;
        selectedSortType = MainActivity.sortType;
        mainContainer = findViewById(R.id.dialog_note_sort_main_container);
        contentContainer = findViewById(R.id.dialog_note_sort_content_container);
        sortOrder = findViewById(R.id.dialog_note_sort_order);
        sortBy = findViewById(R.id.dialog_note_sort_by);
        ascending = findViewById(R.id.dialog_note_sort_ascending);
        descending = findViewById(R.id.dialog_note_sort_descending);
        title = findViewById(R.id.dialog_note_sort_title);
        createdDate = findViewById(R.id.dialog_note_sort_created_date);
        modifiedDate = findViewById(R.id.dialog_note_sort_modified_date);
        confirm = findViewById(R.id.dialog_note_sort_confirm);
        cancel = findViewById(R.id.dialog_note_sort_cancel);

        mainContainer.setBackgroundColor(CustomizationSettings.dialogBackgroundColor);
        contentContainer.setBackgroundColor(CustomizationSettings.buttonSecondaryBackgroundColor);

        sortOrder.setTextColor(CustomizationSettings.textMainColor);
        sortBy.setTextColor(CustomizationSettings.textMainColor);
        confirm.setTextColor(CustomizationSettings.buttonMainTextColor);
        confirm.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        cancel.setTextColor(CustomizationSettings.buttonMainTextColor);
        cancel.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
    }
    private void setButtonTheme(){
        // Any order other than "ascending" highlights descending. For example, "descending" or any
        // unexpected string turns descending on and ascending off.
        if(selectedSortOrder.equals("ascending")){
            buttonThemeChanger(ascending, "on");
            buttonThemeChanger(descending,"off");
        }
        else{
            buttonThemeChanger(ascending, "off");
            buttonThemeChanger(descending,"on");
        }
        // A type matching none of the three cases skips every buttonThemeChanger call here. The
        // three field buttons then keep their previous colors, which on the first call are the
        // layout's own colors.
        switch (selectedSortType) {
            case "title":
                buttonThemeChanger(title,"on");
                buttonThemeChanger(createdDate, "off");
                buttonThemeChanger(modifiedDate, "off");
                break;
            case "createdDate":
                buttonThemeChanger(title,"off");
                buttonThemeChanger(createdDate, "on");
                buttonThemeChanger(modifiedDate, "off");
                break;
            case "modifiedDate":
                buttonThemeChanger(title,"off");
                buttonThemeChanger(createdDate, "off");
                buttonThemeChanger(modifiedDate, "on");
                break;
        }
    }
    /**
     * Any condition other than exactly "on" falls through to the unselected style.
     */
    private void buttonThemeChanger(TextView buttonChange, String condition){
        if(condition.equals("on")){
            // A selected option uses the main button colors, the same as confirm and cancel.
            buttonChange.setTextColor(CustomizationSettings.buttonMainTextColor);
            buttonChange.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        }
        else{ //condition is off
            buttonChange.setTextColor(CustomizationSettings.textMainColor);
            buttonChange.setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
        }
    }
    private void setClickListeners(){
        ascending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option click changes only its draft field and then reruns setButtonTheme.
                // That repaints both groups, so the old highlight is removed when a new one is
                // set.
                selectedSortOrder = "ascending";
                setButtonTheme();
            }
        });
        descending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSortOrder = "descending";
                setButtonTheme();
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSortType = "title";
                setButtonTheme();
            }
        });
        createdDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSortType = "createdDate";
                setButtonTheme();
            }
        });
        modifiedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSortType = "modifiedDate";
                setButtonTheme();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draft is written back before anything else, then the sort setting is stored.
                // Collections.sort then reorders MainActivity.notes in place with the
                // NoteAttributes.sort comparator, and storeNoteData stores the list in its new
                // order.
                MainActivity.sortOrder = selectedSortOrder;
                MainActivity.sortType = selectedSortType;
                SharedPreferencesUtilities.storeSortSetting();
                Collections.sort(MainActivity.notes, NoteAttributes.sort);
                SharedPreferencesUtilities.storeNoteData();
                // The refresh comes after sorting and storing, so the main page for
                // MainActivity.currentFolderView is rebuilt from the reordered list.
                Util.refreshMainPageContent(MainActivity.currentFolderView);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws away the draft selections. MainActivity's sort fields, the stored setting
                // and the note order stay as they were.
                dismiss();
            }
        });
    }
}
