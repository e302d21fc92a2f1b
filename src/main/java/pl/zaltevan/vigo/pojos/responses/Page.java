/*
 * Base for paged responses, carrying only the total number of pages.
 */
package pl.zaltevan.vigo.pojos.responses;

public class Page {

    public int totalPageCount;
}
