/*
 * Write-only request body that pairs an account and a device type with a push token. It has only
 * setters, so any field not set stays null.
 */
package pl.zaltevan.vigo.pojos.forms;

import pl.zaltevan.vigo.pojos.enums.DeviceType;
import pl.zaltevan.vigo.pojos.models.Account;

/**
 * Registers this device's push token for the account.
 */
public class DeviceTokenForm {

    private Account account;
    private DeviceType deviceType;
    private String token;

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
