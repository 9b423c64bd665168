/*
 * Shows a themed two-button message dialog whose title, description and button labels are passed
 * to the constructor. The constructor only stores the four strings. When the dialog is first
 * shown, Android runs onCreate, which inflates the layout, looks up the views, fills in the text
 * and colours them from the static CustomizationSettings values. Cancel dismisses the dialog;
 * confirm is only labelled and coloured within this class.
 */
package com.norvalix.simplicitynote;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GeneralDialog extends AlertDialog
{
    /**
     * Kept as plain strings because the text views exist only after onCreate has inflated the
     * layout.
     */
    private String title_text;
    private String description_text;
    private String confirm_text;
    private String cancel_text;
    private LinearLayout dialogContainer;
    private LinearLayout textContainer;
    TextView title;
    TextView description;
    TextView confirm;
    TextView cancel;
    Context activity;

    public GeneralDialog(Context context, String title_text, String description_text, String confirm_text, String cancel_text)
    {
        super(context);
        activity = context;
        this.title_text = title_text;
        this.description_text = description_text;
        this.confirm_text = confirm_text;
        this.cancel_text = cancel_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.dialog_general);

        dialogContainer = findViewById(R.id.dialog_general_main_container);
        textContainer = findViewById(R.id.dialog_general_text_container);
        title = findViewById(R.id.dialog_general_title);
        description = findViewById(R.id.dialog_general_description);
        confirm = findViewById(R.id.alert_dialog_general_confirm);
        cancel = findViewById(R.id.alert_dialog_general_cancel);

        title.setText(title_text);
        description.setText(description_text);
        confirm.setText(confirm_text);
        cancel.setText(cancel_text);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        // Runs last because it colours the views looked up above. The colours are read once, when
        // this dialog object is created, so the object keeps them even if the theme changes later.
        setTheme();
    }

    private void setTheme()
    {
        dialogContainer.setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
        textContainer.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        title.setTextColor(CustomizationSettings.textMainColor);
        description.setTextColor(CustomizationSettings.textMainColor);
        confirm.setTextColor(CustomizationSettings.buttonMainTextColor);
        confirm.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        cancel.setTextColor(CustomizationSettings.buttonMainTextColor);
        cancel.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
    }

}
