/*
 * Drives the real activities under Robolectric through the toolbar: opening panels, picking
 * chakras, toggling repeat and background running, following settings links and buying. Tracks are
 * registered with ShadowMediaPlayer before each test so MediaPlayer.create can prepare them, and
 * click idles the main looper so work the click posts finishes before asserting. Preferences
 * written on one screen are read back by screens built later in the same test.
 */
package com.briravik.android.mychakra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.android.billing.StoreBilling;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Before
    public void registerTracks() {
        for (int track : MeditationActivity.TRACKS) {
            // The shadow player needs MediaInfo for a data source before it can prepare it; each
            // track gets 60000 ms of length and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(track(track), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    private static DataSource track(int resource) {
        // Builds the same resource URI that MediaPlayer.create(context, resId) uses, so
        // getDataSource comparisons match.
        return DataSource.toDataSource("android.resource://com.briravik.android.mychakra/" + resource);
    }

    private static ToolbarFragment toolbar(ActivityController<? extends Activity> controller) {
        // setup runs create, start, postCreate, resume and visible, so the fragment's view and
        // panels exist on return.
        return (ToolbarFragment) controller.setup().get().getFragmentManager().findFragmentById(R.id.toolbar);
    }

    private static ToolbarFragment start(Class<? extends Activity> type, int chakra) {
        // MainActivity ignores the extra; MeditationActivity reads it as its 1-based chakra.
        return toolbar(Robolectric.buildActivity(type, new Intent().putExtra("chakra", chakra)));
    }

    private static ToolbarFragment main() {
        return start(MainActivity.class, 0);
    }

    private static void click(View view) {
        view.performClick();
        // Runs work the click posted to the main looper before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTitleAndToolbarWithRepeatHidden() {
        ToolbarFragment toolbar = main();
        assertEquals("My Chakra Meditation", toolbar.getActivity().getActionBar().getTitle());
        assertTrue(toolbar.musicButton.isShown());
        // INVISIBLE rather than GONE keeps the repeat button's slot in the toolbar.
        assertEquals(View.INVISIBLE, toolbar.repeatButton.getVisibility());
    }

    @Test
    public void musicButtonTogglesChakraListAndRepeatButton() {
        ToolbarFragment toolbar = main();
        click(toolbar.musicButton);
        TrackListLayout list = toolbar.panels.chakraListPanel;
        assertTrue(list.isShown() && toolbar.repeatButton.isShown());
        // Seven rows, one per entry of R.array.chakras.
        assertEquals(7, list.listView.getCount());
        click(toolbar.musicButton);
        assertFalse(list.isShown() || toolbar.repeatButton.isShown());
    }

    @Test
    public void pickingChakraOnMainScreenOpensMeditation() {
        ToolbarFragment toolbar = main();
        click(toolbar.musicButton);
        // Position 2 is the third chakra, so the started activity should be titled Solar Plexus
        // and load chakra3.
        toolbar.panels.chakraListPanel.listView.performItemClick(null, 2, 2);
        Intent intent = shadowOf(toolbar.getActivity()).getNextStartedActivity();
        assertEquals(MeditationActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so it is launched by hand.
        MeditationActivity meditation = Robolectric.buildActivity(MeditationActivity.class, intent).setup().get();
        assertEquals("Solar Plexus", meditation.getTitle());
        assertEquals(track(R.raw.chakra3), shadowOf(meditation.player).getDataSource());
        assertTrue(meditation.player.isPlaying());
    }

    @Test
    public void pickingChakraInsideMeditationSwitchesInPlace() {
        ToolbarFragment toolbar = start(MeditationActivity.class, 5);
        MeditationActivity activity = (MeditationActivity) toolbar.getActivity();
        MediaPlayer first = activity.player;
        click(toolbar.musicButton);
        ListView listView = toolbar.panels.chakraListPanel.listView;
        // Chakra 5 appears as checked position 4 in the 0-based list.
        assertEquals(4, listView.getCheckedItemPosition());
        listView.performItemClick(null, 1, 1);
        assertEquals("Sacral", activity.getTitle());
        // END shows startChakra released the old player before creating the new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(track(R.raw.chakra2), shadowOf(activity.player).getDataSource());
    }

    @Test
    public void repeatToggleIsStoredAndLoopsNextTrack() {
        ToolbarFragment toolbar = start(MeditationActivity.class, 1);
        MeditationActivity activity = (MeditationActivity) toolbar.getActivity();
        // Repeat is off at first, so the first track does not loop.
        assertFalse(activity.player.isLooping());
        click(toolbar.musicButton);
        click(toolbar.repeatButton);
        assertTrue(AppPreferences.isRepeat() && toolbar.repeatButton.isSelected());
        // A freshly built main screen reads the stored preference, so its repeat button starts
        // selected.
        assertTrue(main().repeatButton.isSelected());
        // Looping only changes for a newly picked track, hence the item click before the check.
        toolbar.panels.chakraListPanel.listView.performItemClick(null, 1, 1);
        assertTrue(activity.player.isLooping());
        click(toolbar.repeatButton);
        assertFalse(AppPreferences.isRepeat());
    }

    @Test
    public void settingsButtonTogglesSettingsPanelOnePanelAtATime() {
        ToolbarFragment toolbar = main();
        click(toolbar.settingsButton);
        click(toolbar.musicButton);
        assertFalse(toolbar.panels.settingsPanel.isShown() || toolbar.settingsButton.isSelected());
        click(toolbar.settingsButton);
        assertTrue(toolbar.panels.settingsPanel.isShown());
        assertFalse(toolbar.panels.chakraListPanel.isShown() || toolbar.repeatButton.isShown());
        click(toolbar.settingsButton);
        assertFalse(toolbar.panels.settingsPanel.isShown());
    }

    @Test
    public void backgroundRunningSwitchDecidesWhetherTrackPlaysOn() {
        ActivityController<MeditationActivity> controller = Robolectric.buildActivity(MeditationActivity.class);
        // Built without an extra, so getIntExtra falls back to chakra 1.
        ToolbarFragment toolbar = toolbar(controller);
        click(toolbar.settingsButton);
        toolbar.panels.settingsPanel.draw(new Canvas());
        CompoundButton allow = toolbar.panels.settingsPanel.findViewById(R.id.allowBackgroundRunning);
        // Background running starts allowed, so pausing leaves the track playing.
        assertTrue(allow.isChecked());
        assertTrue(controller.pause().get().player.isPlaying());
        allow.setChecked(false);
        assertFalse(AppPreferences.isBackgroundRunning());
        // Once disallowed, pause stops playback and the following resume starts it again.
        assertFalse(controller.resume().pause().get().player.isPlaying());
        assertTrue(controller.resume().get().player.isPlaying());
    }

    @Test
    public void reviewFeedbackAndCreditsOpenTheirPages() {
        ToolbarFragment toolbar = main();
        click(toolbar.settingsButton);
        assertEquals("market://details?id=com.briravik.android.mychakra", opened(toolbar, R.id.review).getDataString());
        assertEquals("My Chakra Meditation Android 1.0 - Feedback",
                opened(toolbar, R.id.feedback).getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://www.royaltyfreemeditationmusic.com/", opened(toolbar, R.id.credits).getDataString());
        // From here startActivity throws ActivityNotFoundException for intents no activity
        // handles, so these clicks run with that check on and must not fail the test.
        shadowOf(toolbar.getActivity().getApplication()).checkActivities(true);
        opened(toolbar, R.id.review);
        opened(toolbar, R.id.feedback);
        opened(toolbar, R.id.credits);
    }

    private static Intent opened(ToolbarFragment toolbar, int row) {
        toolbar.panels.settingsPanel.findViewById(row).performClick();
        // Takes the oldest started intent not yet read, or null if the click started nothing.
        return shadowOf(toolbar.getActivity()).getNextStartedActivity();
    }

    @Test
    public void buyStoresEntitlementOnlyWhenPaid() {
        ToolbarFragment toolbar = main();
        click(toolbar.settingsButton);
        View buy = toolbar.panels.settingsPanel.findViewById(R.id.buy);
        buy.performClick();
        // The billing object stored in FeatureManager answers unpaid here, so nothing is stored.
        assertFalse(AppPreferences.isEntitlementFull());
        // Replacing the package-visible billing field makes the next purchase count as paid.
        App.getFeatureManager().billing = new StoreBilling() {
            @Override
            public boolean purchase(Activity activity, String product) {
                return true;
            }
        };
        buy.performClick();
        assertTrue(AppPreferences.isEntitlementFull());
        // Closing and reopening the panel refreshes it, after which buy is hidden for an entitled
        // user.
        click(toolbar.settingsButton);
        click(toolbar.settingsButton);
        assertEquals(View.GONE, buy.getVisibility());
    }

}
