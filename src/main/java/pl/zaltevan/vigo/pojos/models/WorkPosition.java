/*
 * Serializable work position model: id and translation can only be read here, while name can also
 * be set by callers that build or change a position.
 */
package pl.zaltevan.vigo.pojos.models;

import java.io.Serializable;

/**
 * Work position; translation is the shown (Polish) name.
 */
public class WorkPosition implements Serializable {

    private long id;
    private String name;
    private String translation;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTranslation() {
        return translation;
    }
}
