package pl.zaltevan.vigo.pojos.models;

/**
 * City suggestion for the autocomplete fields; toString() is the shown text.
 */
public class City {

    /**
     * Only the name is kept. Filtering adapters match and show the text of toString.
     */
    private String name;

    public City(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
