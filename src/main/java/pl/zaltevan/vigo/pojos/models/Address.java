/*
 * Holds an address's text parts with getters and setters, plus coordinates that have getters only.
 * It is Serializable, so it can travel inside the Serializable Account and Offer.
 */
package pl.zaltevan.vigo.pojos.models;

import java.io.Serializable;

/**
 * Postal address; latitude and longitude are set by the server and may be null.
 */
public class Address implements Serializable {

    private String city;
    private String street;
    /**
     * Text, so house numbers with letters fit as they are.
     */
    private String streetNumber;
    private String apartmentNumber;
    private String zipCode;
    /**
     * Boxed and without setters, so the coordinates stay null unless they come with deserialized
     * data.
     */
    private Double latitude;
    private Double longitude;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getApartmentNumber() {
        return apartmentNumber;
    }

    public void setApartmentNumber(String apartmentNumber) {
        this.apartmentNumber = apartmentNumber;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
