/*
 * Shows each folder name from the folders list as a card in a RecyclerView, and gives the card
 * whose name equals MainActivity.currentFolderView the accent color. The card at position 0 also
 * shows an add icon that opens a create-folder dialog. Tapping a card that is not current makes
 * its name current and moves MainActivity.notePager to that folder's index. Tapping the current
 * card opens a folder action dialog instead. The adapter passes its own folders list to both
 * dialogs.
 */
package com.norvalix.simplicitynote.adpaters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalix.simplicitynote.CreateRenameFolderDialog;
import com.norvalix.simplicitynote.CustomizationSettings;
import com.norvalix.simplicitynote.MainActivity;
import com.norvalix.simplicitynote.R;
import com.norvalix.simplicitynote.dialogs.FolderActionDialog;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

    Context activity;
    RecyclerView recyclerView;
    /**
     * The list order is used as the pager order: a folder's index here is passed straight to
     * notePager.setCurrentItem.
     */
    ArrayList<String> folders;

    public FolderAdapter(Context activity, RecyclerView recyclerView, ArrayList<String> folders) {
        this.activity = activity;
        this.folders = folders;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public FolderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycler_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderAdapter.ViewHolder holder, int position) {
        // Both style branches below must run on every bind, because a recycled holder keeps the
        // colors and visibility of the folder it last showed.
        holder.title.setText(folders.get(position));

        //Set up the tint color of the add folder button
        holder.addFolder.setImageTintList(ColorStateList.valueOf(CustomizationSettings.AccentColor));

        //Set up folder card view style
        if(MainActivity.currentFolderView.equals(folders.get(position))) {
            // On the selected card the colors swap: the text takes the background color and the
            // card takes the accent color.
            holder.title.setTextColor(CustomizationSettings.backgroundMainColor);
            holder.folderCardView.setCardBackgroundColor(CustomizationSettings.AccentColor);
        }
        else {
            holder.title.setTextColor(CustomizationSettings.textMainColor);
            holder.folderCardView.setCardBackgroundColor(CustomizationSettings.backgroundMainColor);
        }

        //If it is the first folder, add the add button
        if(position == 0) {
            //Show the add symbol
            holder.addFolder.setVisibility(View.VISIBLE);

            // This listener is only attached at position 0. A recycled holder may still carry it,
            // but its icon is GONE at any other position, so it cannot be tapped there.
            holder.addFolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Call a folder creation dialog
                    CreateRenameFolderDialog createRenameFolderDialog = new CreateRenameFolderDialog(activity, folders, "create", null);
                    createRenameFolderDialog.show();
                }
            });
        }

        //If it is not the first folder
        else
            //Don't show add symbol
            holder.addFolder.setVisibility(View.GONE);

        // The folder name is read from the title text at tap time, but the position checks below
        // use the position captured at bind time.
        holder.folderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //If this is not the current folder
                if(!MainActivity.currentFolderView.equals(holder.title.getText().toString())) {
                    //Set current folder
                    MainActivity.currentFolderView = holder.title.getText().toString();
                    Log.i("Current Folder", holder.title.getText().toString());

                    //Shift the note in the view pager
                    MainActivity.notePager.setCurrentItem(folders.indexOf(holder.title.getText().toString()));
                }

                //If it is not the first folder or one of the last two folders
                else if(position != 0 && position != folders.size() - 1 && position != folders.size() - 2) {
                    FolderActionDialog folderActionDialog = new FolderActionDialog(activity, folders, folders.indexOf(holder.title.getText().toString()));
                    folderActionDialog.show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // There is one card per folder name, so an empty list shows no cards, not even the add
        // icon.
        return folders.size();
    }

    /**
     * The child views are looked up once per holder and then reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView addFolder;
        TextView title;
        CardView folderCardView;
        LinearLayout folderContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            addFolder = itemView.findViewById(R.id.recycler_folder_add_icon);
            title = itemView.findViewById(R.id.folder_title);
            folderCardView = itemView.findViewById(R.id.folder_card);
            folderContainer = itemView.findViewById(R.id.recycler_folder_frame);
        }
    }
}
