/*
 * Pairs an employer offer with an employee offer and records, for each side, whether that side
 * matched, plus when the pairing was created.
 */
package pl.zaltevan.vigo.pojos.models;

import java.util.Date;

public class OfferMatch {

    /**
     * Fields are public as well as exposed through getters and setters, so code can change them
     * either way.
     */
    public Long id;
    public Offer employerOffer;
    public Offer employeeOffer;
    /**
     * Boolean objects, so each side can be null as well as true or false; callers that unbox them
     * must handle null.
     */
    public Boolean employeeMatch;
    public Boolean employerMatch;
    public Date creationDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Offer getEmployerOffer() {
        return employerOffer;
    }

    public void setEmployerOffer(Offer employerOffer) {
        this.employerOffer = employerOffer;
    }

    public Offer getEmployeeOffer() {
        return employeeOffer;
    }

    public void setEmployeeOffer(Offer employeeOffer) {
        this.employeeOffer = employeeOffer;
    }

    public Boolean getEmployeeMatch() {
        return employeeMatch;
    }

    public void setEmployeeMatch(Boolean employeeMatch) {
        this.employeeMatch = employeeMatch;
    }

    public Boolean getEmployerMatch() {
        return employerMatch;
    }

    public void setEmployerMatch(Boolean employerMatch) {
        this.employerMatch = employerMatch;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
}
