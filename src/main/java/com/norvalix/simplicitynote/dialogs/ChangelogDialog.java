/*
 * Shows the changelog in a dialog. onCreate inflates the layout, initialize looks up the views and
 * colours them from CustomizationSettings, and tapping the dismiss card closes the dialog.
 * initialize has to run before the listener is attached, because it is what fills
 * dismissContainer.
 */
package com.norvalix.simplicitynote.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvalix.simplicitynote.CustomizationSettings;
import com.norvalix.simplicitynote.R;

public class ChangelogDialog extends AlertDialog {
  Context context;

  LinearLayout mainContainer;
  LinearLayout contentContainer;
  CardView dismissContainer;
  TextView title;
  TextView content;
  TextView dismiss;

  public ChangelogDialog(Context context) {
    super(context);
    this.context = context;
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_changelog);

    initialize();

    // The dismiss card is the only view that gets a listener here.
    dismissContainer.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  private void initialize() {
    mainContainer = findViewById(R.id.dialog_changelog_main_container);
    contentContainer = findViewById(R.id.dialog_changelog_content_container);
    dismissContainer = findViewById(R.id.dialog_changelog_dismiss_container);
    title = findViewById(R.id.dialog_changelog_title);
    content = findViewById(R.id.dialog_changelog_content);
    dismiss = findViewById(R.id.dialog_changelog_dismiss);

    mainContainer.setBackgroundColor(CustomizationSettings.dialogBackgroundColor);
    // The content area uses backgroundMainColor rather than dialogBackgroundColor, so it follows
    // the main background setting instead of the dialog frame's.
    contentContainer.setBackgroundColor(CustomizationSettings.backgroundMainColor);
    dismiss.setTextColor(CustomizationSettings.buttonMainTextColor);
    dismissContainer.setCardBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
    title.setTextColor(CustomizationSettings.textMainColor);
    content.setTextColor(CustomizationSettings.textMainColor);
  }
}
