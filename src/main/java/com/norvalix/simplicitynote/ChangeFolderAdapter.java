/*
 * Lists folder names as tappable cards for the change-folder dialog and highlights the card whose
 * name equals ChangeFolderDialog.selectedFolder. Tapping a card writes its name into that static
 * field and redraws every row through ChangeFolderDialog.move_folder_adapter. That static field
 * must already hold this adapter before a tap. The last two entries of the list are kept in the
 * item count but are never shown.
 */
package com.norvalix.simplicitynote;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ChangeFolderAdapter extends RecyclerView.Adapter<ChangeFolderAdapter.ViewHolder> {

    Context activity;
    ArrayList<String> list;

    public ChangeFolderAdapter(Context activity, ArrayList<String> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.recycler_change_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The last two entries are bound as hidden (GONE) cards, so they cannot be picked. For a
        // list of five names, only positions 0 to 2 appear.
        if (position != list.size()-1 && position!= list.size()-2) {

            holder.folder_card.setVisibility(View.VISIBLE);
            holder.title.setText(list.get(position));

            // The selected folder gets inverted colors: text and icon in the main background color
            // on a card in the button color. It also gets the move-to-inbox icon instead of the
            // empty-inbox one.
            if (list.get(position).equals(ChangeFolderDialog.selectedFolder)) {
                holder.title.setTextColor(CustomizationSettings.backgroundMainColor);
                holder.icon.setImageResource(R.drawable.icon_move_to_inbox);
                holder.icon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.backgroundMainColor));
                holder.folder_card.setCardBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
            } else {
                holder.title.setTextColor(CustomizationSettings.textMainColor);
                holder.icon.setImageResource(R.drawable.icon_empty_inbox);
                holder.icon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.textMainColor));
                holder.folder_card.setCardBackgroundColor(CustomizationSettings.backgroundMainColor);
            }

            // The listener keeps the position from this bind. A full data-set refresh rebinds
            // every row, so each listener gets a fresh one.
            holder.folder_frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the folder that is already selected leaves the selection as it is,
                    // but the list is still redrawn.
                    if (!list.get(position).equals(ChangeFolderDialog.selectedFolder)) {
                        ChangeFolderDialog.selectedFolder = list.get(position);
                    }
                    // A full refresh is needed because two rows change at once: the old selection
                    // loses its highlight and the new one gains it.
                    ChangeFolderDialog.move_folder_adapter.notifyDataSetChanged();
                }
            });

        } else {
            holder.folder_card.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        ImageView icon;
        CardView folder_card;
        LinearLayout folder_frame;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.recycler_move_folder_title);
            icon = itemView.findViewById(R.id.recycler_move_folder_icon);
            folder_card = itemView.findViewById(R.id.recycler_move_folder_card);
            folder_frame = itemView.findViewById(R.id.recycler_move_folder_frame);
        }
    }
}
