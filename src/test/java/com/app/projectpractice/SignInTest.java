/*
 * Runs the account screens under Robolectric against Firebase Auth: registering, signing in with a
 * right and a wrong password, the links from SignIn, and the reset mail. Each click idles the main
 * looper so that task completion listeners run before the asserts. The checks read the views, the
 * stored is_logged flag and the shared statics that sign-in sets.
 */
package com.app.projectpractice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.projectpractice.Util.GlobalValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the activity so the caller can see whether it finished, which means the account was
     * made.
     */
    private static RegisterUser register(String email, String password) {
        RegisterUser register = Robolectric.buildActivity(RegisterUser.class).setup().get();
        type(register, R.id.register_email, email);
        type(register, R.id.register_pw, password);
        click(register, R.id.register_button);
        return register;
    }

    private static SignIn signIn(String email, String password) {
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        // The error line starts hidden. After the click the spinner must be INVISIBLE again, which
        // shows that the task has completed.
        assertEquals(View.GONE, signIn.findViewById(R.id.error_sign).getVisibility());
        type(signIn, R.id.sign_in_email, email);
        type(signIn, R.id.sign_in_pw, password);
        click(signIn, R.id.sign_in_button);
        assertEquals(View.INVISIBLE, signIn.findViewById(R.id.progress_circular_sign).getVisibility());
        return signIn;
    }

    @Test
    public void registeredAccountSignsIn() {
        assertTrue(register("ana@example.org", "secret1").isFinishing());
        // A second register with the same email must fail, keep the screen open and show the
        // error.
        RegisterUser again = register("ana@example.org", "other");
        assertFalse(again.isFinishing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.register_error).getVisibility());

        SignIn signIn = signIn("ana@example.org", "secret1");

        assertEquals(View.GONE, signIn.findViewById(R.id.error_sign).getVisibility());
        // A successful sign-in stores is_logged, so MainActivity restores logged_in on its next
        // start, and it sets the shared mode and CurrentUser at once.
        assertTrue(new GlobalValues(signIn).getBoolean("is_logged"));
        assertEquals(MainActivity.UserMode.logged_in, MainActivity.userMode);
        assertEquals("ana@example.org", CurrentUser.currentUser.email);
        // After success the button stays unclickable, so a second sign-in cannot be sent.
        assertFalse(signIn.findViewById(R.id.sign_in_button).isClickable());
    }

    @Test
    public void wrongPasswordShowsErrorAndAllowsRetry() {
        register("ben@example.org", "secret2");

        SignIn signIn = signIn("ben@example.org", "wrong");

        assertEquals(View.VISIBLE, signIn.findViewById(R.id.error_sign).getVisibility());
        // After a failure the button is clickable again and nothing is stored, so the user can
        // retry.
        assertTrue(signIn.findViewById(R.id.sign_in_button).isClickable());
        assertFalse(new GlobalValues(signIn).has("is_logged"));
    }

    @Test
    public void linksOpenTheirScreensAndBackCloses() {
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        click(signIn, R.id.forgot_password_button);
        assertEquals(ForgotPassword.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        click(signIn, R.id.create_account_button);
        assertEquals(RegisterUser.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        click(signIn, R.id.back_button);
        // Back finishes SignIn, which returns to the screen beneath it.
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void resetMailIsSentOnlyForAKnownEmail() {
        register("cai@example.org", "secret3");
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        TextView status = forgot.findViewById(R.id.forgot_status);

        type(forgot, R.id.forgot_email, "cai@example.org");
        click(forgot, R.id.send_reset_button);
        assertEquals(forgot.getString(R.string.reset_sent), status.getText().toString());

        // The same screen is used again: an address with no account replaces the sent message with
        // reset_not_sent.
        type(forgot, R.id.forgot_email, "nobody@example.org");
        click(forgot, R.id.send_reset_button);
        assertEquals(forgot.getString(R.string.reset_not_sent), status.getText().toString());
    }
}
