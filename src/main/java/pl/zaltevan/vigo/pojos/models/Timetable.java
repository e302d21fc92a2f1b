/*
 * Models a meeting between an employer offer and an employee offer, with its status, address,
 * meeting date, and the dates it was created and its status last changed.
 */
package pl.zaltevan.vigo.pojos.models;

import java.util.Date;

import pl.zaltevan.vigo.pojos.enums.TimetableStatus;

public class Timetable {

    private Long id;
    private Offer employerOffer;
    private Offer employeeOffer;
    /**
     * New instances start at NEW rather than null, so getStatus returns null only after
     * setStatus(null).
     */
    private TimetableStatus status = TimetableStatus.NEW;
    /**
     * Not updated by setStatus; callers set it themselves when they change the status.
     */
    private Date statusUpdateDate;
    private Date creationDate;
    /**
     * Separate from creationDate: this is the meeting time, not when the record was made.
     */
    private Date meetingDate;
    private Address address;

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

    public TimetableStatus getStatus() {
        return status;
    }

    public void setStatus(TimetableStatus status) {
        this.status = status;
    }

    public Date getStatusUpdateDate() {
        return statusUpdateDate;
    }

    public void setStatusUpdateDate(Date statusUpdateDate) {
        this.statusUpdateDate = statusUpdateDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(Date meetingDate) {
        this.meetingDate = meetingDate;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
