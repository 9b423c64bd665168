package com.norvalix.simplicitynote.adpaters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalix.simplicitynote.ActionMenu;
import com.norvalix.simplicitynote.CustomizationSettings;
import com.norvalix.simplicitynote.EditActivity;
import com.norvalix.simplicitynote.MainActivity;
import com.norvalix.simplicitynote.NoteAttributes;
import com.norvalix.simplicitynote.R;
import com.norvalix.simplicitynote.Util;

import java.util.ArrayList;

/**
 * Every note in the shared list is bound, and notes outside the current folder and mode are hidden
 * with GONE rather than left out. So an adapter position is always the note's index in notes.
 */
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder> {
    Context context;
    ArrayList<NoteAttributes> notes;

    String viewMode;
    String viewFolder;

    public NoteAdapter(Context context, ArrayList<NoteAttributes> notes, String viewMode, String viewFolder) {
        this.context = context;
        this.notes = notes;

        //Current note mode
        this.viewMode = viewMode;

        //Current folder note adapter is in
        this.viewFolder = viewFolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_note, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteAdapter.ViewHolder holder, int position) {
        //Set all setting for RecyclerView
        initialize(holder, position);

        //Check if it is visible or not based on mode
        setViewMode(holder, position);

        //Click to edit the note
        holder.noteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Switch to a edit page with position of the note selected
                Intent intent = new Intent(context, EditActivity.class);
                // This index points into the full notes list, not into the visible rows.
                intent.putExtra("note_position", position);
                context.startActivity(intent);
            }
        });

        //Long click to call out an action menu
        holder.noteContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
                // ActionMenu gets the same full list and the same index.
                ActionMenu actionMenu = new ActionMenu(context, notes, position, "Default");
                actionMenu.show(fm, "dialogActionMenu");
                return true;
            }
        });
    }

    //Set up the adapter for the note view
    private void initialize(NoteAdapter.ViewHolder holder, int position) {
        // Every text, color and visibility is set on each bind because holder views are reused for
        // other notes and would keep the last note's state.
        holder.title.setText(notes.get(position).getTitle());
        holder.content.setText(notes.get(position).getContent());
        holder.date.setText(Util.getStringFromDate(notes.get(position).getModifiedDate()));
        holder.folder.setText(notes.get(position).getFolder());
        holder.noteContainer.setCardBackgroundColor(CustomizationSettings.backgroundMainColor);
        holder.folderTagContainer.setCardBackgroundColor(CustomizationSettings.AccentColor);
        holder.title.setTextColor(CustomizationSettings.textMainColor);
        holder.content.setTextColor(CustomizationSettings.textMainColor);
        holder.date.setTextColor(CustomizationSettings.textSecondaryColor);
        // The folder tag text uses the background color because it sits on an accent-colored card.
        holder.folder.setTextColor(CustomizationSettings.backgroundMainColor);

        //Don't show empty title
        if(holder.title.getText().equals(""))
            holder.title.setVisibility(View.GONE);
        else
            holder.title.setVisibility(View.VISIBLE);

        //Don't show content preview if it is empty or the option is not active
        if(holder.content.getText().equals("") || MainActivity.noteContentVisibility == false)
            //Hide content
            holder.content.setVisibility(View.GONE);
        else
            holder.content.setVisibility(View.VISIBLE);

        //Don't show modified date unless the option is active
        if(MainActivity.noteDateVisibility == true)
            holder.date.setVisibility(View.VISIBLE);
        else
            holder.date.setVisibility(View.GONE);

        //Don't show folder tags unless the option is active
        if(MainActivity.noteFolderVisibility == true) {
            //Don't show if it is under "All Notes" folder
            if (notes.get(position).getFolder().equals("All Notes"))
                holder.folderTagContainer.setVisibility(View.GONE);
            else
                holder.folderTagContainer.setVisibility(View.VISIBLE);
        }
        else
            holder.folderTagContainer.setVisibility(View.GONE);
    }

    //Control the visibility of notes based on view mode and folder
    private void setViewMode(NoteAdapter.ViewHolder holder, int position) {
        //If pinned note only, show pinned notes
        //If default view, don't show pinned notes
        //If folder is not "All Notes" or "Trash" or "Archive", show notes which belongs to the folder only
        //If folder is "All Notes", don't show notes in trash or archive folder
        //If folder is "Trash" or "Archive", show notes in it
        switch(viewMode) {
            // A note is shown when it is unpinned and one of these holds: it is in viewFolder and
            // neither trashed nor archived; viewFolder is "All Notes" and it is neither trashed
            // nor archived; viewFolder is "Trash" and it is trashed; or viewFolder is "Archive"
            // and it is archived. A note that is both trashed and archived shows in both Trash and
            // Archive.
            case "default":
                if(notes.get(position).getIsPinned() == false &&
                        (((!notes.get(position).getIsTrash() && notes.get(position).getFolder().equals(viewFolder) &&
                                !notes.get(position).getIsArchived()) ||
                                (viewFolder.equals("All Notes") && !notes.get(position).getIsTrash() &&
                                        !notes.get(position).getIsArchived())) || (viewFolder.equals("Trash") &&
                                notes.get(position).getIsTrash()) || (viewFolder.equals("Archive") &&
                                notes.get(position).getIsArchived()))) {
                    holder.noteContainer.setVisibility(View.VISIBLE);
                }
                else
                    holder.noteContainer.setVisibility(View.GONE);
                break;

            // These are the same folder rules as "default", but only pinned notes pass.
            case "pinned":
                if(notes.get(position).getIsPinned() == true &&
                        (((!notes.get(position).getIsTrash() && notes.get(position).getFolder().equals(viewFolder) &&
                                !notes.get(position).getIsArchived()) ||
                                (viewFolder.equals("All Notes") && !notes.get(position).getIsTrash() &&
                                        !notes.get(position).getIsArchived())) || (viewFolder.equals("Trash") &&
                                notes.get(position).getIsTrash()) || (viewFolder.equals("Archive") &&
                                notes.get(position).getIsArchived())))
                    holder.noteContainer.setVisibility(View.VISIBLE);
                else
                    holder.noteContainer.setVisibility(View.GONE);
                break;

            // Any other mode changes no visibility.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Hidden notes count too, which keeps positions equal to list indices.
        return notes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView folderTagContainer, noteContainer;
        TextView title, content, date, folder;

        public ViewHolder(View view) {
            super(view);

            folderTagContainer = view.findViewById(R.id.note_folder_container);
            noteContainer = view.findViewById(R.id.note_main_container);
            title = view.findViewById(R.id.note_title);
            content = view.findViewById(R.id.note_content);
            date = view.findViewById(R.id.note_date);
            folder = view.findViewById(R.id.note_folder);
        }
    }
}
