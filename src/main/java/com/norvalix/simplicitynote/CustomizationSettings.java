/*
 * Holds the app's colour palette as public static Integer fields that other screens read when they
 * colour their views, and maps five theme names to those colours. updateTheme is the entry point:
 * it saves the chosen name through SharedPreferencesUtilities and MainActivity.spEditor, turns the
 * name into an index 0 to 4 and writes all thirteen colour fields for that index. getThemeColor
 * returns a single colour for a theme name and a type number without touching the fields, and
 * initializeThemes fills the list of names. The fields start out null, so updateTheme must run
 * with a known name before any screen unboxes them.
 */
package com.norvalix.simplicitynote;

import android.graphics.Color;
import android.util.Log;

import java.util.ArrayList;

public class CustomizationSettings {

    /**
     * Theme names in the order initializeThemes adds them. The same strings are the cases in
     * getThemeColor and updateTheme, so a name added here but not there resolves to no colours.
     */
    static ArrayList<String> themes = new ArrayList<>();
    /**
     * Boxed Integer rather than int, so each field is null until updateTheme assigns it. A view
     * that passes one to setBackgroundColor or setTextColor unboxes it and throws
     * NullPointerException while it is still null.
     */
    public static Integer backgroundMainColor, backgroundSecondaryColor, AccentColor, divider_color;
    public static Integer textMainColor, textSecondaryColor, iconColor, dialogBackgroundColor;
    public static Integer buttonMainBackgroundColor, buttonMainTextColor,  buttonSecondaryBackgroundColor, buttonSecondaryTextColor, hintColor;

    /**
     * Clearing first keeps the list at exactly five entries when this is called more than once,
     * instead of appending duplicates.
     */
    public static void initializeThemes(){
        themes.clear();
        themes.add("Default");
        themes.add("Cerulean");
        themes.add("Crimson");
        themes.add("Amazon");
        themes.add("Amber");
    }

    /**
     * type selects one of five colour slots, 0 to 4, for the named theme, and the result is a
     * packed ARGB int from Color.parseColor. For example, getThemeColor("Amber", 2) maps the name
     * to id 4 and returns the parsed "#FF7E00". A name that is not one of the five leaves id at
     * -1, no case matches, and the method returns 0.
     */
    public static int getThemeColor(String theme, int type){
        // -1 marks an unknown name; it matches no case in the second switch.
        int id = -1;
        // A Java string switch compares with equals, so matching is case-sensitive ("amber" does
        // not match "Amber"), and a null theme throws NullPointerException here.
        switch (theme){
            case "Default":
                id = 0;
                break;
            case "Cerulean":
                id = 1;
                break;
            case "Crimson":
                id = 2;
                break;
            case "Amazon":
                id = 3;
                break;
            case "Amber":
                id = 4;
                break;
        }
        switch (id){
            case 0:
                if (type == 0) return Color.parseColor("#f1f1f1");
                if (type == 1) return Color.parseColor("#FFFFFF");
                if (type == 2) return Color.parseColor("#000000");
                if (type == 3) return Color.parseColor("#000000");
                if (type == 4) return Color.parseColor("#FFFFFF");
            case 1:
                if (type == 0) return Color.parseColor("#f1f1f1");
                if (type == 1) return Color.parseColor("#FFFFFF");
                if (type == 2) return Color.parseColor("#007BA7");
                if (type == 3) return Color.parseColor("#000000");
                if (type == 4) return Color.parseColor("#FFFFFF");
            case 2:
                if (type == 0) return Color.parseColor("#f1f1f1");
                if (type == 1) return Color.parseColor("#FFFFFF");
                if (type == 2) return Color.parseColor("#9E1B32");
                if (type == 3) return Color.parseColor("#000000");
                if (type == 4) return Color.parseColor("#FFFFFF");
            case 3:
                if (type == 0) return Color.parseColor("#303030");
                if (type == 1) return Color.parseColor("#000000");
                if (type == 2) return Color.parseColor("#04a470");
                if (type == 3) return Color.parseColor("#FFFFFF");
                if (type == 4) return  Color.parseColor("#000000");
            case 4:
                if (type == 0) return Color.parseColor("#303030");
                if (type == 1) return Color.parseColor("#000000");
                if (type == 2) return Color.parseColor("#FF7E00");
                if (type == 3) return Color.parseColor("#FFFFFF");
                if (type == 4) return  Color.parseColor("#000000");
        }
        // Reached when theme is not one of the five names.
        return 0;
    }

