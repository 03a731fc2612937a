package com.evreren.ilmkidunya.scholarships.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Says that a new version is out. Updating opens the store page and clears the AppUpdate flag;
 * "Later" only closes the popup, so it shows again on the next main page.
 */
public class Frag_PopupDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("App Update Available")
                .setMessage("A new version of Scholarships is available. Update it now?")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putBoolean("AppUpdate", false).apply();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.evreren.ilmkidunya.scholarships")));
                    }
                })
                .setNegativeButton("Later", null)
                .create();
    }
}
