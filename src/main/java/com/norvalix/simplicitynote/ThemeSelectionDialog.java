/*
 * Opens a dialog listing every theme as a preview row and tracks which one the user picks.
 * onCreate seeds the static selectedTheme with MainActivity.currentTheme and stores a new
 * ThemePreviewAdapter in the static themePreviewAdapter, the two fields the adapter's rows read
 * and write on click. The dialog's own containers, title and buttons are then coloured from the
 * current CustomizationSettings values, not from the theme being previewed.
 */
package com.norvalix.simplicitynote;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ThemeSelectionDialog extends AlertDialog {

    // Layout container
    LinearLayout dialogContainer;
    LinearLayout contentContainer;
    // Components
    TextView title;
    TextView confirm;
    TextView cancel;
    RecyclerView recyclerView_theme_preview;
    RecyclerView.LayoutManager layoutManager;
    static RecyclerView.Adapter themePreviewAdapter;
    // Context
    Context context;
    // Selected theme to be stored
    static String selectedTheme;

    public ThemeSelectionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_theme_selection);

        // Set before the adapter is attached, so the first bind marks the current theme and the
        // adapter's equals check never runs on null.
        selectedTheme = MainActivity.currentTheme;

        // LinearLayout
        dialogContainer = findViewById(R.id.dialog_theme_selection_main_container);
        contentContainer = findViewById(R.id.dialog_theme_selection_content_container);
        // TextView
        title = findViewById(R.id.dialog_theme_selection_title);
        confirm = findViewById(R.id.dialog_theme_selection_confirm);
        cancel = findViewById(R.id.dialog_theme_selection_cancel);
        // RecyclerView
        recyclerView_theme_preview = findViewById(R.id.dialog_theme_selection_recycler);
        layoutManager = new LinearLayoutManager(context);
        // Stored in the static field so ThemePreviewAdapter's click handler can reach this
        // instance and refresh every row.
        themePreviewAdapter = new ThemePreviewAdapter(context);

        recyclerView_theme_preview.hasFixedSize();
        recyclerView_theme_preview.setLayoutManager(layoutManager);
        recyclerView_theme_preview.setAdapter(themePreviewAdapter);

        // Apply theme to content
        dialogContainer.setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
        contentContainer.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        title.setTextColor(CustomizationSettings.textMainColor);
        confirm.setTextColor(CustomizationSettings.buttonMainTextColor);
        confirm.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        cancel.setTextColor(CustomizationSettings.buttonMainTextColor);
        cancel.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
    }
}
