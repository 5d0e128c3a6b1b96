package com.evbevia.modernmansionmap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Sends the user to the app's store page, and asks on the way out whether to rate the app.
 */
public class AppRater {

    /** Offers to rate the app or to leave it; leaving finishes the activity, dismissing keeps it. */
    public static void app_launched(final Context mContext) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.app_name)
                .setMessage(R.string.rateMessage)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rateLink(mContext);
                    }
                })
                .setNegativeButton(R.string.leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) mContext).finish();
                    }
                })
                .show();
    }

    /** Opens the store app on this app's page, or the store's web page when no app takes it. */
    public static void rateLink(Context mContext) {
        String id = mContext.getPackageName();
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
