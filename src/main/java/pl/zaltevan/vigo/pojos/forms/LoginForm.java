/*
 * Holds serializable login credentials: either an email and password pair or a single access
 * token, depending on which constructor is used.
 */
package pl.zaltevan.vigo.pojos.forms;

import java.io.Serializable;

public class LoginForm implements Serializable{

    private String email;
    private String password;
    private String accessToken;

    /**
     * Email login leaves accessToken null.
     */
    public LoginForm(String mEmail, String mPassword) {
        email = mEmail;
        password = mPassword;
    }

    /**
     * Token login leaves email and password null.
     */
    public LoginForm(String accessToken){
        this.accessToken = accessToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String mEmail) {
        email = mEmail;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String mPassword) {
        password = mPassword;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
