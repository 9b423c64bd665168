package com.norvalix.simplicitynote;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Util {

    //Get year, month, day, and time as a string
    public static String getStringFromDate(Date date) {
        // The English locale keeps day and month names the same on every device, so
        // getDateFromString can parse what this writes. It uses a 12-hour clock with AM/PM and
        // stops at minutes, so seconds are dropped.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM dd, yyyy hh:mm aaa", Locale.ENGLISH);
        return formatter.format(date);
    }

    //Get year, month, day, and time as a date
    public static Date getDateFromString(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM dd, yyyy hh:mm aaa", Locale.ENGLISH);
        // This stays null when parsing fails, so callers get null for any text that does not match
        // the pattern written by getStringFromDate.
        Date parsedDate = null;
        try {
            parsedDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    //Get how many words in a note
    public static int countWords(String str) {
        // Only letters make up words, so digits, apostrophes and punctuation split them. For
        // example, "hi there" gives 2, "don't" gives 2, "a" gives 1 and an empty string gives 0.
        // currentWord is 1 while inside a word.
        int currentWord = 0, totalWords = 0;
        int last_index = str.length() - 1;

        for(int i = 0; i < str.length(); i++) {
            //A letter that is not the last character: inside a word
            if (Character.isLetter(str.charAt(i)) && i != last_index)
                currentWord = 1;

            //A non-letter right after a word ends that word
            else if (!Character.isLetter(str.charAt(i)) && currentWord != 0) {
                currentWord = 0;
                totalWords++;
            }

            //A letter as the last character ends the last word
            else if (Character.isLetter(str.charAt(i)) && i == last_index)
                totalWords++;
        }

        return totalWords;
    }

    //Change folder of all notes under a folder if the folder is renamed
    public static void renameFolderTag(String before, String after) {
        // The match is exact and case-sensitive, and it edits the shared MainActivity.notes
        // entries in place.
        for(int i = 0; i < MainActivity.notes.size(); i++) {
            if(MainActivity.notes.get(i).getFolder().equals(before))
                MainActivity.notes.get(i).setFolder(after);
        }
    }

    //The folder title is invalid if it already exists or leaves the folder title empty
    static Boolean checkFolderValidation(String folderName, ArrayList<String> folders) {
        //Check all existing folder title
        boolean validName = true;
        // Both checks run inside the loop, so with an empty folder list every name is accepted,
        // the empty name included.
        for(int i = 0; i < folders.size(); i++) {
            if(folders.get(i).equals(folderName) || folderName.equals(""))
                validName = false;
        }
        return validName;
    }

    //Run view pager animation
    public static void runViewPagerAnimation(int id, ViewPager viewPager) {
        // The layout animation plays on the pager's next layout pass, not at once.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                viewPager.getContext(), id);
        viewPager.setLayoutAnimation(controller);
    }

    //Run recycler view animation
    public static void runRecyclerViewAnimation(int id, RecyclerView recyclerView) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                recyclerView.getContext(), id);
        recyclerView.setLayoutAnimation(controller);
    }

    //Run text view fade animation
    public static void runTextViewFadeAnimation(TextView textView) {
        Animation fadeAnimation = AnimationUtils.loadAnimation(
                textView.getContext(), R.anim.anim_fade_in);
        textView.startAnimation(fadeAnimation);
    }

    //Refresh the main page content (including a fading animation on the notes)
    public static void refreshMainPageContent(String folderTitle) {
        // setAdapter rebuilds the folder pages and resets the pager to the first page, so the
        // wanted folder is selected afterwards. indexOf works because pages follow folders order.
        MainActivity.notePager.setAdapter(MainActivity.noteFragmentAdapter);
        runViewPagerAnimation(R.anim.anim_fade_in, MainActivity.notePager);
        MainActivity.notePager.setCurrentItem(MainActivity.folders.indexOf(folderTitle));
        MainActivity.folderListAdapter.notifyDataSetChanged();
    }

    //Refresh the main page content
    public static void refreshMainPageWithoutAnimation(String folderTitle) {
        MainActivity.notePager.setAdapter(MainActivity.noteFragmentAdapter);
        MainActivity.notePager.setCurrentItem(MainActivity.folders.indexOf(folderTitle));
        MainActivity.folderListAdapter.notifyDataSetChanged();
    }

    //Refresh the main page content and fade in folders
    public static void refreshMainPageWithFolderFadeAnimation(String folderTitle) {
        MainActivity.notePager.setAdapter(MainActivity.noteFragmentAdapter);
        MainActivity.notePager.setCurrentItem(MainActivity.folders.indexOf(folderTitle));
        MainActivity.folderListAdapter.notifyDataSetChanged();
        runRecyclerViewAnimation(R.anim.anim_fade_in, MainActivity.folderRecyclerView);
    }

    //Refresh note fragment
    public static void refreshNoteRecyclerView() {
        MainActivity.notePager.setAdapter(MainActivity.noteFragmentAdapter);
    }

    //Set up recycler view (orientation, layout, etc.)
    public static void setRecyclerView(RecyclerView recyclerView, String setting,
                                       RecyclerView.Adapter adapter, Context context) {
        //Set up layout styles
        switch(setting) {
            // Only "vertical" and "horizontal" are matched, and any other value keeps the current
            // layout manager. A null setting throws in the switch.
            case "vertical":
                LinearLayoutManager ver = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(ver);
                break;
            case "horizontal":
                LinearLayoutManager hor = new LinearLayoutManager(context,
                        RecyclerView.HORIZONTAL, false);
                recyclerView.setLayoutManager(hor);
                break;
        }

        recyclerView.setAdapter(adapter);

        //Set up fixed size
        recyclerView.setHasFixedSize(true);
    }

    //Check if UnlockActivity should be activated
    public static void checkIfLockApp(Context context) {
        Log.i("isLockActive", String.valueOf(UnlockActivity.isLockActive));
        Log.i("isInBackground", String.valueOf(MainActivity.isInBackground));
        // An empty password means no lock. The unlock screen starts only in "immediate" mode,
        // while the app is in the background, and when no unlock screen is already marked active.
        if(!MainActivity.appPassword.equals("") && MainActivity.securityBehavior.equals("immediate")) {
            if (!UnlockActivity.isLockActive && MainActivity.isInBackground)
                context.startActivity(new Intent(context, UnlockActivity.class));
        }
    }
}
