// Stand-in for the rating prompt library (rating.prompt.core.RatingPrompt): counts launches and
// days in SharedPreferences and shows a rating dialog when the set conditions hold. Play's in-app
// review is not here: a rating at or above the threshold opens the app's store page.
package rating.prompt.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import rating.prompt.core.config.RatingThreshold;

public class RatingPrompt {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_LAST_SHOWN = "last_shown";
    private static final String KEY_DONE = "done";

    private final Activity activity;
    private final SharedPreferences prefs;
    private int minLaunchTimes;
    private int minDays;
    private int minLaunchTimesToShowAgain;
    private int minDaysToShowAgain;
    private RatingThreshold ratingThreshold = RatingThreshold.FOUR;

    public RatingPrompt(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("rating_prompt", Context.MODE_PRIVATE);
    }

    /**
     * No Play in-app review here; a high rating opens the store page either way.
     */
    public void enableInAppReview() {
    }

    public void setMinLaunchTimes(int minLaunchTimes) {
        this.minLaunchTimes = minLaunchTimes;
    }

    public void setMinDays(int minDays) {
        this.minDays = minDays;
    }

    public void setMinLaunchTimesToShowAgain(int minLaunchTimesToShowAgain) {
        this.minLaunchTimesToShowAgain = minLaunchTimesToShowAgain;
    }

    public void setMinDaysToShowAgain(int minDaysToShowAgain) {
        this.minDaysToShowAgain = minDaysToShowAgain;
    }

    public void setRatingThreshold(RatingThreshold ratingThreshold) {
        this.ratingThreshold = ratingThreshold;
    }

    /**
     * Counts this call as a launch. Before the first show the launches and days count from the
     * first launch, afterwards from the last show. Returns whether the dialog was shown.
     */
    public boolean showIfMeetsConditions() {
        long now = System.currentTimeMillis();
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, now);
        prefs.edit().putInt(KEY_LAUNCHES, launches).putLong(KEY_FIRST_LAUNCH, firstLaunch).apply();

        boolean shownBefore = prefs.contains(KEY_LAST_SHOWN);
        long since = shownBefore ? prefs.getLong(KEY_LAST_SHOWN, now) : firstLaunch;
        int needLaunches = shownBefore ? minLaunchTimesToShowAgain : minLaunchTimes;
        int needDays = shownBefore ? minDaysToShowAgain : minDays;
        if (prefs.getBoolean(KEY_DONE, false) || launches < needLaunches
                || now - since < needDays * DAY_MILLIS || activity.isFinishing()) {
            return false;
        }
        prefs.edit().putInt(KEY_LAUNCHES, 0).putLong(KEY_LAST_SHOWN, now).apply();
        showDialog();
        return true;
    }

    private void showDialog() {
        RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        FrameLayout container = new FrameLayout(activity);
        container.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        new AlertDialog.Builder(activity)
                .setTitle("Enjoying the app?")
                .setMessage("Please tell us how many stars it deserves.")
                .setView(container)
                .setPositiveButton("Rate", (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_DONE, true).apply();
                    if (ratingBar.getRating() >= ratingThreshold.getStars()) {
                        openStore();
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("Never", (dialog, which) -> prefs.edit().putBoolean(KEY_DONE, true).apply())
                .show();
    }

    private void openStore() {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
