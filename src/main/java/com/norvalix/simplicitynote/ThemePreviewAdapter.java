/*
 * Shows one preview row per entry in CustomizationSettings.themes, painting each row with that
 * theme's colours from getThemeColor and marking the chosen theme with a bookmark icon. The choice
 * lives in the static ThemeSelectionDialog.selectedTheme, which every bind reads and every row
 * click writes. A click then calls notifyDataSetChanged on the static
 * ThemeSelectionDialog.themePreviewAdapter, so all rows are rebound and only the matching row
 * keeps its bookmark. Both static fields must be set before the first bind, as
 * ThemeSelectionDialog.onCreate does.
 */
package com.norvalix.simplicitynote;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class ThemePreviewAdapter extends RecyclerView.Adapter<ThemePreviewAdapter.ViewHolder> {
    Context context;

    public ThemePreviewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView, not the inflater, adds the row to parent; parent
        // is still passed so the row's layout params are built for it.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_theme_preview, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Each view always gets the same colour slot from getThemeColor: 0 for the main container, 1
     * for the note container, 2 for the folder container and bookmark, 3 for title and content
     * text, 4 for folder text.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // title text
        holder.title.setText(CustomizationSettings.themes.get(position));
        // themes background
        holder.mainContainer.setBackgroundColor(CustomizationSettings.getThemeColor(CustomizationSettings.themes.get(position), 0));
        // theme note container
        holder.noteContainer.setBackgroundColor(CustomizationSettings.getThemeColor(CustomizationSettings.themes.get(position), 1));
        // theme folder tag container
        holder.folderContainer.setBackgroundColor(CustomizationSettings.getThemeColor(CustomizationSettings.themes.get(position), 2));

        // note title and content
        holder.title.setTextColor(CustomizationSettings.getThemeColor(CustomizationSettings.themes.get(position), 3));
        holder.content.setTextColor(CustomizationSettings.getThemeColor(CustomizationSettings.themes.get(position), 3));
        // folder tag text
        holder.folder.setTextColor(CustomizationSettings.getThemeColor(CustomizationSettings.themes.get(position), 4));

        // Bookmark icon
        holder.bookmark.setBackgroundColor(CustomizationSettings.getThemeColor(CustomizationSettings.themes.get(position), 2));

        // selectedTheme must be non-null here because equals is called on it; visibility is set in
        // both branches because a recycled holder keeps whatever state it was last given.
        if (ThemeSelectionDialog.selectedTheme.equals(CustomizationSettings.themes.get(position))) {
            holder.bookmark.setVisibility(View.VISIBLE);
        } else {
            holder.bookmark.setVisibility(View.GONE);
        }

        holder.mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Update the visibility of bookmark
                ThemeSelectionDialog.selectedTheme = CustomizationSettings.themes.get(position);
                // Rebinds every row, so the previously marked row hides its bookmark and the
                // clicked row shows it; the theme chosen comes from the position captured when
                // this row was bound.
                ThemeSelectionDialog.themePreviewAdapter.notifyDataSetChanged();

                Log.i("selected", ThemeSelectionDialog.selectedTheme);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CustomizationSettings.themes.size();
    }

    /**
     * Holds the views of one theme preview item
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout mainContainer;
        LinearLayout noteContainer;
        CardView folderContainer;
        TextView title;
        TextView content;
        TextView folder;
        ImageView bookmark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mainContainer = itemView.findViewById(R.id.theme_selection_main_container);
            noteContainer = itemView.findViewById(R.id.theme_selection_note_container);
            folderContainer = itemView.findViewById(R.id.theme_selection_folder_container);
            title = itemView.findViewById(R.id.theme_selection_title);
            content = itemView.findViewById(R.id.theme_selection_description);
            folder = itemView.findViewById(R.id.theme_selection_folder_text);
            bookmark = itemView.findViewById(R.id.theme_selection_bookmark);
        }
    }
}
