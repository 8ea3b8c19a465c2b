/*
 * Keeps one MediaPlayer at a time: startChakra releases any previous player before creating the
 * next, so a new pick switches tracks in place, and onPause and onResume stop or restart playback
 * only when background running is off.
 */
package com.briravik.android.mychakra;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

/**
 * Plays one chakra's track, opened with the int extra "chakra" (1 to 7).
 */
public class MeditationActivity extends Activity {

    static final int[] TRACKS = {R.raw.chakra1, R.raw.chakra2, R.raw.chakra3, R.raw.chakra4, R.raw.chakra5,
            R.raw.chakra6, R.raw.chakra7};

    int chakra;
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        startChakra(getIntent().getIntExtra("chakra", 1));
    }

    void startChakra(int chakra) {
        this.chakra = chakra;
        // The chakra number is 1-based, so 3 picks index 2 of both the title array and TRACKS; 0
        // or 8 would throw ArrayIndexOutOfBoundsException.
        setTitle(getResources().getStringArray(R.array.chakras)[chakra - 1]);
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, TRACKS[chakra - 1]);
        // Looping is read once per track, so toggling repeat only affects the next started track.
        player.setLooping(AppPreferences.isRepeat());
        player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!AppPreferences.isBackgroundRunning()) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppPreferences.isBackgroundRunning()) {
            player.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

}
