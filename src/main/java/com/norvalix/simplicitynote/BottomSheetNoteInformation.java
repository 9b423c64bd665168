/*
 * Shows a bottom sheet with details of one note from the shared MainActivity.notes list: title,
 * folder, creation and modification times, word and character counts, and an estimated reading
 * time. onCreateView inflates the layout and then runs initialize, setTheme, setValues and
 * setVisibility in that order. The views must be bound before they are colored or filled. The note
 * is looked up by index on every access, so the list must still hold that position when the sheet
 * is built.
 */
package com.norvalix.simplicitynote;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetNoteInformation extends BottomSheetDialogFragment {

    Context context;
    /**
     * Index of the note in MainActivity.notes. It is also written to the arguments so it can be
     * read back in onCreateView.
     */
    Integer position;

    LinearLayout
            mainContainer,
            infoContainer,
            textInfoContainer;

    TextView
            title,
            folder,
            folderText,
            modification,
            modificationText,
            creation,
            creationText,
            words,
            wordsText,
            characters,
            charactersText,
            readtime,
            readtimeText;

    CardView
            dismissContainer;

    // The framework re-creates the sheet through this one after a rotation; the position comes
    // back from the arguments and the context from the host.
    public BottomSheetNoteInformation() {
    }

    /**
     * The context and position stored here are replaced in onCreateView, from the host activity
     * and the arguments bundle.
     */
    public BottomSheetNoteInformation(Context context, Integer position) {
        this.context = context;
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // The sheet must come from the two-argument constructor or be restored by the framework.
        // Otherwise no arguments exist, and getArguments() returns null here.
        position = getArguments().getInt("position");
        // Inflates through the host activity, not the supplied inflater, so the layout takes that
        // context's resources.
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_note_information, container, false);

        initialize(view);
        setTheme();
        setValues();
        setVisibility();

        // The dismiss card is the sheet's only close control besides the usual swipe and outside
        // tap.
        dismissContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    private void setVisibility() {
        // An empty title hides the title view completely, so it takes no space. Any other text
        // shows it.
        if (MainActivity.notes.get(position).getTitle().equals("")) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
    }

    private void setTheme() {
        // The colors are read from static fields on CustomizationSettings, so those must be loaded
        // before the sheet opens.
        mainContainer.setBackgroundColor(CustomizationSettings.backgroundSecondaryColor);
        infoContainer.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        textInfoContainer.setBackgroundColor(CustomizationSettings.backgroundMainColor);
        dismissContainer.setBackgroundColor(CustomizationSettings.buttonMainBackgroundColor);
        title.setTextColor(CustomizationSettings.textMainColor);
        folder.setTextColor(CustomizationSettings.textMainColor);
        folderText.setTextColor(CustomizationSettings.textMainColor);
        modificationText.setTextColor(CustomizationSettings.textMainColor);
        modification.setTextColor(CustomizationSettings.textMainColor);
        creationText.setTextColor(CustomizationSettings.textMainColor);
        creation.setTextColor(CustomizationSettings.textMainColor);
        words.setTextColor(CustomizationSettings.textMainColor);
        characters.setTextColor(CustomizationSettings.textMainColor);
        readtime.setTextColor(CustomizationSettings.textMainColor);
        wordsText.setTextColor(CustomizationSettings.textMainColor);
        readtimeText.setTextColor(CustomizationSettings.textMainColor);
        charactersText.setTextColor(CustomizationSettings.textMainColor);
    }

    private void initialize(View view) {
        mainContainer = view.findViewById(R.id.bottom_sheet_information_main_container);
        infoContainer = view.findViewById(R.id.bottom_sheet_information_info_container);
        textInfoContainer = view.findViewById(R.id.bottom_sheet_information_text_info_container);
        dismissContainer = view.findViewById(R.id.bottom_sheet_information_dismiss_container);
        title = view.findViewById(R.id.bottom_sheet_information_title);
        folder = view.findViewById(R.id.bottom_sheet_information_folder);
        folderText = view.findViewById(R.id.bottom_sheet_information_folder_text);
        modificationText = view.findViewById(R.id.bottom_sheet_information_modification_text);
        modification = view.findViewById(R.id.bottom_sheet_information_modificationdate);
        creationText = view.findViewById(R.id.bottom_sheet_information_creation_text);
        creation = view.findViewById(R.id.bottom_sheet_information_creationdate);
        words = view.findViewById(R.id.bottom_sheet_information_words);
        characters = view.findViewById(R.id.bottom_sheet_information_characters);
        readtime = view.findViewById(R.id.bottom_sheet_information_readtime);
        wordsText = view.findViewById(R.id.bottom_sheet_information_words_text);
        readtimeText = view.findViewById(R.id.bottom_sheet_information_readtime_text);
        charactersText = view.findViewById(R.id.bottom_sheet_information_characters_text);
    }

    private void setValues() {
        title.setText(MainActivity.notes.get(position).getTitle());
        folder.setText(MainActivity.notes.get(position).getFolder());

        // The pattern gives a 12-hour clock with an AM/PM marker. The creation time comes from
        // getDate and the modification time from getModifiedDate.
        String dateCreation = DateFormat.format("MMM dd, yyyy hh:mm aaa", MainActivity.notes.get(position).getDate()).toString();
        creation.setText(dateCreation);
        String dateModification = DateFormat.format("MMM dd, yyyy hh:mm aaa", MainActivity.notes.get(position).getModifiedDate()).toString();
        modification.setText(dateModification);

        int count = Util.countWords(MainActivity.notes.get(position).getContent());
        words.setText(String.valueOf(count));
        // The character count is the raw String length, in UTF-16 units, including spaces and line
        // breaks.
        int letters = MainActivity.notes.get(position).getContent().length();
        characters.setText(String.valueOf(letters));

        // Reading time assumes 4 words per second and never drops below 1 second. For example, 500
        // words gives 125 seconds, which is 2 minutes and 5 seconds. A 3-word note gives 0, which
        // is raised to 1.
        int timeCount = Math.max(count/4,1);
        int readTimeSeconds = timeCount%60;
        int readTimeMinutes = timeCount/60;

        String result = "";

        // The minutes part is left out when it is zero. So 125 seconds shows "2m 5s", and 45
        // seconds shows "45s".
        if (readTimeMinutes != 0) {
            result = readTimeMinutes + "m ";
        }
        result += readTimeSeconds + "s";

        readtime.setText(result);

    }


}
