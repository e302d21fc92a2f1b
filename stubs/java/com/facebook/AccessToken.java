// Stand-in for the Facebook SDK's AccessToken: sign-in service, not rebuilt here. A run or a test
// makes one from a token string and gives it to LoginManager.setSignInToken.
package com.facebook;

public class AccessToken {

    private static AccessToken current;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
