/*
 * Read-only language id and name; with no setters, both come only from deserialized data.
 */
package pl.zaltevan.vigo.pojos.models;

import java.io.Serializable;

/**
 * Language from the server's list.
 */
public class Language implements Serializable {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
