/*
 * Manages the pop-up panels opened from the toolbar: a chakra track list and a settings panel.
 * Each panel is created once, added to a container in the activity's window and then faded in or
 * out. Only one panel is current at a time, and showing one first fades out the other. A toolbar
 * button's selected state decides whether its panel opens or closes. Picking a chakra closes the
 * list and either launches the meditation screen or switches it to the chosen chakra.
 */
package com.briravik.android.mychakra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class ToolbarPanels {

    /**
     * Width in pixels of the default display, read once in the constructor and used to place each
     * panel's pointer.
     */
    int screenWidth;
    Activity activity;
    ToolbarFragment toolbar;
    ViewGroup container;
    /**
     * The panel now shown, or null; hidden panels stay attached to the container as INVISIBLE so
     * they can be shown again.
     */
    View currentPanel;
    protected TrackListLayout chakraListPanel;
    protected SettingsView settingsPanel;

    public ToolbarPanels(Activity activity, ToolbarFragment toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.container = activity.getWindow().getDecorView().findViewById(R.id.extraContainer);
    }

    static void setViewVisible(Context context, final View view, final boolean visible) {
        // A running fade is ended first, so a fade-out can't hide a view shown again. Returns
        // early if the view is already in the target state, so repeated calls don't restart the
        // fade. Hidden means INVISIBLE here, so a GONE view would still be faded out.
        view.clearAnimation();
        if (visible && view.getVisibility() == View.VISIBLE || !visible && view.getVisibility() == View.INVISIBLE) {
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(context, visible ? R.anim.fadein : R.anim.fadeout);
        // The view becomes VISIBLE at the start so the fade-in can draw, and INVISIBLE is set only
        // at the end so the fade-out stays on screen.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (visible) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!visible) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    void hideCurrentPanel() {
        if (hasCurrentPanel()) {
            setPanelVisible(currentPanel, false);
            currentPanel = null;
        }
    }

    public void toggleChakraList(final int chakra) {
        final ImageButton button = toolbar.musicButton;
        // The button's selected state acts as the open flag: if it is selected, the list and music
        // buttons close; otherwise all buttons are cleared and the list opens.
        if (button.isSelected()) {
            button.setSelected(false);
            hideCurrentPanel();
            toolbar.hideMusicButtons();
        } else {
            toolbar.deselectAll();
            button.setSelected(true);
            if (chakraListPanel == null) {
                chakraListPanel = new TrackListLayout(activity);
                // The pointer sits 76 dp from the right edge; for example, a 1080 px screen at
                // density 3.0 gives 1080 - 228 = 852.
                chakraListPanel.pointerOffset = screenWidth - DensityUtils.dpToPx(76);
            }

            chakraListPanel.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // List positions are zero-based and chakras start at 1, so position 0 is
                    // chakra 1; setItemChecked below undoes the shift.
                    int chakra = position + 1;
                    hideCurrentPanel();
                    toolbar.hideMusicButtons();
                    toolbar.deselectAll();
                    // This compares exact classes, so a subclass of either activity does neither.
                    if (activity.getClass() == MainActivity.class) {
                        Intent intent = new Intent(activity, MeditationActivity.class);
                        intent.putExtra("chakra", chakra);
                        activity.startActivity(intent);
                    } else if (activity.getClass() == MeditationActivity.class) {
                        ((MeditationActivity) activity).startChakra(chakra);
                    }
                }
            });
            chakraListPanel.listView.setItemChecked(chakra - 1, true);

            showPanel(chakraListPanel);
            toolbar.showMusicButtons();
        }
    }

    void showPanel(View panel) {
        hideCurrentPanel();
        // The panel is added to the container only the first time; later shows reuse the attached
        // view.
        if (panel.getParent() == null) {
            container.addView(panel);
        }
        // The cast requires the container to give RelativeLayout parameters; the rules pin the
        // panel to the bottom-left corner.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        panel.setLayoutParams(params);
        setPanelVisible(panel, true);
        currentPanel = panel;
    }

    void setPanelVisible(View view, boolean visible) {
        setViewVisible(activity, view, visible);
    }

    boolean hasCurrentPanel() {
        return currentPanel != null;
    }

    public void toggleSettingsPanel() {
        ImageButton button = toolbar.settingsButton;
        if (button.isSelected()) {
            button.setSelected(false);
            hideCurrentPanel();
        } else {
            toolbar.deselectAll();
            toolbar.hideMusicButtons();
            button.setSelected(true);
            if (settingsPanel == null) {
                settingsPanel = new SettingsView(activity);
                settingsPanel.pointerOffset = screenWidth - DensityUtils.dpToPx(45);
            }
            // Checked on every opening, since the entitlement can change while the cached panel
            // lives.
            settingsPanel.refreshBuyVisibility();
            showPanel(settingsPanel);
        }
    }

}
