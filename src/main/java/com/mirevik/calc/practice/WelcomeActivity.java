/*
 * Holds back entry to the app until the user accepts a one-time agreement dialog. onCreate reads a
 * boolean from the "config" preferences, stored under the key held in protocolVersion. If the flag
 * is set it opens MainActivity after a short delay; otherwise it shows the dialog, and the agree
 * callback stores the flag before taking the same delayed path. Changing protocolVersion makes
 * every user see the dialog again, because the old key is no longer read.
 */
package com.mirevik.calc.practice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.mirevik.protocal.UserAgreeFirstDialog;
import com.mirevik.protocal.UserProtocolActivity;

public class WelcomeActivity extends AppCompatActivity {
    private static final String TAG = "WelcomeActivity";
    /**
     * Used as the preference key itself, not as a stored value.
     */
    private String protocolVersion = "v1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean isAlreadyShow = sharedPref.getBoolean(protocolVersion, false);
        if (isAlreadyShow) {
            jumpDelayed();
        } else {
            showPrivacyProtocolDialog();
        }
    }

    private void showPrivacyProtocolDialog() {
        UserAgreeFirstDialog agreementDialog = UserAgreeFirstDialog.newInstance(getString(R.string.app_name), false, false, false, false, false, true, true);
        agreementDialog.setListener(new UserAgreeFirstDialog.IListener() {
            @Override
            public void agree() {
                SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean(protocolVersion, true);
                editor.apply();
                jumpDelayed();
            }

            @Override
            public void refuse() {
                // Refusing closes the welcome screen without storing anything, so the dialog
                // appears again on the next launch.
                finish();
            }

            @Override
            public void showAgreement() {
                Intent intent = new Intent(WelcomeActivity.this, UserProtocolActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("appName", getString(R.string.app_name));
                startActivity(intent);
            }

            @Override
            public void showSafe() {
                Intent protocolIntent = new Intent(WelcomeActivity.this, UserProtocolActivity.class);
                protocolIntent.putExtra(UserProtocolActivity.TYPE, UserProtocolActivity.Privacy_Agreement);
                protocolIntent.putExtra("isGooglePlay", true);
                startActivity(protocolIntent);
            }

            @Override
            public void childAgreement() {
            }
        });
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must agree or
        // refuse.
        agreementDialog.setCancelable(false);
        agreementDialog.show(getSupportFragmentManager(), "agreement");
    }

    private void jumpDelayed() {
        Handler handler = new Handler(Looper.getMainLooper());
        // After 500 ms on the main thread MainActivity starts and this activity finishes, so back
        // does not return to the welcome screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run () {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        }, 500);
    }

    private void jump() {
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }
}
