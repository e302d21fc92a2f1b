/*
 * Builds a two-line postal label from an Address model, starting with a prefix given by the
 * caller. Street, number and apartment go on the first line, and zip code and city on the second.
 * Null or empty parts are skipped.
 */
package pl.zaltevan.vigo.utils;

import pl.zaltevan.vigo.pojos.models.Address;

public class AddressUtil {

    public static String getAddress(Address address, String prescriptum) {
        StringBuilder addressLabel = new StringBuilder();
        // Stays true while no street, number or apartment has been appended, so a city-only
        // address gets no ", \n" break. For example, prefix "", street "Main", number "5",
        // apartment "2", zip "00-001" and city "Town" give "Main 5/2, \n00-001 Town".
        boolean isOnlyCityName = true;
        addressLabel.append(prescriptum);
        if (address.getStreet() != null && !address.getStreet().isEmpty()) {
            addressLabel.append(address.getStreet()).append(" ");
            isOnlyCityName = false;
        }
        if (address.getStreetNumber() != null && !address.getStreetNumber().isEmpty()) {
            addressLabel.append(address.getStreetNumber());
            isOnlyCityName = false;
        }

        if (address.getApartmentNumber() != null && !address.getApartmentNumber().isEmpty()) {
            addressLabel.append("/").append(address.getApartmentNumber());
            isOnlyCityName = false;
        }

        if (!isOnlyCityName)
            addressLabel.append(", \n");

        if (address.getZipCode() != null && !address.getZipCode().isEmpty()) {
            addressLabel.append(address.getZipCode()).append(" ");
        }

        if (address.getCity() != null && !address.getCity().isEmpty()) {
            addressLabel.append(address.getCity());
        }

        return addressLabel.toString();
    }
}
