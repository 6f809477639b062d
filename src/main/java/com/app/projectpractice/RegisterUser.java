/*
 * Reads an email and a password and asks Firebase Auth to create the account. On success it
 * finishes, so the screen that opened it comes back; on failure it stays open and shows the error
 * line.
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
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Creates an email/password account with Firebase Auth and closes, so that it can sign in.
 */
public class RegisterUser extends AppCompatActivity {

    EditText email_et;
    EditText password_et;
    TextView error_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);

        email_et = findViewById(R.id.register_email);
        password_et = findViewById(R.id.register_pw);
        error_tv = findViewById(R.id.register_error);
    }

    public void register_clicked(View view)
    {
        // The error is hidden before each try, so the line only ever shows the outcome of the
        // latest attempt.
        error_tv.setVisibility(View.GONE);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email_et.getText().toString(), password_et.getText().toString())
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            finish();
                        } else {
                            // Failure includes an email that already has an account, as SignInTest
                            // shows. The typed values stay, so the user can change them and press
                            // again.
                            error_tv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
