/*
 * Builds the login tab and prefills the email from default shared preferences. When both fields
 * hold text, it passes them to LogInActivity.login, which does the sign-in itself. If either field
 * is empty, it shows a toast and makes no login call.
 */
package com.evreren.ilmkidunya.scholarships.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evreren.ilmkidunya.scholarships.R;
import com.evreren.ilmkidunya.scholarships.activities.LogInActivity;

public class Frag_Login extends Fragment {
    TextView email, password;
    Button buttonLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_login, container, false);

        email = (TextView) view.findViewById(R.id.activityLoginEtEmail);
        password = (TextView) view.findViewById(R.id.activityLoginEtPassword);
        buttonLogin = (Button) view.findViewById(R.id.activityLoginButtonLogin);

        // Password inputs on Android default to a monospace face, so resetting the typeface keeps
        // this field in the same font as the email field.
        password.setTypeface(Typeface.DEFAULT);
        // Sign-out keeps the email, so it is filled in for the next login.
        email.setText(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("email", ""));

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only truly empty strings are refused here; a field holding just spaces still
                // reaches the login call.
                if (!email.getText().toString().equals("") && !password.getText().toString().equals("")) {
                    // The text is read at click time, so edits made after the view was built are
                    // used.
                    LogInActivity.login(getActivity(), email.getText().toString(), password.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "Please Fill Out Fields ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
}
