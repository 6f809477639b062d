// Stand-in for Firebase Auth's result of a sign-in or sign-up; the app reads none of it.
package com.google.firebase.auth;

public class AuthResult {
}
