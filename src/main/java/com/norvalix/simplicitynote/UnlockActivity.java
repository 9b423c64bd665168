/*
 * Holds the app behind a four-character password screen. onCreate raises the static isLockActive
 * flag, and a text watcher checks the entry on each change: once it holds exactly four characters
 * it is compared with MainActivity.appPassword, and a match clears the flag and closes this
 * screen. Pressing back also clears the flag, but calls finishAffinity, closing this activity and
 * those below it in the task instead of returning to them.
 */
package com.norvalix.simplicitynote;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

public class UnlockActivity extends AppCompatActivity {
    static boolean isLockActive = false;

    ConstraintLayout mainContainer;
    TextView title;
    EditText passwordEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);

        // Stays true while this screen is up; only a matching entry or the back button clears it.
        isLockActive = true;

        // ConstraintLayout
        mainContainer = findViewById(R.id.activity_unlock_main_container);
        // TextView
        title = findViewById(R.id.activity_unlock_title);
        // EditText
        passwordEntry = findViewById(R.id.activity_unlock_entry);

        // Apply theme to content
        mainContainer.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        title.setTextColor(CustomizationSettings.textMainColor);
        passwordEntry.setTextColor(CustomizationSettings.textMainColor);
        passwordEntry.setHintTextColor(CustomizationSettings.hintColor);
        passwordEntry.setBackgroundTintList(ColorStateList.valueOf(CustomizationSettings.buttonMainBackgroundColor));

        passwordEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only a length of exactly 4 triggers a check: typing 1, 2, 3 does nothing, 1234
                // is compared, and a fifth character is not checked until the entry is cut back to
                // four. A wrong entry stays in the field, so the user must delete characters
                // before the next attempt is checked.
                if (passwordEntry.getText().toString().length() == 4) {
                    if (passwordEntry.getText().toString().equals(MainActivity.appPassword)) {
                        Log.i("Unlock", "Windows");
                        isLockActive = false;
                        finish();
                    } else {
                        // Tell user the password is wrong
                        Toast.makeText(UnlockActivity.this, R.string.unmatched_password, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
        isLockActive = false;
    }
}
