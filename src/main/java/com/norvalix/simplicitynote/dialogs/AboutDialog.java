/*
 * Shows the app information dialog. It inflates a layout of five cards plus a dismiss button and
 * colours every card, title, description and icon from CustomizationSettings. It then wires three
 * of the cards to actions. The bug card opens a chooser to compose an email, the rate card opens
 * the app's store page, and the changelog card closes this dialog and opens ChangelogDialog.
 * onCreate must run initialize before setClickListeners, because the listeners attach to views
 * that initialize looks up.
 */
package com.norvalix.simplicitynote.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvalix.simplicitynote.BuildConfig;
import com.norvalix.simplicitynote.CustomizationSettings;
import com.norvalix.simplicitynote.R;

public class AboutDialog extends AlertDialog {
  /**
   * Used by the click handlers to read string resources and to start activities or the next
   * dialog.
   */
  Context context;

  LinearLayout mainContainer;
  CardView dismissContainer;
  /**
   * These four arrays are parallel: one index refers to one card and its title, description and
   * icon, in the order version, bug, rate, changelog, developer.
   */
  CardView[] containers = new CardView[5];
  TextView[] titles = new TextView[5];
  TextView[] descriptions = new TextView[5];
  ImageView[] icons = new ImageView[5];
  TextView dismiss;

  public AboutDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_app_information);

    initialize();
    setClickListeners();
  }

  private void initialize() {
    mainContainer = findViewById(R.id.dialog_app_info_main_container);
    dismissContainer = findViewById(R.id.dialog_app_info_dismiss_container);
    containers[0] = findViewById(R.id.dialog_app_info_version_container);
    containers[1] = findViewById(R.id.dialog_app_info_bug_container);
    containers[2] = findViewById(R.id.dialog_app_info_rate_container);
    containers[3] = findViewById(R.id.dialog_app_info_changelog_container);
    containers[4] = findViewById(R.id.dialog_app_info_developer_container);
    titles[0] = findViewById(R.id.dialog_app_info_version);
    titles[1] = findViewById(R.id.dialog_app_info_bug);
    titles[2] = findViewById(R.id.dialog_app_info_rate);
    titles[3] = findViewById(R.id.dialog_app_info_changelog);
    titles[4] = findViewById(R.id.dialog_app_info_developer);
    descriptions[0] = findViewById(R.id.dialog_app_info_version_text);
    descriptions[1] = findViewById(R.id.dialog_app_info_bug_text);
    descriptions[2] = findViewById(R.id.dialog_app_info_rate_text);
    descriptions[3] = findViewById(R.id.dialog_app_info_changelog_text);
    descriptions[4] = findViewById(R.id.dialog_app_info_developer_text);
    icons[0] = findViewById(R.id.dialog_app_info_version_icon);
    icons[1] = findViewById(R.id.dialog_app_info_bug_icon);
    icons[2] = findViewById(R.id.dialog_app_info_rate_icon);
    icons[3] = findViewById(R.id.dialog_app_info_changelog_icon);
    icons[4] = findViewById(R.id.dialog_app_info_developer_icon);
    dismiss = findViewById(R.id.dialog_app_info_dismiss);

    mainContainer.setBackgroundColor(CustomizationSettings.dialogBackgroundColor);
    dismiss.setTextColor(CustomizationSettings.buttonMainTextColor);
    dismissContainer.setCardBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
    // The loop is bounded by containers.length, so titles, descriptions and icons must be at least
    // that long or the loop throws an index error.
    for (int i = 0; i < containers.length; i++) {
      containers[i].setCardBackgroundColor(CustomizationSettings.buttonSecondaryBackgroundColor);
      titles[i].setTextColor(CustomizationSettings.textMainColor);
      descriptions[i].setTextColor(CustomizationSettings.textMainColor);
      icons[i].setImageTintList(ColorStateList.valueOf(CustomizationSettings.iconColor));
    }
  }

  private void setClickListeners() {
    containers[1].setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // The message/rfc822 type limits the chooser to apps that handle email messages. The
        // subject carries BuildConfig.VERSION_NAME, so each report names the build it came from.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.developer_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[Simplicity Note] Version " + BuildConfig.VERSION_NAME);
        emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.email_text));
        // Wrapping the intent in createChooser makes the user pick a mail app every time instead
        // of going to a saved default.
        context.startActivities(new Intent[]{Intent.createChooser(emailIntent, context.getString(R.string.send_email))});
      }
    });

    containers[2].setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // ACTION_VIEW on the store listing URI lets the system choose the app that opens it.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norvalix.simplicitynote"));
        context.startActivity(rateIntent);
      }
    });

    containers[3].setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This dialog is dismissed before the changelog is shown, so the two dialogs are never
        // stacked on screen.
        dismiss();
        ChangelogDialog changelogDialog = new ChangelogDialog(context);
        changelogDialog.show();
      }
    });

    // dismiss
    dismissContainer.setOnClickListener(new View.OnClickListener() {
      // Only closes the dialog; nothing is saved or returned.
      public void onClick(View v) {
        dismiss();
      }
    });
  }
}
