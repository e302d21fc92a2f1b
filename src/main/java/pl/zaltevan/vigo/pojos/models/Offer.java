/*
 * Describes one offer, an employer's or an employee's, through public fields plus getters, so code
 * can read or assign the fields directly. Status is the only field with a setter. Wrapper types
 * mark values that can be absent, while the star ratings and the matching flag are primitives that
 * default to 0 and false.
 */
package pl.zaltevan.vigo.pojos.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import pl.zaltevan.vigo.pojos.enums.OfferStatus;

/**
 * Job offer of an employer or offer of work of an employee; experience and availability are
 * star ratings.
 */
public class Offer implements Serializable {

    public Long id;
    public OfferStatus status;
    public String name;
    public String offerDescription;
    public String externalOfferUrl;
    public String experienceDescription;
    public String availabilityDescription;
    public BigDecimal hourlyRate;
    /**
     * Boxed, so an offer without a range or restaurant count has null rather than 0; unboxing
     * these needs a null check.
     */
    public Double kilometersRange;
    public Integer numberOfRestaurants;
    public int experience;
    public int availability;
    /**
     * Primitive, so it reads false unless set.
     */
    public boolean matching;
    public Address address;
    /**
     * The owner's account; the match rows read the name, company and phone number from here.
     */
    public Account account;
    public WorkPosition workPosition;
    /**
     * Shared with whatever code holds the list, since both the field and the getter expose the
     * same reference.
     */
    public List<OfferLanguage> offerLanguageList;

    public Long getId() {
        return id;
    }

    public OfferStatus getStatus() {
        return status;
    }

    public void setStatus(OfferStatus status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public String getExternalOfferUrl() {
        return externalOfferUrl;
    }

    public String getExperienceDescription() {
        return experienceDescription;
    }

    public String getAvailabilityDescription() {
        return availabilityDescription;
    }

    public BigDecimal getHourlyRate() {
        return hourlyRate;
    }

    public Double getKilometersRange() {
        return kilometersRange;
    }

    public Integer getNumberOfRestaurants() {
        return numberOfRestaurants;
    }

    public int getExperience() {
        return experience;
    }

    public int getAvailability() {
        return availability;
    }

    public boolean isMatching() {
        return matching;
    }

    public Address getAddress() {
        return address;
    }

    public Account getAccount() {
        return account;
    }

    public WorkPosition getWorkPosition() {
        return workPosition;
    }

    public List<OfferLanguage> getOfferLanguageList() {
        return offerLanguageList;
    }
}
