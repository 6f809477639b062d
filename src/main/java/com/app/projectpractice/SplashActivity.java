/*
 * Shows a full-screen splash for two seconds on a background thread, then decides where to go. If
 * a "user" value is already stored, it opens MainActivity at once. Otherwise, on API levels above
 * 22, it checks the storage write permission and requests it when missing. finishSetup runs
 * directly, or from onRequestPermissionsResult, to empty the app's external practice folder, store
 * the "user" value and open MainActivity.
 */
package com.app.projectpractice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.projectpractice.Util.GlobalValues;

import java.io.File;

public class SplashActivity extends AppCompatActivity {
    GlobalValues globalValues;
    /**
     * Tag sent with the permission request and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_STORAGE_CODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setNavigationBarColor(ContextCompat.getColor(SplashActivity.this,
                R.color.bg_light));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        globalValues = new GlobalValues(SplashActivity.this);

        // The finally block runs even after an interrupted sleep, so navigation still happens,
        // unless Back or a rotation has closed this splash meanwhile.
        Thread timer = new Thread() {
            @Override
            public void run() {

                try {

                    // Splash duration in milliseconds.
                    sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }

                finally {
                    if (isFinishing() || isDestroyed()) return;
                    // finishSetup writes "user", so its presence means setup already ran on an
                    // earlier launch and the permission and cleanup steps are skipped.
                    if(globalValues.has("user"))
                    {
                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(i);
                        SplashActivity.this.finish();
                    }
                    else {
                        // Runtime permissions apply from API 23, so older versions go straight to
                        // setup.
                        if (Build.VERSION.SDK_INT > 22) {
                            if (CheckPermissions()) {
                                finishSetup();
                            } else {
                                RequestPermissions();
                            }
                        } else {
                            finishSetup();
                        }
                    }

                }
            }
        };
        timer.start();
    }
    private void finishSetup() {
        String userPath = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/practice";
        if(userPath!=null){
            File file_directory = new File(userPath);
            // Deletes only the directory's direct entries; File.delete does not remove a
            // subdirectory that still has contents.
            if(file_directory.isDirectory()) {
                String[] children = file_directory.list();
                for (int i = 0; i < children.length; i++) {
                    new File(file_directory, children[i]).delete();
                }
            }
        }
        // Writing this key makes later launches take the direct MainActivity route.
        globalValues.put("user", "practice");
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public boolean CheckPermissions() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Checks only the write permission, although the request below asks for both read and
        // write.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void RequestPermissions() {
        ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_CODE:
                // Setup continues whenever any result arrives, granted or denied. An empty result
                // array leaves the splash on screen with no navigation.
                if (grantResults.length > 0) {
                    finishSetup();
                }
                break;
        }

    }
}
