/*
 * Shows the app's settings screen, colours it from CustomizationSettings and fills its status
 * lines from MainActivity's static settings, opening a dialog for each option. onCreate binds the
 * views, applies colours, then fills values; theme changes and imports repeat those last two steps
 * to repaint in place. Export serializes the whole SharedPreferences map to a file in app storage
 * and hands it to a share chooser. Import reads a map back from a picked document through a
 * class-filtered ObjectInputStream, rewrites the preferences through MainActivity.spEditor and
 * reloads them.
 */
package com.norvalix.simplicitynote;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.norvalix.simplicitynote.dialogs.AboutDialog;
import com.norvalix.simplicitynote.dialogs.NoteAppearanceDialog;
import com.norvalix.simplicitynote.dialogs.SecurityBehaviorDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class SettingsActivity extends AppCompatActivity {

    Intent intent;
    LinearLayout main_frame, action_bar;
    TextView title;
    ImageView back_button, themeMainColor, themeAccentColor;
    /**
     * Index-aligned with section_titles and section_subtitles: entry i is the card holding title i
     * and subtitle i. setTheme walks all three with one index taken from section_titles, so the
     * three arrays must keep the same length, seven here.
     */
    CardView[] buttons = new CardView[7];
    TextView[] section_main_titles = new TextView[3];
    TextView[] section_titles = new TextView[7];

    /**
     * Static so the static setValues can reach it; each locateObjects call overwrites it, so it
     * points at the views of the most recently created settings screen.
     */
    static TextView[] section_subtitles = new TextView[7];

    @Override
    public void onBackPressed() {
        // Both back paths use the same pair of slide animations; overridePendingTransition right
        // after finishing replaces the default transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_slide_from_left_to_center_gentle, R.anim.activity_slide_from_center_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setttings);
        intent = getIntent();
        // Must run after setContentView and before setTheme and setValues, which use the bound
        // views without null checks.
        locateObjects();
        setTheme();
        setValues();
    }

    private void locateObjects() {

        main_frame = findViewById(R.id.settings_activity_main_frame);
        action_bar = findViewById(R.id.settings_activity_action_bar);
        title = findViewById(R.id.settings_activity_title);
        back_button = findViewById(R.id.settings_activity_back_arrow);
        themeMainColor = findViewById(R.id.settings_theme_main_color);
        themeAccentColor = findViewById(R.id.settings_theme_accent_color);
        section_main_titles[0] = findViewById(R.id.settings_activity_section_main_title_01);
        section_main_titles[1] = findViewById(R.id.settings_activity_section_main_title_02);
        section_main_titles[2] = findViewById(R.id.settings_activity_section_main_title_03);
        buttons[0] = findViewById(R.id.settings_theme_color_button);
        buttons[1] = findViewById(R.id.settings_note_preview_button);
        buttons[2] = findViewById(R.id.settings_password_button);
        buttons[3] = findViewById(R.id.settings_security_behavior_button);
        buttons[4] = findViewById(R.id.settings_backup_account_button);
        buttons[5] = findViewById(R.id.settings_backup_frequency_button);
        // Index 6 is the About row, whose ids follow a different pattern from rows 0 to 5 but
        // which is coloured the same way.
        buttons[6] = findViewById(R.id.settings_activity_about_container);
        section_titles[0] = findViewById(R.id.settings_activity_section_title_01);
        section_titles[1] = findViewById(R.id.settings_activity_section_title_02);
        section_titles[2] = findViewById(R.id.settings_activity_section_title_03);
        section_titles[3] = findViewById(R.id.settings_activity_section_title_04);
        section_titles[4] = findViewById(R.id.settings_activity_section_title_05);
        section_titles[5] = findViewById(R.id.settings_activity_section_title_06);
        section_titles[6] = findViewById(R.id.settings_activity_about);
        section_subtitles[0] = findViewById(R.id.settings_activity_section_subtitle_01);
        section_subtitles[1] = findViewById(R.id.settings_activity_section_subtitle_02);
        section_subtitles[2] = findViewById(R.id.settings_activity_section_subtitle_03);
        section_subtitles[3] = findViewById(R.id.settings_activity_section_subtitle_04);
        section_subtitles[4] = findViewById(R.id.settings_activity_section_subtitle_05);
        section_subtitles[5] = findViewById(R.id.settings_activity_section_subtitle_06);
        section_subtitles[6] = findViewById(R.id.settings_activity_about_text);

    }

    /**
     * Rewrites subtitles 0, 2 and 3 from MainActivity's static values; the other subtitles keep
     * their layout text. Subtitle 2 reads disabled when appPassword is empty and enabled
     * otherwise. Subtitle 3 reads on_restart only for the exact value "restart", so any other
     * value shows immediate.
     */
    public static void setValues() {
        if(MainActivity.appPassword.equals(""))
            section_subtitles[2].setText(R.string.disabled);
        else
            section_subtitles[2].setText(R.string.enabled);

        if(MainActivity.securityBehavior.equals("restart"))
            section_subtitles[3].setText(R.string.on_restart);
        else
            section_subtitles[3].setText(R.string.immediate);

        // The stored theme name is set as the text directly, so the row shows it as is.
        section_subtitles[0].setText(MainActivity.currentTheme);
    }

    // Set theme color based on Customization Settings class
    private void setTheme() {
        main_frame.setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
        action_bar.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        title.setTextColor(CustomizationSettings.textMainColor);
        back_button.setImageTintList(ColorStateList.valueOf(CustomizationSettings.textMainColor));
        themeMainColor.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        themeAccentColor.setBackgroundColor(CustomizationSettings.AccentColor);
        for (int i = 0; i < section_main_titles.length; i++) {
            section_main_titles[i].setTextColor(CustomizationSettings.buttonMainTextColor);
            section_main_titles[i].setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        }
        // Each row's card takes the main background colour and its title and subtitle the main
        // text colour, so a theme switch repaints every row without recreating the activity.
        for (int i = 0; i < section_titles.length; i++) {
            buttons[i].setBackgroundColor(CustomizationSettings.backgroundMainColor);
            section_titles[i].setTextColor(CustomizationSettings.textMainColor);
            section_subtitles[i].setTextColor(CustomizationSettings.textMainColor);

        }
    }

    /**
     * Same ending as the system back press: finish, then the slide-out animation.
     */
    public void onClickBack(View view) {
        finish();
        overridePendingTransition(R.anim.activity_slide_from_left_to_center_gentle, R.anim.activity_slide_from_center_to_right);
    }

    public void onClickThemeSelection(View view) {
        ThemeSelectionDialog dialog = new ThemeSelectionDialog(this);
        dialog.show();
        dialog.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog publishes its choice through the static
                // ThemeSelectionDialog.selectedTheme; choosing the current theme again changes
                // nothing and only closes the dialog.
                if(!MainActivity.currentTheme.equals(ThemeSelectionDialog.selectedTheme)) {
                    MainActivity.currentTheme = ThemeSelectionDialog.selectedTheme;
                    // updateTheme must run before setTheme so the repaint reads the new
                    // CustomizationSettings colours; setValues then shows the new theme name in
                    // subtitle 0.
                    CustomizationSettings.updateTheme(MainActivity.currentTheme);
                    Log.i("Current Theme", MainActivity.currentTheme);
                    setTheme();
                    setValues();
                }
                dialog.dismiss();
            }
        });
        dialog.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves every setting as it was.
                dialog.dismiss();
                Log.i("Current Theme", MainActivity.currentTheme);
            }
        });
    }

    public void onClickNoteAppearance(View view) {
        NoteAppearanceDialog dialog = new NoteAppearanceDialog(this);
        dialog.show();
    }

    public void onClickPassword(View view) {
        PasswordDialog dialog = new PasswordDialog(this);
        dialog.show();
    }

    public void onClickSecurityBehavior(View view) {
        SecurityBehaviorDialog dialog = new SecurityBehaviorDialog(this);
        dialog.show();
    }

    public void onClickExportNotes(View view) {
        exportUserData();
    }

    public void onClickImportNotes(View view) {
        // A confirmation dialog comes first; only its confirm button launches the file picker, and
        // the picked file arrives later in onActivityResult.
        final GeneralDialog dialog = new GeneralDialog(
                this,
                getString(R.string.import_file),
                getString(R.string.import_file_hint),
                getString(R.string.import_continue),
                getString(R.string.cancel));

        dialog.show();
        dialog.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");      //設置選取檔案的型別
                // startActivityForResult returns at once, so the dialog is dismissed while the
                // picker is still open.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.import_from)), ACTIVITY_CHOOSE_FILE);
                dialog.dismiss();
            }
        });
    }

    public void onClickAbout(View view) {
        AboutDialog dialog = new AboutDialog(this);
        dialog.show();
    }

    /**
     * Request code shared by the picker launch and onActivityResult; a result with any other code
     * falls into the failure branch.
     */
    private final int ACTIVITY_CHOOSE_FILE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick, a non-OK result or another request code all show fail_import. The
        // intent parameter here shadows the field of the same name.
        if (requestCode == ACTIVITY_CHOOSE_FILE && resultCode == RESULT_OK) {        //是否選擇，沒選擇就不會繼續
            Uri uri = intent.getData();     //得到uri
            ContentResolver contentResolver = getContentResolver();
            InputStream stream = null;
            try {
                stream = contentResolver.openInputStream(uri);

                // openInputStream can return null when the provider fails, so that case is
                // reported instead of passed on.
                if (stream == null) {
                    Toast.makeText(this, getString(R.string.fail_import), Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("open", "success!");
                    // importUserData owns the stream from here and closes it on every path.
                    importUserData(stream);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.invalid_file), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.fail_import), Toast.LENGTH_SHORT).show();
        }
    }

    private void exportUserData() {
        // Write file
        ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},666);
        // requestPermissions returns at once without waiting for the user's answer; the file below
        // goes to getFilesDir, the app's own storage.
        Date date = new Date();
        String pattern = "MMM_dd_yyyy";
        // The name carries an English month abbreviation, two-digit day and four-digit year, so
        // two exports on the same day share a name and FileOutputStream overwrites the earlier
        // file.
        String file_name  = "SimplicityNote_Backup_" + new SimpleDateFormat(pattern, Locale.ENGLISH).format(date) + ".sn";
        File output = new File(this.getFilesDir(), file_name);
        Log.i("File", String.valueOf(output));
        ObjectOutputStream objectOutputStream = null;

        try {
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(output));
            // getAll yields the whole preference map, written as one object; importUserData
            // expects exactly this shape, a Map with String keys.
            objectOutputStream.writeObject(MainActivity.sharedPreferences.getAll());
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or partial backup is not shared.
            Toast.makeText(this, getString(R.string.fail_export), Toast.LENGTH_SHORT).show();
            // The finally block still runs before this return, closing any stream that was opened.
            return;
        } finally {

            try {
                if (objectOutputStream != null) {
                    // Flushing before closing pushes buffered object data to the file; this
                    // happens on success and on failure.
                    objectOutputStream.flush();
                    objectOutputStream.close();
                }
            } catch (IOException ostEx) {
                ostEx.printStackTrace();
            }

        }

        Log.i("Exist?", String.valueOf(output.exists()));

        // Share file

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // getUriForFile resolves this authority against a provider declared for the app, and the
        // files directory must be among its configured paths, otherwise it throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this,"com.norvalix.simplicitynote.provider", output);

        shareIntent.setType("application/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The receiving app reads the private file through the content URI in EXTRA_STREAM.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.export_to)));
    }

    private void importUserData(InputStream inputStream) {
        ObjectInputStream objectInputStream = null;
        try {
            // A backup holds only the preference map and its String, Boolean and Integer values, so
            // no other class is read from the file.
            objectInputStream = new ObjectInputStream(inputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Every class descriptor in the stream passes through here: HashMap for the
                    // map, Boolean for booleans, and Integer with its serializable superclass
                    // Number for ints. Strings are stored as string records and never reach
                    // resolveClass. Any other name ends the read with InvalidClassException, which
                    // the inner catch turns into an invalid_file toast.
                    if (!Arrays.asList("java.util.HashMap", "java.lang.Boolean", "java.lang.Integer", "java.lang.Number").contains(desc.getName()))
                        throw new InvalidClassException(desc.getName(), "not part of a backup");
                    return super.resolveClass(desc);
                }
            };

            try {
                // The cast assumes the top object is a Map; HashMap is the only map class let
                // through above.
                Map<?, ?> entries = (Map<?, ?>) objectInputStream.readObject();
                // The clear stays pending until the first apply below, so the imported entries
                // replace the existing preferences instead of merging with them.
                MainActivity.spEditor.clear();
                for (Map.Entry<?, ?> entry : entries.entrySet()) {
                    // SharedPreferences keys are Strings; values of any type other than String,
                    // Boolean and Integer are skipped.
                    String key = (String)entry.getKey();
                    Object valueObject = entry.getValue();
                    if (valueObject instanceof String) {
                        String value = (String) valueObject;
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so loadUserData below already sees each entry.
                        MainActivity.spEditor.putString(key, value).apply();
                    } else if (valueObject instanceof Boolean) {
                        boolean value = (Boolean) valueObject;
                        MainActivity.spEditor.putBoolean(key, value).apply();
                    } else if (valueObject instanceof  Integer ) {
                        int value = (Integer) valueObject;
                        MainActivity.spEditor.putInt(key, value).apply();
                    }
                }
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.invalid_file), Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            // Reached when the ObjectInputStream constructor fails on the stream header, as for a
            // file that is not a Java serialization stream; objectInputStream then stays null.
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.invalid_file), Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if(objectInputStream != null) {
                    // Runs whenever the header was read, even if reading the entries failed,
                    // reloading the app's values from preferences before the screen is refreshed.
                    SharedPreferencesUtilities.loadUserData();

                    // Update setting activity
                    setValues();
                    setTheme();

                    // Closing the ObjectInputStream also closes the wrapped picker stream; the
                    // else branch closes that stream directly when no wrapper was built.
                    objectInputStream.close();
                } else {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
