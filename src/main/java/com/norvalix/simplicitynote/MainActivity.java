/*
 * Hosts the main screen: a horizontal strip of folders above a ViewPager whose pages line up with
 * the folder list by index, plus buttons for adding a note, opening settings and sorting. Its
 * static fields hold app-wide state that other classes read and write directly, such as notes,
 * folders, the password, preferences and display options. onCreate loads user data, applies the
 * theme, wires views and adapters, then may open UnlockActivity. Paging and folder dragging keep
 * currentFolderView and the folder order in step with the pager.
 */
package com.norvalix.simplicitynote;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvalix.simplicitynote.adpaters.FolderAdapter;
import com.norvalix.simplicitynote.adpaters.NoteFragmentAdapter;
import com.norvalix.simplicitynote.dialogs.SortNoteDialog;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends AppCompatActivity
{
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor spEditor;
    static String appPassword;
    public static String securityBehavior;
    static boolean isInBackground;
    public static String sortType;
    /**
     * NoteFragment's no-argument constructor and the note pager adapter use this same list object,
     * so reassigning the field would leave them on the old list.
     */
    public static ArrayList<NoteAttributes> notes = new ArrayList<>();
    /**
     * Folder names in display order. Index i is also page i of notePager, and folderSwap holds the
     * first entry and the last two in place.
     */
    public static ArrayList<String> folders = new ArrayList<>();
    static String defaultNoteTitle;
    static String defaultNoteContent;
    public static String sortOrder;
    public static String editInterface;
    static String currentTheme;

    ImageView settingsButton;
    ConstraintLayout mainContainer;
    TextView title;
    /**
     * Name of the folder whose page is shown. It is updated on every page change and used to find
     * that page again after folders are reordered.
     */
    public static String currentFolderView = "All Notes";
    ImageView settingsIcon;
    ImageView sortIcon;
    public static ViewPager notePager;
    static NoteFragmentAdapter noteFragmentAdapter;
    public static RecyclerView folderRecyclerView;
    static RecyclerView.Adapter folderListAdapter;
    static LinearLayout actionBar;
    FloatingActionButton floatingAddButton;
    public static Boolean noteDateVisibility;
    public static Boolean noteContentVisibility;
    public static Boolean noteFolderVisibility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        defaultNoteTitle = getString(R.string.default_note_title);
        defaultNoteContent = getString(R.string.default_note_content);

        // active is static, so the process-wide lifecycle observer is added only once, even when
        // this activity is created again, for example after a rotation.
        if (ApplicationObserver.active == null)
        {
            Log.i("Observer", "set!!");
            ApplicationObserver.active = "active";
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver(this));
        }
        // The preferences and editor are assigned before loadUserData runs.
        sharedPreferences = this.getSharedPreferences("com.norvalix.simplicitynote", Context.MODE_PRIVATE);
        spEditor = sharedPreferences.edit();
        SharedPreferencesUtilities.loadUserData();


        isInBackground = false;
        CustomizationSettings.initializeThemes();

        //load all the objects
        floatingAddButton = findViewById(R.id.main_activity_floating_add_button);
        settingsButton = findViewById(R.id.main_activity_settings_icon);

        CustomizationSettings.updateTheme(currentTheme);

        locateObjects();
        setRecyclerViews();
        setClickListeners();

        //redirect to lock activity
        if(!appPassword.equals("") && securityBehavior.equals("restart"))
        {
            Intent i = new Intent(this, UnlockActivity.class);
            startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTheme();
        // Notes are re-sorted with NoteAttributes.sort every time this screen resumes, then saved
        // in that order before the page is redrawn.
        Collections.sort(notes, NoteAttributes.sort);
        SharedPreferencesUtilities.storeNoteData();
        Util.refreshMainPageWithoutAnimation(currentFolderView);
    }

    //turn all the ID to Objects
    private void locateObjects()
    {
        mainContainer = findViewById(R.id.main_activity_main_frame);
        actionBar = findViewById(R.id.main_activity_action_bar);
        title = findViewById(R.id.main_activity_title);
        settingsIcon = findViewById(R.id.main_activity_settings_icon);
        sortIcon = findViewById(R.id.main_activity_filter_icon);
        notePager = findViewById(R.id.main_activity_note_pager);
        folderRecyclerView = findViewById(R.id.folder_recycler);
    }

    private void setTheme()
    {
        mainContainer.setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
        actionBar.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        title.setTextColor(CustomizationSettings.textMainColor);
        settingsIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.iconColor));
        sortIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.iconColor));
        Util.refreshMainPageWithoutAnimation(currentFolderView);
        floatingAddButton.setImageTintList(ColorStateList.valueOf(CustomizationSettings.buttonMainTextColor));
        floatingAddButton.setBackgroundTintList(ColorStateList.valueOf(CustomizationSettings.buttonMainBackgroundColor));
    }

    //set the recyclerview of note list
    private void setRecyclerViews()
    {
        folderListAdapter = new FolderAdapter(this, folderRecyclerView, folders);
        // The folder strip scrolls horizontally and accepts sideways drags through folderSwap.
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        folderRecyclerView.setHasFixedSize(true);
        folderRecyclerView.setAdapter(folderListAdapter);
        new ItemTouchHelper(folderSwap).attachToRecyclerView(folderRecyclerView);

        noteFragmentAdapter = new NoteFragmentAdapter(getSupportFragmentManager(), this, notes, folders);
        notePager.setAdapter(noteFragmentAdapter);
        notePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.i("Scroll Position", String.valueOf(i));
                // Page index i is read as an index into folders, so the pager's pages must follow
                // the folder order. Redrawing the strip and scrolling to i keeps the strip on the
                // selected folder.
                currentFolderView = folders.get(i);
                folderListAdapter.notifyDataSetChanged();
                folderRecyclerView.smoothScrollToPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //set up onclick methods to the required view
    private void setClickListeners()
    {
        floatingAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goToEdit = new Intent(MainActivity.this, EditActivity.class);
                // -1 is passed as note_position instead of an index into notes.
                goToEdit.putExtra("note_position", -1);
                startActivity(goToEdit);
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToSetting = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(goToSetting);
                overridePendingTransition(R.anim.activity_slide_from_right_to_center, R.anim.activity_slide_from_center_to_left_gentle);
            }
        });
    }

    public void onClickFilter(View view)
    {
        SortNoteDialog dialog = new SortNoteDialog(this);
        dialog.show();
    }

    /**
     * Drag flags LEFT|RIGHT with swipe flags 0 let folders be dragged sideways but never swiped
     * away. isMoved records whether any swap happened during the current drag.
     */
    ItemTouchHelper.SimpleCallback folderSwap = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
        boolean isMoved = false;
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            // A swap happens only when neither end is the first folder or one of the last two. For
            // example, with six folders, positions 0, 4 and 5 are fixed: dragging 1 onto 3 swaps
            // them, while dragging 1 onto 4 does nothing.
            if(toPosition != 0 && toPosition != (folders.size()-1) && toPosition != (folders.size() - 2) && fromPosition != 0 && fromPosition != (folders.size()-1) && fromPosition != (folders.size() - 2))
            {
                isMoved = true;
                Collections.swap(folders, fromPosition, toPosition);
                recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
                // Each accepted swap is saved at once, so a drag across several positions stores
                // the order once per step.
                SharedPreferencesUtilities.storeFolder();
            }
            // false is returned even after a swap because the list and adapter were already
            // updated above, so ItemTouchHelper does not call onMoved.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (isMoved)
            {
                notePager.setAdapter(noteFragmentAdapter);
                notePager.setCurrentItem(folders.indexOf(currentFolderView));
            }
            isMoved = false;
        }
    };
}