    /**
     * The name is persisted before the colours are recomputed, so after a call with a known name
     * the stored choice and the fields agree. With an unknown name the name is still stored, but
     * no case runs and every field keeps its previous value.
     */
    public static void updateTheme(String theme){
        SharedPreferencesUtilities.storeTheme(theme);
        // apply() writes the preference asynchronously; the colour fields below are set without
        // waiting for it.
        MainActivity.spEditor.putString("theme", theme).apply();
        int id = -1;
        switch (theme){
            case "Default":
                id = 0;
                break;
            case "Cerulean":
                id = 1;
                break;
            case "Crimson":
                id = 2;
                break;
            case "Amazon":
                id = 3;
                break;
            case "Amber":
                id = 4;
                break;
        }
        // Each case assigns all thirteen fields, so switching theme never leaves a colour from the
        // previous theme behind. Cases 0 to 2 share every value except AccentColor and
        // buttonMainBackgroundColor. Cases 3 and 4 likewise share everything except those two.
        switch (id){
            case 0:
                backgroundMainColor = Color.parseColor("#FFFFFF");
                backgroundSecondaryColor = Color.parseColor("#f1f1f1");
                AccentColor = Color.parseColor("#000000");
                divider_color = Color.parseColor("#d1d1d1");
                textMainColor = Color.parseColor("#000000");
                textSecondaryColor = Color.parseColor("#535353");
                iconColor = Color.parseColor("#000000");
                dialogBackgroundColor = Color.parseColor("#f1f1f1");
                buttonMainBackgroundColor = Color.parseColor("#303030");
                buttonMainTextColor = Color.parseColor("#FFFFFF");
                buttonSecondaryBackgroundColor = Color.parseColor("#FFFFFF");
                buttonSecondaryTextColor = Color.parseColor("#000000");
                hintColor = Color.parseColor("#808080");
                break;
            case 1:
                Log.i("Changes", "Active");
                backgroundMainColor = Color.parseColor("#FFFFFF");
                backgroundSecondaryColor = Color.parseColor("#f1f1f1");
                AccentColor = Color.parseColor("#007BA7");
                divider_color = Color.parseColor("#d1d1d1");
                textMainColor = Color.parseColor("#000000");
                textSecondaryColor = Color.parseColor("#535353");
                iconColor = Color.parseColor("#000000");
                dialogBackgroundColor = Color.parseColor("#f1f1f1");
                buttonMainBackgroundColor = Color.parseColor("#007BA7");
                buttonMainTextColor = Color.parseColor("#FFFFFF");
                buttonSecondaryBackgroundColor = Color.parseColor("#FFFFFF");
                buttonSecondaryTextColor = Color.parseColor("#000000");
                hintColor = Color.parseColor("#808080");
                break;
            case 2:
                backgroundMainColor = Color.parseColor("#FFFFFF");
                backgroundSecondaryColor = Color.parseColor("#f1f1f1");
                AccentColor = Color.parseColor("#B31B1B");
                divider_color = Color.parseColor("#d1d1d1");
                textMainColor = Color.parseColor("#000000");
                textSecondaryColor = Color.parseColor("#535353");
                iconColor = Color.parseColor("#000000");
                dialogBackgroundColor = Color.parseColor("#f1f1f1");
                buttonMainBackgroundColor = Color.parseColor("#B31B1B");
                buttonMainTextColor = Color.parseColor("#FFFFFF");
                buttonSecondaryBackgroundColor = Color.parseColor("#FFFFFF");
                buttonSecondaryTextColor = Color.parseColor("#000000");
                hintColor = Color.parseColor("#808080");
                break;
            case 3:
                backgroundMainColor = Color.parseColor("#000000");
                backgroundSecondaryColor = Color.parseColor("#303030");
                AccentColor = Color.parseColor("#04a470");
                divider_color = Color.parseColor("#d1d1d1");
                textMainColor = Color.parseColor("#FFFFFF");
                textSecondaryColor = Color.parseColor("#FFFFFF");
                iconColor = Color.parseColor("#FFFFFF");
                dialogBackgroundColor = Color.parseColor("#303030");
                buttonMainBackgroundColor = Color.parseColor("#04a470");
                buttonMainTextColor = Color.parseColor("#000000");
                buttonSecondaryBackgroundColor = Color.parseColor("#000000");
                buttonSecondaryTextColor = Color.parseColor("#FFFFFF");
                hintColor = Color.parseColor("#808080");
                break;
            case 4:
                backgroundMainColor = Color.parseColor("#000000");
                backgroundSecondaryColor = Color.parseColor("#303030");
                AccentColor = Color.parseColor("#ED872D");
                divider_color = Color.parseColor("#d1d1d1");
                textMainColor = Color.parseColor("#FFFFFF");
                textSecondaryColor = Color.parseColor("#FFFFFF");
                iconColor = Color.parseColor("#FFFFFF");
                dialogBackgroundColor = Color.parseColor("#303030");
                buttonMainBackgroundColor = Color.parseColor("#ED872D");
                buttonMainTextColor = Color.parseColor("#000000");
                buttonSecondaryBackgroundColor = Color.parseColor("#000000");
                buttonSecondaryTextColor = Color.parseColor("#FFFFFF");
                hintColor = Color.parseColor("#808080");
                break;
        }
    }

}
