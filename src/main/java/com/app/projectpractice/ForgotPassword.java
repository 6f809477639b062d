/*
 * Sends a password reset mail through Firebase Auth for the typed address when the button is
 * pressed, and shows the outcome in a status line once the task completes. onCreate must run first
 * so that both views are found.
 */
package com.app.projectpractice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Asks Firebase Auth to send a password reset mail, then says whether it was sent.
 */
public class ForgotPassword extends AppCompatActivity {

    EditText email_et;
    TextView status_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        email_et = findViewById(R.id.forgot_email);
        status_tv = findViewById(R.id.forgot_status);
    }

    public void send_reset_clicked(View view)
    {
        FirebaseAuth.getInstance().sendPasswordResetEmail(email_et.getText().toString())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Success shows reset_sent. Any failure, such as an address with no
                        // account, shows reset_not_sent, and either one replaces the text of an
                        // earlier attempt.
                        status_tv.setText(task.isSuccessful() ? R.string.reset_sent : R.string.reset_not_sent);
                    }
                });
    }
}
