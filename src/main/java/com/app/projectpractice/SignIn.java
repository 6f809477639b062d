/*
 * Signs a user in with email and password through FirebaseAuth. The public View-taking methods act
 * as button handlers. sign_in_clicked resets the error card, shows a spinner, replaces the shared
 * CurrentUser, locks the tapped button and starts an asynchronous sign-in. Its completion callback
 * either loads user data, persists the logged-in flag and sets MainActivity.userMode, or shows the
 * error card and unlocks the button.
 */
package com.app.projectpractice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.app.projectpractice.Util.GlobalValues;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class SignIn extends AppCompatActivity {

    EditText password_et;
    EditText email_et;
    CardView error_sign;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        Window window = this.getWindow();
        window.setNavigationBarColor(getColor(R.color.bg_dark));
        window.setStatusBarColor(getColor(R.color.bg_light));

        password_et = findViewById(R.id.sign_in_pw);
        email_et = findViewById(R.id.sign_in_email);
        error_sign = findViewById(R.id.error_sign);
        // Hidden at start; only a failed sign-in attempt shows it.
        error_sign.setVisibility(View.GONE);
    }
    public void back_clicked(View view)
    {
        finish();
    }

    public void sign_in_clicked(final View view)
    {
        // Clears the error left by an earlier failed attempt before trying again.
        error_sign.setVisibility(View.GONE);
        final ProgressBar spinner = findViewById(R.id.progress_circular_sign);
        spinner.setVisibility(View.VISIBLE);

        // Each attempt replaces the static CurrentUser with a new one built from the typed email
        // and password, even if the sign-in later fails.
        CurrentUser.currentUser = new CurrentUser();
        CurrentUser.currentUser.external_init("" ,"" ,email_et.getText().toString(), password_et.getText().toString(), SignIn.this);


        FirebaseAuth mAuth = FirebaseAuth.getInstance();

        // Stops repeat taps from starting parallel sign-ins. Only the failure branch makes it
        // clickable again, so after a success the button stays locked.
        view.setClickable(false);
        // Reads the fields again at call time. The listener below runs later, once Firebase
        // reports the result.
        mAuth.signInWithEmailAndPassword(email_et.getText().toString(), password_et.getText().toString())
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Works on the CurrentUser instance created at the start of this
                            // attempt.
                            CurrentUser.currentUser.getUserData();

                            GlobalValues globalValues = new GlobalValues(getApplicationContext());
                            globalValues.put("is_logged", true);
                            MainActivity.userMode = MainActivity.UserMode.logged_in;

                            spinner.setVisibility(View.INVISIBLE);
                        } else {
                            // If sign in fails, display a message to the user.
                            error_sign.setVisibility(View.VISIBLE);
                            // Unlocks the button so the user can retry after fixing the input.
                            view.setClickable(true);
                            spinner.setVisibility(View.INVISIBLE);
                        }
                    }
                });

    }

    public void forgot_password(View view)
    {
        // Opens on top of this screen, so Back returns to sign-in.
        Intent intent = new Intent(getApplicationContext(), ForgotPassword.class);
        startActivity(intent);
    }

    public void create_new_account(View view)
    {
        Intent intent = new Intent(getApplicationContext(), RegisterUser.class);
        startActivity(intent);
    }
}
