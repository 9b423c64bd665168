/*
 * Shows a bottom sheet of actions for one note, chosen by its index in a shared notes list, and
 * applies the picked action to that list and to stored preferences. The constructor saves the
 * position and menu type in the fragment arguments, and onCreateView reads them back, finds the
 * views, colors them from CustomizationSettings, labels the actions for the note's current state
 * and attaches the listeners. Five parallel arrays hold the pin, archive, move, delete and share
 * slots. Each action that changes a note then calls Util.refreshMainPageContent with
 * MainActivity.currentFolderView so the main page redraws. The menu type "Default" shows the info
 * block, and "Edit Mode" lets actions update or close the hosting edit activity.
 */
package com.norvalix.simplicitynote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class ActionMenu extends BottomSheetDialogFragment {
    /**
     * The four arrays are parallel by slot: 0 pin, 1 archive or recover, 2 move, 3 delete, 4
     * share. locateObjects fills every slot, and the color loop in onCreateView touches all five,
     * so a slot left null would throw there.
     */
    private CardView[] actionBlocks = new CardView[5];
    private LinearLayout[] actionButtons = new LinearLayout[5];
    private ImageView[] actionIcons = new ImageView[5];
    private TextView[] operation_titles = new TextView[5];
    LinearLayout mainContainer;
    TextView title;
    TextView date;
    CardView infoBlock;
    ImageView infoIcon;
    private TextView dismiss_button;
    private CardView dismissBlock;
    Context context;
    /**
     * The position indexes this list. The no-argument constructor assigns MainActivity.notes
     * itself, so in that case the actions change the same list object the main page reads.
     */
    ArrayList<NoteAttributes> notes;
    Integer position;
    String menuType;
    /**
     * The position must be a valid index into notes when onCreateView runs. Because it is an
     * Integer, putInt unboxes it and a null throws here. menuType is later compared with equals,
     * so a null value would throw there instead.
     */
    public ActionMenu(Context context, ArrayList<NoteAttributes> notes,Integer position,String menuType){
        this.context=context;
        this.notes=notes;
        this.position=position;
        this.menuType=menuType;
        // Only values kept in the arguments survive re-creation through the no-argument
        // constructor. The plain fields set above would be lost.
        Bundle args=new Bundle();
        args.putInt("position",position);
        args.putString("menuType",menuType);
        setArguments(args);
    }
    // The framework re-creates the menu through this one after a rotation; position and menuType
    // come back from the arguments, and the context from the host.
    public ActionMenu(){
        this.notes=MainActivity.notes;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.bottom_sheet_note_actions,container,false);
        // The context is refreshed from the current host every time the view is built. The
        // listeners cast it to FragmentActivity, EditActivity or Activity, so the host must be
        // able to take those casts for the actions that use them.
        context=getActivity();
        // Both values are read before locateObjects, because locateObjects already needs menuType
        // to decide whether the info block is visible.
        position=getArguments().getInt("position");
        menuType=getArguments().getString("menuType");
        // Every view field is null until this call, so all coloring, labeling and listener setup
        // must come after it.
        locateObjects(rootView);
        //Set dialog colors
        mainContainer.setBackgroundColor(CustomizationSettings.dialogBackgroundColor);
        infoBlock.setCardBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        title.setTextColor(CustomizationSettings.buttonMainTextColor);
        date.setTextColor(CustomizationSettings.buttonMainTextColor);
        infoIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.buttonMainTextColor));
        //Set action text and icon
        setActionTextAndIcon();
        //Set action visibility
        setActionVisibility();
        //Set dialog colors
        for (int i=0; i<actionBlocks.length; i++) {
            // Each action card, icon and label gets the shared main colors. The dismiss card and
            // the info card use the button colors instead.
            actionBlocks[i].setCardBackgroundColor(CustomizationSettings.backgroundMainColor);
            actionIcons[i].setImageTintList(ColorStateList.valueOf(CustomizationSettings.iconColor));
            operation_titles[i].setTextColor(CustomizationSettings.textMainColor);
        }
        dismiss_button.setTextColor(CustomizationSettings.buttonMainTextColor);
        dismissBlock.setCardBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        //Show title
        title.setText(notes.get(position).getTitle());
        // When the note has no title, the header shows the modified-date string resource in its
        // place.
        if(title.getText().equals("")){
            title.setText(getString(R.string.modified_date));
        }
        //Show Date
        date.setText(Util.getStringFromDate(notes.get(position).getModifiedDate()));
        //Set click listeners
        setClickListeners();

        return rootView;

    }


    /**
     * Looks up each view by its id in the inflated layout. Ids in the array assignments must match
     * the slot order used by the listeners and setActionTextAndIcon.
     */
    private void locateObjects(View rootView){
        //layout
        mainContainer=rootView.findViewById(R.id.dialog_note_operations_main_frame);
        //info block
        title=rootView.findViewById(R.id.dialog_note_operations_title);
        date=rootView.findViewById(R.id.dialog_note_operations_date);
        infoBlock=rootView.findViewById(R.id.dialog_note_operations_info_card);
        infoIcon=rootView.findViewById(R.id.dialog_note_operations_info);
        //operation cards
        actionBlocks[0]=rootView.findViewById(R.id.dialog_note_operations_pin_card);
        actionBlocks[1]=rootView.findViewById(R.id.dialog_action_menu_archive_container);
        actionBlocks[2]=rootView.findViewById(R.id.dialog_note_operations_move_card);
        actionBlocks[3]=rootView.findViewById(R.id.dialog_note_operations_delete_card);
        actionBlocks[4]=rootView.findViewById(R.id.dialog_note_operations_share_card);
        //action buttons
        actionButtons[0]=rootView.findViewById(R.id.dialog_note_operations_pin);
        actionButtons[1]=rootView.findViewById(R.id.dialog_action_menu_archive_block);
        actionButtons[2]=rootView.findViewById(R.id.dialog_note_operations_move);
        actionButtons[3]=rootView.findViewById(R.id.dialog_note_operations_delete);
        actionButtons[4]=rootView.findViewById(R.id.dialog_note_operations_share);
        //action icons
        actionIcons[0]=rootView.findViewById(R.id.dialog_note_operations_pin_icon);
        actionIcons[1]=rootView.findViewById(R.id.dialog_action_menu_archive_icon);
        actionIcons[2]=rootView.findViewById(R.id.dialog_note_operations_move_icon);
        actionIcons[3]=rootView.findViewById(R.id.dialog_note_operations_delete_icon);
        actionIcons[4]=rootView.findViewById(R.id.dialog_note_operations_share_icon);
        //action titles
        operation_titles[0]=rootView.findViewById(R.id.dialog_note_operations_pin_text);
        operation_titles[1]=rootView.findViewById(R.id.dialog_action_menu_archive_text);
        operation_titles[2]=rootView.findViewById(R.id.dialog_note_operations_move_text);
        operation_titles[3]=rootView.findViewById(R.id.dialog_note_operations_delete_text);
        operation_titles[4]=rootView.findViewById(R.id.dialog_note_operations_share_text);
        //dismiss
        dismiss_button=rootView.findViewById(R.id.dialog_note_operations_dismiss);
        dismissBlock=rootView.findViewById(R.id.dialog_note_operations_dismiss_card);
        //set visibility
        if(menuType.equals("Default")){
            infoBlock.setVisibility(View.VISIBLE);
        }else{
            infoBlock.setVisibility(View.GONE);
        }
    }
    private void setClickListeners(){
        //Click listener: infoIcon
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sheet closes first, then a separate note-information sheet opens for the
                // same position through the host's support fragment manager.
                dismiss();
                FragmentManager fragmentManager=((FragmentActivity)context).getSupportFragmentManager();
                BottomSheetNoteInformation infoDialog=new BottomSheetNoteInformation(context,position);
                infoDialog.show(fragmentManager,"dialog_note_information");
            }
        });
        //Click listener:Actions
        //Pin--------------------------------------------------------------------------------------
        actionButtons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the pin flag. storeNoteData saves the note data as a whole rather than a
                // single flag, and the refresh then redraws the main page.
                if(notes.get(position).getIsPinned()){
                    notes.get(position).setIsPinned(false);
                }else{
                notes.get(position).setIsPinned(true);
                }
                SharedPreferencesUtilities.storeNoteData();
                Util.refreshMainPageContent(MainActivity.currentFolderView);
                dismiss();
            }
        });
        //Archive----------------------------------------------------------------------------------
        actionButtons[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the trash view this button recovers the note. Recovery clears only isTrash,
                // and storeBooleanData writes that single flag for this index. Example: in Edit
                // Mode, recovering a note whose folder is "Work" sets currentFolderView to "Work",
                // so the refresh below shows that folder.
                if(MainActivity.currentFolderView.equals(context.getString(R.string.trash))){
                    //Move notes from trash to folder
                    notes.get(position).setIsTrash(false);
                    SharedPreferencesUtilities.storeBooleanData("isTrash",position,false);
                    //switch the current view to the note's folder
                    if(menuType.equals("Edit Mode")){
                        MainActivity.currentFolderView=notes.get(position).getFolder();
                    }
                }else{
                    //Toggle the archive state
                    if(notes.get(position).getIsArchived()){
                        notes.get(position).setIsArchived(false);
                        SharedPreferencesUtilities.storeBooleanData("isArchived",position,false);
                    }else{
                        notes.get(position).setIsArchived(true);
                        SharedPreferencesUtilities.storeBooleanData("isArchived",position,true);
                    }
                }
                //update main display

                Util.refreshMainPageContent(MainActivity.currentFolderView);
                dismiss();
            }
        });
        //Move-------------------------------------------------------------------------------------
        actionButtons[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses this sheet, then opens the folder picker. The static selectedFolder is
                // preset to the note's current folder, so the picker starts there and an unchanged
                // choice can be detected on confirm.
                dismiss();
                ChangeFolderDialog changeFolder=new ChangeFolderDialog(context);
                ChangeFolderDialog.selectedFolder=notes.get(position).getFolder();
                changeFolder.show();
                //confirm
                changeFolder.confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a different folder is saved and refreshed. Picking the same folder
                        // just closes the picker.
                        if(!ChangeFolderDialog.selectedFolder.equals(notes.get(position).getFolder())){
                            notes.get(position).setFolder(ChangeFolderDialog.selectedFolder);
                            SharedPreferencesUtilities.storeNoteData();
                            Util.refreshMainPageContent(MainActivity.currentFolderView);
                            //refresh edit page folder
                            if(menuType.equals("Edit Mode")){
                                // The edit page's folder label is updated so it matches the new
                                // folder.
                                ((EditActivity)context).folder.setText(ChangeFolderDialog.selectedFolder);
                            }
                        }
                        changeFolder.dismiss();
                    }
                });
                //cancel
                changeFolder.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeFolder.dismiss();
                    }
                });
            }
        });
        //Delete/permanent delete------------------------------------------------------------------
        actionButtons[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A note already in trash needs a confirmed permanent delete. Any other note moves
                // to trash at once, without a dialog.
                dismiss();
                if(notes.get(position).getIsTrash()){
                    //permanent delete: show dialog
                    GeneralDialog deleteDialog=new GeneralDialog(context,getString(R.string.permanent_delete_note_hint),getString(R.string.permanent_delete_note_description),getString(R.string.delete),getString(R.string.cancel));
                    deleteDialog.show();
                    deleteDialog.confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //Permanent delete notes
                            SharedPreferencesUtilities.deleteNoteData(position);
                            Util.refreshMainPageContent(MainActivity.currentFolderView);
                            // After a permanent delete in Edit Mode, the edit activity is finished
                            // so the deleted note is not left open.
                            deleteDialog.dismiss();
                            //close edit page
                            if(menuType.equals("Edit Mode")){
                                    ((Activity) context).finish();
                            }
                        }
                    });
                }else{
                    //move notes to trash
                    notes.get(position).setIsTrash(true);
                    // Clearing isArchived together with setting isTrash means a later recovery,
                    // which clears only isTrash, returns the note to its folder instead of the
                    // archive.
                    notes.get(position).setIsArchived(false);
                    SharedPreferencesUtilities.storeBooleanData("isTrash",position,true);
                    SharedPreferencesUtilities.storeBooleanData("isArchived",position,false);
                    Util.refreshMainPageContent(MainActivity.currentFolderView);
                    // In Edit Mode the edit activity is closed after the note moves to trash.
                    if(menuType.equals("Edit Mode")){
                        ((Activity) context).finish();
                    }
                }
            }
        });
        //Share------------------------------------------------------------------------------------
        actionButtons[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the note as plain text through the system chooser. The subject is the
                // title and the body is the title, a newline, then the content. Example: title
                // "List" and content "eggs" give the body "List\neggs".
                dismiss();
                Intent shareIntent=new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,notes.get(position).getTitle());
                shareIntent.putExtra(Intent.EXTRA_TEXT,notes.get(position).getTitle()+"\n"+notes.get(position).getContent());
                startActivity(Intent.createChooser(shareIntent,getString(R.string.share_to)));
            }
        });
        //Dismiss
        dismiss_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet without changing anything.
                dismiss();
            }
        });
    }

    //support functions
    private void setActionTextAndIcon(){
        //Pin or unpin
        if(notes.get(position).getIsPinned()){
            // Pinned notes offer unpin and unpinned notes offer pin, matching the toggle in the
            // pin listener.
            actionIcons[0].setImageResource(R.drawable.icon_unpin);
            operation_titles[0].setText(getString(R.string.unpin));
        }else{
            actionIcons[0].setImageResource(R.drawable.icon_pin);
            operation_titles[0].setText(getString(R.string.pin));
        }
        //Recover or unarchive or archive
        if(notes.get(position).getIsTrash()){
            // Trash is checked before archive, so a note with both flags set shows recover.
            // Otherwise the label reflects the current archive state.
            actionIcons[1].setImageResource(R.drawable.ic_recover);
            operation_titles[1].setText(getString(R.string.recover));
        }else if(notes.get(position).getIsArchived()){
            actionIcons[1].setImageResource(R.drawable.ic_unarchive);
            operation_titles[1].setText(getString(R.string.unarchive));
        }else{
            actionIcons[1].setImageResource(R.drawable.ic_archive);
            operation_titles[1].setText(getString(R.string.archive));
        }
        //Permanent delete or delete
        if(notes.get(position).getIsTrash()){
            // The delete slot keeps its icon and changes only its label, to permanent delete for
            // trashed notes.
            operation_titles[3].setText(getString(R.string.permanent_delete));
        }else{
            operation_titles[3].setText(getString(R.string.delete));
        }
    }
    private void setActionVisibility(){
        // Moving to another folder is not offered for trashed notes, so the move card is hidden
        // for them and shown again for any other note.
        if(notes.get(position).getIsTrash()){
            actionBlocks[2].setVisibility(View.GONE);
        }else{
            actionBlocks[2].setVisibility(View.VISIBLE);
        }
    }
}
