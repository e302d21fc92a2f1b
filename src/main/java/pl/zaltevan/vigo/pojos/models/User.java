package pl.zaltevan.vigo.pojos.models;

import java.io.Serializable;

/**
 * Signed-in user: value is the auth token sent as X-AUTH-TOKEN.
 */
public class User implements Serializable {

    /**
     * value has no setter here; it is filled when the token response is read.
     */
    private String value;
    private Account account;

    public String getValue() {
        return value;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }
}
