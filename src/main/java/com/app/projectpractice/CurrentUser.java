package com.app.projectpractice;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * The user of this session: what the sign-in screen was given, then the account's data once the
 * sign-in service accepts it.
 */
public class CurrentUser {
    public static CurrentUser currentUser;

    String uid;
    String name;
    String email;
    String password;
    Context context;

    public CurrentUser() {
    }

    public void external_init(String uid, String name, String email, String password, Context context) {
        this.uid = uid;
        this.name = name;
        this.email = email;
        this.password = password;
        this.context = context;
    }

    public void getUserData() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        uid = user.getUid();
        email = user.getEmail();
    }
}
