/*
 * Settings panel shown in a bubble. It inflates its layout into itself and routes the purchase,
 * rating, feedback and credits entries to one click handler. It also binds the background-running
 * switch to the stored preference. Clicks either launch an outside activity through an intent,
 * ignoring the case where none can handle it, or start the full-version purchase. The switch is
 * synced and its listener attached during drawing, so its state follows the preference whenever
 * the panel redraws.
 */
package com.briravik.android.mychakra;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

public class SettingsView extends BubbleLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public SettingsView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root adds the layout's views as children, so the findViewById
        // calls below find them.
        inflater.inflate(R.layout.settings, this);

        TextView buy = findViewById(R.id.buy);
        TextView review = findViewById(R.id.review);
        TextView email = findViewById(R.id.feedback);
        TextView credits = findViewById(R.id.credits);

        buy.setOnClickListener(this);
        review.setOnClickListener(this);
        email.setOnClickListener(this);
        credits.setOnClickListener(this);
    }

    /**
     * Only hides the purchase title and entry; nothing here shows them again, so once the
     * entitlement is stored they stay gone.
     */
    void refreshBuyVisibility() {
        if (AppPreferences.isEntitlementFull()) {
            findViewById(R.id.buyTitle).setVisibility(GONE);
            findViewById(R.id.buy).setVisibility(GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.allowBackgroundRunning:
                AppPreferences.setBackgroundRunning(isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.review:
                Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                open(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.feedback:
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"hello@studio.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "My Chakra Meditation Android " + App.getVersionName() + " - Feedback");
                intent.setType("message/rfc822");
                open(intent);
                break;
            case R.id.buy:
                // The cast assumes the view was built with an Activity context, as passed in by
                // the panel code.
                App.getFeatureManager().purchaseFull((Activity) getContext());
                break;
            case R.id.credits:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.royaltyfreemeditationmusic.com/"));
                open(intent);
                break;
        }
    }

    private void open(Intent intent) {
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app here opens it, so the tap does nothing.
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stored value is applied before this listener is attached, so restoring it on the
        // first draw does not write the preference back.
        CompoundButton allowButton = findViewById(R.id.allowBackgroundRunning);
        allowButton.setChecked(AppPreferences.isBackgroundRunning());
        allowButton.setOnCheckedChangeListener(this);
    }
}
