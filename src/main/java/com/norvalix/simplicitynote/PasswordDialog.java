/*
 * Sets or removes the four-character app password, choosing its mode by whether
 * MainActivity.appPassword is empty when the dialog is created. onCreate inflates the layout, lets
 * the keyboard open for the entry field, then applies the colours and sets the title, hint and
 * confirm handler for that mode. A successful confirm updates MainActivity.appPassword, saves it
 * through SharedPreferencesUtilities, calls SettingsActivity.setValues and dismisses. A failed
 * confirm shows a toast and leaves the dialog open.
 */
package com.norvalix.simplicitynote;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PasswordDialog extends AlertDialog
{
    private LinearLayout dialogContainer;
    private LinearLayout textContainer;
    Context context;
    TextView title;
    EditText passwordEntry;
    TextView cancel;
    TextView confirm;


    public PasswordDialog(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password);

        dialogContainer = findViewById(R.id.dialog_password_main_container);
        textContainer = findViewById(R.id.dialog_password_text_container);
        title = findViewById(R.id.dialog_password_title);
        passwordEntry = findViewById(R.id.dialog_password_entry);
        confirm = findViewById(R.id.dialog_password_confirm);
        cancel = findViewById(R.id.dialog_password_cancel);

        confirm.setText(context.getString(R.string.confirm));
        cancel.setText(context.getString(R.string.cancel));

        // allow the soft keyboard to show for the password entry
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        passwordEntry.requestFocus();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setTheme();
        setLayout();
        setClickListeners();
    }

    private void setClickListeners()
    {
        // This check runs in onCreate, which Android calls once per dialog object, so a reused
        // instance keeps its first mode even after the password changes.
        if (MainActivity.appPassword.equals(""))
        {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the length is checked. "123" or "12345" shows the invalid toast, while
                    // any four characters, such as "1234", become the password.
                    if(passwordEntry.getText().toString().length() != 4)
                    {
                        Toast.makeText(context, R.string.invalid_password, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The static field is updated first, so the save and setValues calls that
                        // follow run with the new password already in place.
                        MainActivity.appPassword = passwordEntry.getText().toString();
                        SharedPreferencesUtilities.storePassword(MainActivity.appPassword);
                        Log.i("Password", "set");
                        SettingsActivity.setValues();
                        dismiss();
                    }
                }
            });
        }
        else
        {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal needs an exact, case-sensitive match with the current password. On
                    // success the empty string is stored, which is the value the set mode checks
                    // for next time.
                    if(passwordEntry.getText().toString().equals(MainActivity.appPassword))
                    {
                        MainActivity.appPassword = "";
                        SharedPreferencesUtilities.storePassword(MainActivity.appPassword);
                        Log.i("Password", "removed");
                        SettingsActivity.setValues();
                        dismiss();
                    }
                    else
                    {
                        Toast.makeText(context, R.string.unmatched_password, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    private void setLayout()
    {
        // Must use the same test as setClickListeners, so the title, hint and confirm action all
        // describe one mode.
        if (MainActivity.appPassword.equals(""))
        {
            title.setText(R.string.set_password);
            passwordEntry.setHint(R.string.set_password_hint);
        }
        else
        {
            title.setText(R.string.remove_password);
            passwordEntry.setHint(R.string.remove_password_hint);
        }
    }

    private void setTheme()
    {
        dialogContainer.setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
        textContainer.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        title.setTextColor(CustomizationSettings.textMainColor);
        passwordEntry.setTextColor(CustomizationSettings.textMainColor);
        passwordEntry.setHintTextColor(CustomizationSettings.hintColor);
        passwordEntry.setBackgroundTintList(ColorStateList.valueOf(CustomizationSettings.buttonMainBackgroundColor));
        confirm.setTextColor(CustomizationSettings.buttonMainTextColor);
        confirm.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        cancel.setTextColor(CustomizationSettings.buttonMainTextColor);
        cancel.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
    }

}
