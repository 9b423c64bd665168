package com.norvalix.simplicitynote;

import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Persists notes, folders and settings through MainActivity's shared SharedPreferences and editor.
 * Note fields use a field name plus the note index, such as "title0", and lists use key + "_size"
 * and key + "_" + index. So a note's folder ("folder0") and the folder list ("folder_0") never
 * share a key.
 */
public class SharedPreferencesUtilities {

    /**
     * In this function we will extract
     * the note data, folder data, and custom settings
     * from SharedPreferences which initialized
     * when the app created.
     */
    public static void loadUserData() {

        // Clear the folder and note lists
        MainActivity.folders.clear();
        // Both lists are cleared first so calling this again replaces their contents rather than
        // appending to them.
        MainActivity.notes.clear();

        // Get note number
        int numNote = MainActivity.sharedPreferences.getInt("numNote", 0);
        // A stored count of zero leads to the default note below, and to the built-in folders when
        // no folders are stored. That happens on first run and also after every note has been
        // deleted. Any other count reads indices 0 to numNote - 1.
        Log.i("Note Number", String.valueOf(numNote));
        // Retrieve folder tags data
        ArrayList<String> tempList = loadStringArray("folder");
        // A missing "folder_size" gives an empty list, so on first run only the built-in folders
        // added below are present.
        MainActivity.folders.addAll(tempList);

        // Retrieve app password
        MainActivity.appPassword = MainActivity.sharedPreferences.getString("password", "");
        // Retrieve app security behavior
        MainActivity.securityBehavior = MainActivity.sharedPreferences.getString("securityBehavior", "restart");
        // Retrieve edit interface layout
        MainActivity.editInterface = MainActivity.sharedPreferences.getString("editInterfaceView", "standard");
        // Retrieve note sort order
        MainActivity.sortOrder = MainActivity.sharedPreferences.getString("sortOrder", "descending");
        // Retrieve note sort type
        MainActivity.sortType = MainActivity.sharedPreferences.getString("sortType", "modifiedDate");
        // Retrieve theme
        MainActivity.currentTheme = MainActivity.sharedPreferences.getString("theme", "Default");
        // Applied right after reading so the theme colors are set before anything else uses them.
        CustomizationSettings.updateTheme(MainActivity.currentTheme);
        // Retrieve app visibility settings
        MainActivity.noteDateVisibility = MainActivity.sharedPreferences.getBoolean("noteDateVisibility", false);
        MainActivity.noteContentVisibility = MainActivity.sharedPreferences.getBoolean("noteContentVisibility", true);
        MainActivity.noteFolderVisibility = MainActivity.sharedPreferences.getBoolean("noteFolderVisibility", true);

        // If this is the first time using app
        if (numNote == 0) {
            // Initialize the built-in folder tags(all notes/archive/trash), unless they were stored
            if (tempList.isEmpty()) {
                MainActivity.folders.add("All Notes");
                MainActivity.folders.add("Archive");
                MainActivity.folders.add("Trash");
            }

            // Initialize the first note
            MainActivity.notes.add(new NoteAttributes(MainActivity.defaultNoteTitle,
                                                      MainActivity.defaultNoteContent,
                                                      "All Notes",
                                                      Calendar.getInstance().getTime(),
                                                      Calendar.getInstance().getTime(),
                                                      false, false, false, false));

            // Initiate SharedPreferences to store the initial setup data
            storeNoteData();
            // Notes are written before the secondary data. The next launch then finds a numNote of
            // 1 and takes the loading branch.
            storeSecondaryData();

            Log.i("Note", "Initialized!!");

        } else {
            /**
             * If this is used more than once
             * We will just extract the data
             * which is stored before.
             */

            // Load all saved notes
            for (int i = 0 ; i < numNote ; i++) {
                // A note whose date fails to parse is skipped and only its stack trace is printed.
                // The list can then hold fewer than numNote notes, with later notes one position
                // lower, and the next storeNoteData writes them back at those new indices.
                try {
                    // Dates are saved with String.valueOf(Date), whose text fits the English
                    // pattern "EEE MMM dd HH:mm:ss z yyyy" used here. A missing date reads as ""
                    // and throws ParseException.
                    Log.i("Add Note", String.valueOf(i));
                    // NoteTitle
                    String tempTitle = MainActivity.sharedPreferences.getString("title" + i, "");
                    // NoteContent
                    String tempContent = MainActivity.sharedPreferences.getString("content" + i, "");
                    // NoteFolder
                    String tempFolder = MainActivity.sharedPreferences.getString("folder" + i, "All Notes");
                    // NoteCreateDate
                    Date tempCreateDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH).parse(MainActivity.sharedPreferences.getString("createdDate" + i, ""));
                    // NoteModifiedDate
                    Date tempModifiedDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH).parse(MainActivity.sharedPreferences.getString("modifiedDate" + i, ""));
                    // NoteIsPinned
                    Boolean tempPinned = MainActivity.sharedPreferences.getBoolean("isPinned" + i, false);
                    // NoteIsArchived
                    Boolean tempArchived = MainActivity.sharedPreferences.getBoolean("isArchived" + i, false);
                    // NoteIsTrash
                    Boolean tempTrash = MainActivity.sharedPreferences.getBoolean("isTrash" + i, false);
                    // NoteIsReaderMode
                    Boolean isReaderMode = MainActivity.sharedPreferences.getBoolean("isReaderMode" + i, false);

                    MainActivity.notes.add(new NoteAttributes(tempTitle, tempContent, tempFolder, tempCreateDate, tempModifiedDate, tempPinned, tempArchived, tempTrash, isReaderMode));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * In this function we will
     * store notes info(title, content, folder created date)
     * into SharedPreferences.
     */
    public static void storeNoteData() {
        // Store number of note
        int tempNumNote = MainActivity.notes.size();
        // The count is written first. Keys at or above this index stay in storage but are never
        // read, since loading stops at numNote. Each put has its own apply(), which queues an
        // asynchronous write.
        MainActivity.spEditor.putInt("numNote", tempNumNote).apply();

        Log.i("Note Number", String.valueOf(tempNumNote));
        // Store all notes
        for (int i = 0 ; i < tempNumNote ; i++) {
            Log.i("Store", String.valueOf(i));
            MainActivity.spEditor.putString("title" + i, MainActivity.notes.get(i).getTitle()).apply();
            MainActivity.spEditor.putString("content" + i, MainActivity.notes.get(i).getContent()).apply();
            MainActivity.spEditor.putString("folder"+ i, MainActivity.notes.get(i).getFolder()).apply();
            // Date.toString() text, read back by the English date parse in loadUserData.
            MainActivity.spEditor.putString("createdDate" + i, String.valueOf(MainActivity.notes.get(i).getDate())).apply();
            MainActivity.spEditor.putString("modifiedDate" + i, String.valueOf(MainActivity.notes.get(i).getModifiedDate())).apply();
            MainActivity.spEditor.putBoolean("isPinned" + i, MainActivity.notes.get(i).getIsPinned()).apply();
            MainActivity.spEditor.putBoolean("isArchived" + i, MainActivity.notes.get(i).getIsArchived()).apply();
            MainActivity.spEditor.putBoolean("isTrash" + i, MainActivity.notes.get(i).getIsTrash()).apply();
            MainActivity.spEditor.putBoolean("isReaderMode" + i, MainActivity.notes.get(i).getIsReaderMode()).apply();
        }
    }

    /**
     * In this function we will
     * store some secondary info(folder and other settings)
     * into SharedPreferences.
     */
    public static void storeSecondaryData() {
        // note
        MainActivity.spEditor.putBoolean("noteDateVisibility", MainActivity.noteDateVisibility).apply();
        MainActivity.spEditor.putBoolean("noteContentVisibility", MainActivity.noteContentVisibility).apply();
        MainActivity.spEditor.putBoolean("noteFolderVisibility", MainActivity.noteFolderVisibility).apply();
        // security
        MainActivity.spEditor.putString("appPassword", MainActivity.appPassword).apply();
        // theme
        MainActivity.spEditor.putString("theme", MainActivity.currentTheme).apply();
        // folder
        storeStringArray(MainActivity.folders, "folder");
    }

    /**
     * In this function we will
     * store note sort settings into
     * SharedPreferences.
     */
    public static void storeSortSetting() {
        // Sort settings are written only here; when they are absent, loading falls back to
        // "descending" and "modifiedDate".
        MainActivity.spEditor.putString("sortOrder", MainActivity.sortOrder).apply();
        MainActivity.spEditor.putString("sortType", MainActivity.sortType).apply();
    }

    /**
     * In this function we will
     * store the reader mode of one note
     * into SharedPreferences.
     * @param pos       required to know the selected pos
     * @param isReader  the value to be stored
     */
    public static void storeReaderMode(int pos, boolean isReader) {
        // pos must be the note's index in MainActivity.notes, because loading reads "isReaderMode"
        // + index.
        MainActivity.spEditor.putBoolean("isReaderMode" + pos, isReader).apply();
    }

    /**
     * In this function we will
     * store the folder settings into
     * SharedPreferences.
     */
    public static void storeFolderData() {
        // Store folder tags info
        storeStringArray(MainActivity.folders, "folder");

        // Update folder info
        int tempNumNote = MainActivity.notes.size();
        for (int i = 0 ; i < tempNumNote ; i++) {
            // Only the folder keys are rewritten, so the note indices must still match the
            // positions written by the last storeNoteData.
            MainActivity.spEditor.putString("folder"+ i, MainActivity.notes.get(i).getFolder()).apply();
        }
    }

    public static void storeFolder() {
        // Writes the folder list alone and leaves the per-note folder keys untouched.
        storeStringArray(MainActivity.folders, "folder");
    }

    /**
     * In this function we will store
     * a Boolean value into
     * SharedPreferences.
     * @param type      the type of the stored data(e.g. isPinned)
     * @param pos       the position this value is associated with
     * @param value     the Boolean value to be stored
     */
    public static void storeBooleanData(String type, int pos, boolean value) {
        // type must be one of the per-note prefixes read in loadUserData, such as "isPinned",
        // "isArchived" or "isTrash", for the value to load at that note index.
        MainActivity.spEditor.putBoolean(type + pos, value).apply();
    }

    /**
     * In this function we will store
     * a visibility setting into
     * SharedPreferences.
     * @param type      the setting to be stored(date/content/folder)
     * @param value     the Boolean value to be stored
     */
    public static void storeVisibilityData(String type, boolean value) {
        // Any type other than "date", "content" or "folder" writes nothing.
        switch (type) {
            case "date":
                MainActivity.spEditor.putBoolean("noteDateVisibility", value).apply();
                break;
            case "content":
                MainActivity.spEditor.putBoolean("noteContentVisibility", value).apply();
                break;
            case "folder":
                MainActivity.spEditor.putBoolean("noteFolderVisibility", value).apply();
                break;
        }
    }

    /**
     * In this function we will store
     * String type of edit interface used
     * in SharedPreferences.
     * @param editView  indicate the type of edit interface(standard/additional)
     */
    public static void storeEditInterfaceView(String editView) {
        MainActivity.spEditor.putString("editInterfaceView", editView).apply();
    }

    public static void storeTheme(String theme) {
        MainActivity.spEditor.putString("theme", theme).apply();
    }

    /**
     * In this function we will store
     * the four digit password
     * for the app security.
     * @param password  the four digit password
     */
    public static void storePassword(String password) {
        // Read back under "password" by loadUserData and compared by UnlockActivity once four
        // characters are entered.
        MainActivity.spEditor.putString("password", password).apply();
    }

    /**
     * In this function we will store
     * the security behavior
     * for the app security.
     * @param behavior      the behavior selection regarding the app restart setting
     */
    public static void storeSecurityBehavior(String behavior) {
        // Read back with "restart" as the default when absent.
        MainActivity.spEditor.putString("securityBehavior", behavior).apply();
    }

    /**
     * In this function we will
     * delete a note data from SharedPreferences.
     */
    public static void deleteNoteData(int pos) {
        // Delete data FIRST
        MainActivity.notes.remove(pos);
        // Update SharedPreferences
        storeNoteData();
    }

    /**
     * In this function we will
     * store a boolean ArrayList with
     * the provided key in SharedPreferences
     * @param booleanList   a boolean ArrayList to be stored
     * @param key           key for referencing data
     */
    public static void storeBooleanArray(ArrayList<Boolean> booleanList, String key) {
        //Add the size of dataList to sharePreferences for reference
        MainActivity.sharedPreferences.edit().putInt(key + "_size", booleanList.size()).apply();

        // Add booleanList items to sharedPreferences
        if (booleanList.size() != 0) {
            for (int i = 0; i < booleanList.size(); i++) {
                String keyForItem = key + "_" + i;
                // Each item uses a fresh editor and its own apply(). An empty list writes only a
                // size of 0.
                MainActivity.sharedPreferences.edit().putBoolean(keyForItem, booleanList.get(i)).apply();
            }
        }
    }

    /**
     * In this function we will
     * load a boolean ArrayList from
     * SharedPreferences given a specific key.
     * @param key   the key for referencing data
     * @return      an ArrayList containing booleans
     */
    public static ArrayList<Boolean> loadBooleanArray(String key) {
        ArrayList<Boolean> booleanList = new ArrayList<>();
        // A missing size gives 0 and an empty list; a missing item within the size reads as false.
        int size = MainActivity.sharedPreferences.getInt(key + "_size", 0);

        if (size != 0) {
            for (int i = 0; i < size; i++) {
                String keyForItem = key + "_" + i;
                booleanList.add(MainActivity.sharedPreferences.getBoolean(keyForItem, false));
            }
        }
        return booleanList;
    }

    /**
     * In this function we will
     * store a String ArrayList with
     * the provided key in SharedPreferences
     * @param stringList    a String ArrayList to be stored
     * @param key           key for referencing data
     */
    public static void storeStringArray(ArrayList<String> stringList, String key) {
        //Add the size of dataList to sharePreferences for reference
        MainActivity.sharedPreferences.edit().putInt(key + "_size", stringList.size()).apply();

        // Add stringList items to sharedPreferences
        if (stringList.size() != 0) {
            for (int i = 0; i < stringList.size(); i++) {
                String keyForItem = key + "_" + i;
                MainActivity.sharedPreferences.edit().putString(keyForItem, stringList.get(i)).apply();
            }
        }
    }

    /**
     * In this function we will
     * load a String ArrayList from
     * SharedPreferences given a specific key.
     * @param key   the key for referencing data
     * @return      an ArrayList containing strings
     */
    public static ArrayList<String> loadStringArray(String key) {
        ArrayList<String> stringList = new ArrayList<>();
        // A missing size gives 0 and an empty list; a missing item within the size reads as "".
        int size = MainActivity.sharedPreferences.getInt(key + "_size", 0);

        if (size != 0) {
            for (int i = 0; i < size; i++) {
                String keyForItem = key + "_" + i;
                stringList.add(MainActivity.sharedPreferences.getString(keyForItem, ""));
            }
        }
        return stringList;
    }

    /**
     * In this function we will
     * store a Date ArrayList into SharedPreferences.
     * @param dateList  the date ArrayList to be stored
     * @param key       key for referencing this data
     */
    public static void storeDateArray(ArrayList<Date> dateList, String key) {
        // Add the size of dataList to sharedPreferences for reference
        MainActivity.sharedPreferences.edit().putInt(key + "_size", dateList.size()).apply();

        // Add dateList items to SharedPreferences
        if (dateList.size() != 0) {

            for (int i = 0 ; i < dateList.size() ; i++) {
                String keyForItem = key + "_" + i;
                // Stored as Date.toString() text, which loadDateArray parses with the matching
                // English pattern.
                MainActivity.sharedPreferences.edit().putString(keyForItem, String.valueOf(dateList.get(i))).apply();
            }
        }
    }

    /**
     * In this function we will retrieve a
     * Date ArrayList from SharedPreferences.
     * @param key   the key for referencing this data
     * @return      a Date ArrayList
     */
    public static ArrayList<Date> loadDateArray(String key) {

        ArrayList<Date> tempList = new ArrayList<>();
        // Get the size of the stored list
        int size = MainActivity.sharedPreferences.getInt(key + "_size", 0);

        if (size != 0) {

            for (int i = 0 ; i < size ; i++) {
                String keyForItem = key + "_" + i;
                String tempDateString = MainActivity.sharedPreferences.getString(keyForItem, "");

                try {
                    // Entries that fail to parse, including missing ones read as "", are skipped.
                    // The returned list can then be shorter than the stored size, with later dates
                    // at lower indices.
                    tempList.add(new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH).parse(tempDateString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        return tempList;

    }
}
