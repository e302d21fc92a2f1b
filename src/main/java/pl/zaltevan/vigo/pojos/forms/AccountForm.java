/*
 * Read-only account data returned by the server. There are no setters or constructor arguments, so
 * the fields can only be filled by reflection-based deserialization.
 */
package pl.zaltevan.vigo.pojos.forms;

import java.util.Date;

import pl.zaltevan.vigo.pojos.enums.SubscriptionType;
import pl.zaltevan.vigo.pojos.models.Address;

/**
 * Account as the server returns it after creating or updating one.
 */
public class AccountForm {

    private String email;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String companyName;
    private Date birthday;
    /**
     * Boxed, so a missing value stays null and is not read as false.
     */
    private Boolean isStudent;
    private Address address;
    private SubscriptionType subscription;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Date getBirthday() {
        return birthday;
    }

    /**
     * Returns the boxed value; unboxing it into a boolean throws NullPointerException when it is
     * null.
     */
    public Boolean isStudent() {
        return isStudent;
    }

    public Address getAddress() {
        return address;
    }

    public SubscriptionType getSubscription() {
        return subscription;
    }
}
