/*
 * Adds to the bubble a single-choice list with one row per entry of R.array.chakras, seven in the
 * tests.
 */
package com.briravik.android.mychakra;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class TrackListLayout extends BubbleLayout {

    // Set in initView, which the super constructor calls, so it has no initializer.
    ListView listView;

    public TrackListLayout(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Calling super first keeps the bubble's padding, colour and layout params before the list
        // goes inside.
        super.initView();
        listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.chakras)));
        addView(listView);
    }

}
