/*
 * Shows one folder's notes on a pager page: a pinned list above an unpinned list, both built from
 * the same note list by two NoteAdapter instances in "pinned" and "default" mode. The folder name
 * comes from the fragment arguments under "folder". onCreateView counts the notes that belong to
 * that folder to decide whether the pinned section and its divider are shown.
 */
package com.norvalix.simplicitynote;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalix.simplicitynote.adpaters.NoteAdapter;

import java.util.ArrayList;

public class NoteFragment extends Fragment {
    RecyclerView noteRecyclerView;
    RecyclerView.Adapter defaultNotesAdapter;
    RecyclerView pinnedNoteRecyclerView;
    RecyclerView.Adapter pinnedNotesAdapter;
    LinearLayout pinnedNoteContainer;
    TextView title;
    View divider;

    Context context;
    String folder;
    ArrayList<NoteAttributes> notes;

    // The framework re-creates a page through this one after a rotation; its context then comes
    // from the host in onCreateView.
    public NoteFragment()
    {
        this(null, MainActivity.notes);
    }

    public NoteFragment(Context context, ArrayList<NoteAttributes> notes)
    {
        this.context = context;
        // The list is kept by reference and read when the view is created, so the pinned counts
        // reflect the notes at that moment.
        this.notes = notes;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.note_fragment, container, false);
        // The host activity replaces whatever context was passed in, so the adapters still get a
        // context when the constructor received null.
        context = getActivity();
        Bundle bundle = getArguments();
        // The arguments must carry a "folder" string. It decides which notes are counted here and
        // is passed to both adapters.
        folder = bundle.getString("folder");

        noteRecyclerView = view.findViewById(R.id.fragment_note_recycler);
        pinnedNoteRecyclerView = view.findViewById(R.id.fragment_note_pinned_recycler);
        pinnedNoteContainer = view.findViewById(R.id.fragment_note_pinned_container);
        title = view.findViewById(R.id.fragment_note_pinned_title);
        divider = view.findViewById(R.id.fragment_note_divider);

        setTheme();
        setPinnedContainerVisibility();

        defaultNotesAdapter = new NoteAdapter(context, notes, "default", folder);
        Util.setRecyclerView(noteRecyclerView, "vertical", defaultNotesAdapter, context);

        pinnedNotesAdapter = new NoteAdapter(context, notes, "pinned", folder);
        Util.setRecyclerView(pinnedNoteRecyclerView, "vertical", pinnedNotesAdapter, context);

        return view;
    }
    private void setTheme()
    {
        title.setTextColor(CustomizationSettings.textSecondaryColor);
        divider.setBackgroundColor(CustomizationSettings.divider_color);
    }

    private void setPinnedContainerVisibility()
    {
        int pinnedCounter = 0;
        int defaultCounter = 0;

        for(int i = 0; i < notes.size(); i++)
        {
            // A note counts when it is in this folder and is neither trashed nor archived. Every such
            // note counts in "All Notes", trashed ones in "Trash", and archived ones in "Archive".
            if((notes.get(i).getFolder().equals(folder) && !notes.get(i).getIsTrash() && !notes.get(i).getIsArchived()) ||
                    (folder.equals("All Notes") && !notes.get(i).getIsTrash() && !notes.get(i).getIsArchived()) ||
                    (folder.equals("Trash") && notes.get(i).getIsTrash()) ||
                    (folder.equals("Archive") && notes.get(i).getIsArchived()))
            {
                // Each counted note falls into exactly one bucket. For example, three matching
                // notes with one pinned give pinnedCounter 1 and defaultCounter 2.
                if(notes.get(i).getIsPinned())
                {
                    pinnedCounter++;
                }
                else
                {
                    defaultCounter++;
                }
            }
        }
        // With no pinned notes, the whole pinned section is hidden. Otherwise the divider shows
        // only when unpinned notes follow; for example, 2 pinned and 0 unpinned shows the section
        // without the divider.
        if(pinnedCounter == 0)
        {
            pinnedNoteContainer.setVisibility(View.GONE);
        }
        else
        {
            pinnedNoteContainer.setVisibility(View.VISIBLE);
            if(defaultCounter == 0)
            {
                divider.setVisibility(View.GONE);
            }
            else
            {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
