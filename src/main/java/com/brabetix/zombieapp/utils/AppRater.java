/*
 * Decides at each launch whether to show the rating dialog and keeps its state in the "apprater"
 * preferences. That state is a launch counter, a NEVER flag that ends prompting, and a LATER flag
 * that switches the threshold from the first_launch resource to the reminder resource.
 * app_launched must run first, because it stores the activity in the static ctx that
 * showRateDialog and performAppReview use. The dialog's buttons write back through the same editor
 * that app_launched created.
 */
package com.brabetix.zombieapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.brabetix.zombieapp.R;
import com.brabetix.zombieapp.delegates.IApprateCallBacks;

public class AppRater {
    /**
     * Reread from a resource on every app_launched call, so it matches the current LATER flag.
     */
    private static int LAUNCHES_UNTIL_PROMPT;

    private final static String LAUNCH_COUNT = "launch_count";
    private static final String LATER = "LATER";
    private static final String NEVER = "NEVER";


    private static FragmentActivity ctx;
    private static RateMyApp rate;

    public static void app_launched(Context mContext) {

        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        ctx = (FragmentActivity) mContext;
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        // Once NEVER is set by the Never or Review button, neither the counter nor the dialog runs
        // again.
        if (prefs.getBoolean(NEVER, false)) {
            return;
        }

        if(prefs.getBoolean(LATER,false))
        {
            String count=ctx.getResources().getString(R.string.reminder);
            // The resource must hold a decimal integer, or Integer.valueOf throws
            // NumberFormatException.
            LAUNCHES_UNTIL_PROMPT=Integer.valueOf(count);
        }
        else{
            String count=ctx.getResources().getString(R.string.first_launch);
            LAUNCHES_UNTIL_PROMPT = Integer.valueOf(count);
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        editor.putLong(LAUNCH_COUNT, launch_count);

        // If the threshold reads 3, the third launch since the last reset prompts, and so does
        // every launch after it until a button is pressed.
        if (launch_count >= LAUNCHES_UNTIL_PROMPT)     {
            showRateDialog(ctx, editor);
        }
        // The commit runs right after show() schedules the dialog, so the new count is saved
        // before any button can be pressed.
        editor.commit();
    }


    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        FragmentTransaction ft = ctx.getSupportFragmentManager().beginTransaction();
        // rate is reset only by Later, so until then a second call in the same process shows
        // nothing.
        if(rate == null) {
            rate = new RateMyApp();

            rate.setCancelable(false);
            rate.show(ft, "catDialog");

            rate.apprateCallBacks = new IApprateCallBacks() {
                @Override
                public void onReviewButtonPressed() {

                    // Review also sets NEVER, so the prompt stops even if the store cannot be
                    // opened.
                    if (editor != null) {
                        editor.putBoolean(NEVER, true);
                        editor.commit();
                    }
                    performAppReview();
                }

                @Override
                public void onNeverButtonPressed() {

                    if (editor != null) {
                        editor.putBoolean(NEVER, true);
                        editor.commit();
                    }
                }

                @Override
                public void onLaterButtonPressed() {

                    // Later restarts counting from 0, and from the next launch the reminder
                    // threshold applies, also in this process.
                    if (editor != null) {
                        editor.putLong(LAUNCH_COUNT, 0);
                        editor.putBoolean(LATER, true);
                        editor.commit();
                    }
                    rate = null;
                }
            };
        }
        else{
            if (rate != null && rate.isAdded()){

            }
        }
    }

    protected static void performAppReview() {

        try {
            // Opens the market: details URI for this package; if no app can handle it, a short
            // toast is shown instead.
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName())));
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, "No Google Play Store installed on device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the label from the package manager, or "Zombie" if this package's info cannot be
     * found.
     */
    public static final String getApplicationName(Context context) {

        final PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInformation;
        try {
            applicationInformation = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException exception) {
            applicationInformation = null;
        }

        final String applicationName = (String) (applicationInformation != null ? packageManager.getApplicationLabel(applicationInformation) : "Zombie");
        return applicationName;
    }


}
