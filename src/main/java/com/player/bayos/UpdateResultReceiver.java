/*
 * Handles the status broadcast that PackageInstaller sends back for an install session. A pending
 * user action launches the system confirmation screen, and every other status is only logged under
 * one tag. It keeps no state, so each broadcast is handled on its own.
 */
package com.player.bayos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UpdateResultReceiver extends BroadcastReceiver {
    /**
     * One shared log tag, so every install outcome can be filtered from logcat together.
     */
    private static final String TAG = "BAYOS_UPDATE";

    @Override public void onReceive(Context context, Intent intent) {
        // A null intent is ignored and nothing is logged.
        if (intent == null) return;
        // A missing extra defaults to PackageInstaller.STATUS_FAILURE. No case matches
        // that value, so it falls to the default branch and is logged as a failure.
        int status = intent.getIntExtra(android.content.pm.PackageInstaller.EXTRA_STATUS,
                android.content.pm.PackageInstaller.STATUS_FAILURE);

        switch (status) {
            // The installer needs the user to approve the install, and the intent it supplies in
            // EXTRA_INTENT opens that confirmation screen.
            case android.content.pm.PackageInstaller.STATUS_PENDING_USER_ACTION:

                Intent conf = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                // If the extra is absent, nothing is started or logged and the broadcast is simply
                // dropped.
                if (conf != null) {
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK; without the flag, startActivity throws.
                    conf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Any failure to launch is caught and logged, so the receiver still returns
                    // normally.
                    try { context.startActivity(conf); } catch (Exception e) {
                        Log.e(TAG, "Impossible d'ouvrir la confirmation d'installation", e);
                    }
                }
                break;
            case android.content.pm.PackageInstaller.STATUS_SUCCESS:
                Log.i(TAG, "Installation via PackageInstaller réussie");
                break;
            case android.content.pm.PackageInstaller.STATUS_FAILURE_INVALID:
                Log.e(TAG, "APK invalide ou corrompu");
                break;
            case android.content.pm.PackageInstaller.STATUS_FAILURE_CONFLICT:
                Log.e(TAG, "Conflit de signature APK");
                break;
            case android.content.pm.PackageInstaller.STATUS_FAILURE_STORAGE:
                Log.e(TAG, "Stockage insuffisant");
                break;
            case android.content.pm.PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                Log.e(TAG, "APK incompatible avec cet appareil");
                break;
            case android.content.pm.PackageInstaller.STATUS_FAILURE_ABORTED:
                Log.w(TAG, "Installation annulée");
                break;
            case android.content.pm.PackageInstaller.STATUS_FAILURE_BLOCKED:
                Log.e(TAG, "Installation bloquée par le système");
                break;
            // Covers STATUS_FAILURE, a missing status extra and any code not listed above. The
            // optional message may be null, in which case it prints as "null": a status with no
            // message logs "... (status=<code>) : null".
            default:
                String msg = intent.getStringExtra(android.content.pm.PackageInstaller.EXTRA_STATUS_MESSAGE);
                Log.e(TAG, "Échec installation (status=" + status + ") : " + msg);
                break;
        }
    }
}
