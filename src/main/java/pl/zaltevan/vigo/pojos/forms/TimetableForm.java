/*
 * Carries an accept or reject answer for a timetable, plus a rejectedDate flag.
 */
package pl.zaltevan.vigo.pojos.forms;

public class TimetableForm {
    private boolean value;
    private boolean rejectedDate;

    /**
     * rejectedDate stays false with this constructor.
     */
    public TimetableForm(boolean isAccepted) {
        value = isAccepted;
    }

    public TimetableForm(boolean isAccepted, boolean rejectDate) {
        value = isAccepted;
        this.rejectedDate = rejectDate;
    }

    public boolean isAccepted() {
        return value;
    }

    public boolean isRejectedDate() {
        return rejectedDate;
    }
}
