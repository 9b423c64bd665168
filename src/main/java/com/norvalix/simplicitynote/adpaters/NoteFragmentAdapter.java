package com.norvalix.simplicitynote.adpaters;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norvalix.simplicitynote.NoteAttributes;
import com.norvalix.simplicitynote.NoteFragment;

import java.util.ArrayList;

/**
 * There is one page per folder, in folders order, so page i belongs to folders.get(i).
 */
public class NoteFragmentAdapter extends FragmentStatePagerAdapter {
    Context context;
    ArrayList<NoteAttributes> notes;
    ArrayList<String> folders;

    //Constructor
    public NoteFragmentAdapter(@NonNull FragmentManager fm, Context context, ArrayList<NoteAttributes> notes, ArrayList<String> folders) {
        super(fm);
        this.context = context;
        this.notes = notes;
        this.folders = folders;
    }

    @Override
    public Fragment getItem(int position) {
        //Set the current fragment
        NoteFragment noteFragment = new NoteFragment(context, notes);

        //Since the NoteFragment is a pager of folders
        //Input the folder title to distinguish the fragment
        Bundle args = new Bundle();
        // The folder title goes into the arguments, which the FragmentManager saves and restores
        // with the fragment. Each call builds a new fragment.
        args.putString("folder", folders.get(position));
        noteFragment.setArguments(args);

        //Return the fragment
        return noteFragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // A page restored after a rotation keeps its view, but the pager's next setAdapter has
        // taken that view out of the pager, so it is put back.
        if (fragment.getView() != null && fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment;
    }

    @Override
    public int getCount() {
        //The count is the number of folders
        return folders.size();
    }
}
