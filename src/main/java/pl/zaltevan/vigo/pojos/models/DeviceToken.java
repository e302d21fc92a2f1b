package pl.zaltevan.vigo.pojos.models;

import java.io.Serializable;

/**
 * Push token registered on the server; id is used to delete it on logout.
 */
public class DeviceToken implements Serializable {

    /**
     * A Long, so it is null until the server assigns it.
     */
    private Long id;

    public Long getId() {
        return id;
    }
}
