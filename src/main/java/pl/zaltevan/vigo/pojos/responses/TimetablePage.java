package pl.zaltevan.vigo.pojos.responses;

import java.util.List;

import pl.zaltevan.vigo.pojos.models.Timetable;

/**
 * One page of timetables (meetings); totalPageCount comes from Page.
 */
public class TimetablePage extends Page {
    /**
     * Holds only this page's meetings; the next page is a separate request.
     */
    public List<Timetable> timetableList;

    public List<Timetable> getTimetableList() {
        return timetableList;
    }
}
