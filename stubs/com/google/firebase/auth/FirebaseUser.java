// Stand-in for Firebase Auth's user account.
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseUser {
    /**
     * A random UUID, not a Firebase-assigned uid.
     */
    private final String uid = UUID.randomUUID().toString();
    private final String email;
    final String password;

    FirebaseUser(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
