// Stand-in for a Google account signed in on the device: see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }

    public String getEmail() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GoogleSignInAccount && name.equals(((GoogleSignInAccount) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
