/*
 * Write-only request body for an employee's offer; only experience can be read back. The numeric
 * fields are primitives, so an unset availability, range or restaurant count stays 0 instead of
 * null.
 */
package pl.zaltevan.vigo.pojos.forms;

import java.math.BigDecimal;
import java.util.List;

import pl.zaltevan.vigo.pojos.models.Address;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.WorkPosition;

/**
 * Body of creating or updating an employee's offer.
 */
public class OfferEmployeeForm {

    private WorkPosition workPosition;
    private Address address;
    /**
     * A star count, as on Offer; 0 when not set.
     */
    private int experience;
    private int availability;
    /**
     * A plain double here, while Offer holds the same value as a nullable Double.
     */
    private double kilometersRange;
    private int numberOfRestaurants;
    private String experienceDescription;
    private String availabilityDescription;
    /**
     * BigDecimal keeps a rate such as 25.50 exact, without binary rounding.
     */
    private BigDecimal hourlyRate;
    /**
     * The caller's list is stored as passed, so later changes to that list show up in the form.
     */
    private List<OfferLanguage> offerLanguageList;

    public void setWorkPosition(WorkPosition workPosition) {
        this.workPosition = workPosition;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public void setKilometersRange(double kilometersRange) {
        this.kilometersRange = kilometersRange;
    }

    public void setNumberOfRestaurants(int numberOfRestaurants) {
        this.numberOfRestaurants = numberOfRestaurants;
    }

    public void setExperienceDescription(String experienceDescription) {
        this.experienceDescription = experienceDescription;
    }

    public void setAvailabilityDescription(String availabilityDescription) {
        this.availabilityDescription = availabilityDescription;
    }

    public void setHourlyRate(BigDecimal hourlyRate) {
        this.hourlyRate = hourlyRate;
    }

    /**
     * A null list leaves the field null, which is different from an empty list.
     */
    public void setOfferLanguageList(List<OfferLanguage> offerLanguageList) {
        this.offerLanguageList = offerLanguageList;
    }
}
