/*
 * Static helpers for the screens: a connectivity check, two short toasts, and an ads consent
 * dialog whose answer SaveConsent writes to FastSave storage under two boolean keys.
 */
package com.syviza.tools.wifi.security;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.appizona.yehiahd.fastsave.FastSave;

public class CatchyClass {

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the NetworkInfo is null and the result is false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the message as a short toast; ShowSuccessToast does exactly the same.
     */
    public static void ShowErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void ShowSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks an EEA user whether ads may be personalised and records the answer, which the screens
     * read on their next resume: ADS_CONSENT_SET, and SHOW_NON_PERSONALIZE_ADS for a no.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        // Not cancelable, so back presses and outside taps leave it open and it closes only
        // through Yes or No.
        new AlertDialog.Builder(activity)
                .setTitle("Ads consent")
                .setMessage("May we show you ads that are personalised to your interests?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes allows personalised ads, so the non-personalised flag is stored as
                        // false.
                        SaveConsent(false);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No stores the non-personalised flag as true, which makes banners carry
                        // npa=1.
                        SaveConsent(true);
                    }
                })
                .show();
    }

    private static void SaveConsent(boolean non_personalized) {
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", non_personalized);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
    }
}
