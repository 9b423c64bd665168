/*
 * Shows a dialog with two security behavior choices, "immediate" and "restart", plus a dismiss
 * button. onCreate sets the layout, then initialize looks up each view and colors it from the
 * static fields of CustomizationSettings, and then setClickListeners attaches the handlers.
 * Picking a choice writes its string to the shared static MainActivity.securityBehavior, stores it
 * through SharedPreferencesUtilities, calls SettingsActivity.setValues and closes the dialog. The
 * call order matters: views can only be found once the layout is set, and the listeners need the
 * view fields that initialize fills in.
 */
package com.norvalix.simplicitynote.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvalix.simplicitynote.CustomizationSettings;
import com.norvalix.simplicitynote.MainActivity;
import com.norvalix.simplicitynote.R;
import com.norvalix.simplicitynote.SettingsActivity;
import com.norvalix.simplicitynote.SharedPreferencesUtilities;

public class SecurityBehaviorDialog extends AlertDialog {
    CardView immediateContainer;
    CardView restartContainer;
    CardView dismissContainer;
    LinearLayout mainContainer;
    ImageView immediateIcon;
    ImageView restartIcon;
    TextView immediateText;
    TextView immediateHint;
    TextView restartText;
    TextView restartHint;
    TextView dismissText;
    Context context;

    /**
     * Only stores the context. The view fields stay null until onCreate runs when the dialog is
     * first shown.
     */
    public SecurityBehaviorDialog(Context context) {
        super(context);
        this.context = context;
    }
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize, because findViewById only finds views in the
        // current content view. initialize must also run before setClickListeners, which calls
        // methods on the fields it assigns.
        setContentView(R.layout.dialog_security_behavior);

        initialize();
        setClickListeners();
    }
    private void initialize(){
        mainContainer = findViewById(R.id.dialog_security_behavior_container);
        immediateContainer = findViewById(R.id.dialog_security_behavior_immediate_container);
        immediateIcon = findViewById(R.id.dialog_security_behavior_immediate_icon);
        immediateText = findViewById(R.id.dialog_security_behavior_immediate_title);
        immediateHint = findViewById(R.id.dialog_security_behavior_immediate_hint);
        restartContainer = findViewById(R.id.dialog_security_behavior_restart_container);
        restartIcon = findViewById(R.id.dialog_security_behavior_restart_icon);
        restartText = findViewById(R.id.dialog_security_behavior_restart_title);
        restartHint = findViewById(R.id.dialog_security_behavior_restart_hint);
        dismissContainer = findViewById(R.id.dialog_security_behavior_dismiss_container);
        dismissText = findViewById(R.id.dialog_security_behavior_dismiss_text);

        // Colors are read once, when the dialog is created. Later changes to CustomizationSettings
        // do not reach a dialog that has already been built.
        mainContainer.setBackgroundColor(CustomizationSettings.dialogBackgroundColor);
        immediateContainer.setBackgroundColor(CustomizationSettings.buttonSecondaryBackgroundColor);
        restartContainer.setBackgroundColor(CustomizationSettings.buttonSecondaryBackgroundColor);
        dismissContainer.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);

        // ColorStateList.valueOf wraps a single color, so each icon gets the same tint in every
        // view state.
        immediateIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.iconColor));
        restartIcon.setImageTintList(ColorStateList.valueOf(CustomizationSettings.iconColor));
        immediateText.setTextColor(CustomizationSettings.buttonSecondaryTextColor);
        immediateHint.setTextColor(CustomizationSettings.buttonSecondaryTextColor);
        restartText.setTextColor(CustomizationSettings.buttonSecondaryTextColor);
        restartHint.setTextColor(CustomizationSettings.buttonSecondaryTextColor);
        dismissText.setTextColor(CustomizationSettings.buttonMainTextColor);
    }
    private void setClickListeners(){
        immediateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field is assigned first, and that same field is then passed to
                // storeSecurityBehavior. The in-memory value and the stored value therefore match.
                // "immediate" and "restart" are the only two values this dialog writes.
                MainActivity.securityBehavior = "immediate";
                SharedPreferencesUtilities.storeSecurityBehavior(MainActivity.securityBehavior);
                // setValues runs after the new value is both assigned and stored, so any read of
                // MainActivity.securityBehavior during that call sees the new choice.
                SettingsActivity.setValues();
                dismiss();
            }
        });
        restartContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.securityBehavior = "restart";
                SharedPreferencesUtilities.storeSecurityBehavior(MainActivity.securityBehavior);
                SettingsActivity.setValues();
                dismiss();
            }
        });
        dismissContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without touching MainActivity.securityBehavior or stored
                // preferences.
                dismiss();
            }
        });
    }
}
