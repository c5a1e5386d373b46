/*
 * Full-screen page that shows one of three agreement texts read from raw resources, chosen by the
 * "type" intent extra. readAbout reads a resource as UTF-8 into a string. onCreate picks the
 * resource from the type and the Google Play flag, and outside Google Play it also replaces
 * "${app_name}" with the name extra.
 */
package com.mirevik.protocal;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class UserProtocolActivity extends AppCompatActivity {
    /**
     * Values for the TYPE extra; any other value matches no case and leaves the text view as the
     * layout set it.
     */
    public static final int User_Agreement = 1;
    public static final int Child_Agreement = 2;
    public static final int Privacy_Agreement = 3;
    public static final String TYPE = "type";
    public static final String IsGooglePlay = "isGooglePlay";
    public static final String AppName = "appName";
    public static final String PrivacyAgreementRawId = "privacyAgreementRawId";

    public int type = User_Agreement;
    String appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        TextView tv = findViewById(R.id.tv_pro_about);

        appName = getIntent().getStringExtra(AppName);
        // Used when the caller passes no app name.
        if (appName == null)
            appName = "SampleSoft";

        boolean isGooglePlay = getIntent().getBooleanExtra(IsGooglePlay, false);

        int type = getIntent().getIntExtra(TYPE, User_Agreement);

        // Read only for the privacy agreement outside Google Play, and R.raw.safe when the extra
        // is absent.
        int safeRawId = getIntent().getIntExtra(PrivacyAgreementRawId, R.raw.safe);

        switch (type) {
            case User_Agreement:
                // Google Play texts skip the "${app_name}" replacement; the child agreement uses
                // the same file in both builds, so its name is always replaced.
                if (isGooglePlay) {
                    tv.setText(readAbout(R.raw.agreement_googleplay));
                } else {
                    tv.setText(readAbout(R.raw.agreement).replace("${app_name}", appName));
                }
                break;
            case Child_Agreement:
                tv.setText(readAbout(R.raw.child_agreement).replace("${app_name}", appName));
                break;
            case Privacy_Agreement:
                if (isGooglePlay) {
                    tv.setText(readAbout(R.raw.safe_googleplay));
                } else {
                    tv.setText(readAbout(safeRawId).replace("${app_name}", appName));
                }
                break;
        }

    }

    /**
     * Appends the line separator after every line, so the text ends with one; an empty resource
     * gives an empty string. On an IOException the stack trace is printed and the partial text
     * read so far is returned.
     */
    private String readAbout(int agreementRawId) {
        BufferedReader reader = null;
        StringBuilder about = new StringBuilder();

        try {
            reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(agreementRawId), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                about.append(line).append(System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return about.toString();
    }

    @Override
    public void onBackPressed() {
        // Closes the activity first, then lets the default back handling run.
        finish();
        super.onBackPressed();
    }
}
