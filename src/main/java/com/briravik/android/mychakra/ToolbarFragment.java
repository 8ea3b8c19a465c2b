/*
 * Wires three toolbar buttons to ToolbarPanels, built once the activity exists; the music button
 * passes the current chakra, or 0 outside MeditationActivity, so the list can mark it, and the
 * repeat button flips the stored preference and mirrors it as the button's selected state.
 */
package com.briravik.android.mychakra;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class ToolbarFragment extends Fragment implements View.OnClickListener {

    ImageButton musicButton;
    ImageButton settingsButton;
    ImageButton repeatButton;
    ToolbarPanels panels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toolbar, container, false);
        musicButton = view.findViewById(R.id.musicButton);
        settingsButton = view.findViewById(R.id.settingsButton);
        repeatButton = view.findViewById(R.id.repeatButton);
        musicButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        // Reading the preference here makes a freshly built screen show repeat as an earlier
        // screen left it.
        repeatButton.setSelected(AppPreferences.isRepeat());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ToolbarPanels looks extraContainer up in the window, which holds it only from here on.
        panels = new ToolbarPanels(getActivity(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.musicButton:
                Activity activity = getActivity();
                // Inside MeditationActivity its chakra field, e.g. 5, is passed; the tests then
                // see list position 4 checked.
                panels.toggleChakraList(activity instanceof MeditationActivity ? ((MeditationActivity) activity).chakra : 0);
                break;
            case R.id.settingsButton:
                panels.toggleSettingsPanel();
                break;
            case R.id.repeatButton:
                AppPreferences.setRepeat(!AppPreferences.isRepeat());
                repeatButton.setSelected(AppPreferences.isRepeat());
                break;
        }
    }

    /**
     * Clears the highlight of both panel buttons; repeat is untouched because its selection
     * mirrors the stored preference.
     */
    void deselectAll() {
        musicButton.setSelected(false);
        settingsButton.setSelected(false);
    }

    void showMusicButtons() {
        ToolbarPanels.setViewVisible(getActivity(), repeatButton, true);
    }

    void hideMusicButtons() {
        ToolbarPanels.setViewVisible(getActivity(), repeatButton, false);
    }

}
