/*
 * Write-only request body for an employer's job offer. The experience and availability stars and
 * the student flag are primitives, so unset values become 0 and false.
 */
package pl.zaltevan.vigo.pojos.forms;

import java.math.BigDecimal;
import java.util.List;

import pl.zaltevan.vigo.pojos.models.Address;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.WorkPosition;

/**
 * Body of creating or updating an employer's job offer; a null name means no title.
 */
public class OfferEmployerForm {

    private WorkPosition workPosition;
    private Address address;
    private int experience;
    private int availability;
    private String name;
    private String offerDescription;
    private BigDecimal hourlyRate;
    /**
     * Primitive, unlike Account's Boolean, so an unset value means false, not unanswered.
     */
    private boolean isStudent;
    private List<OfferLanguage> offerLanguageList;

    public void setWorkPosition(WorkPosition workPosition) {
        this.workPosition = workPosition;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public void setHourlyRate(BigDecimal hourlyRate) {
        this.hourlyRate = hourlyRate;
    }

    public void setIsStudent(boolean isStudent) {
        this.isStudent = isStudent;
    }

    /**
     * The list is kept by reference, so ranks changed on its entries after this call still show in
     * the form.
     */
    public void setOfferLanguageList(List<OfferLanguage> offerLanguageList) {
        this.offerLanguageList = offerLanguageList;
    }
}
