/*
 * Holds one account's data, with setters for most fields. It is Serializable, so every field type
 * it holds must be serializable as well. The type and the Facebook photo list have only getters,
 * and the password has only a setter.
 */
package pl.zaltevan.vigo.pojos.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.enums.AccountType;
import pl.zaltevan.vigo.pojos.enums.SubscriptionType;

/**
 * Employee or employer account; companyName and address are filled for employers.
 */
public class Account implements Serializable {

    /**
     * Boxed, so an account without an id keeps null rather than 0.
     */
    private Long id;
    private AccountRole role;
    private AccountType type;
    private String email;
    /**
     * Write-only: there is no getter, so the value can be set but never read back through this
     * class.
     */
    private String password;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String companyName;
    /**
     * Date is mutable, and the getter returns the same object rather than a copy.
     */
    private Date birthday;
    /**
     * Boolean, so null means the user has not answered.
     */
    private Boolean isStudent;
    private Address address;
    private SubscriptionType subscription;
    /**
     * Read-only: no setter exists, so the list is filled only by deserialization and stays null
     * otherwise.
     */
    private List<String> facebookProfilePhotos;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public AccountRole getRole() {
        return role;
    }

    public void setRole(AccountRole role) {
        this.role = role;
    }

    public AccountType getType() {
        return type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /**
     * Callers that unbox this value must handle null, which means unanswered.
     */
    public Boolean getIsStudent() {
        return isStudent;
    }

    public void setIsStudent(Boolean isStudent) {
        this.isStudent = isStudent;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public SubscriptionType getSubscription() {
        return subscription;
    }

    public void setSubscription(SubscriptionType subscription) {
        this.subscription = subscription;
    }

    public List<String> getFacebookProfilePhotos() {
        return facebookProfilePhotos;
    }
}
