/*
 * Runs one geocoding job off the UI thread, in one of two modes chosen by the constructor. One
 * mode turns an address model into a LatLng for a GeolocationListener; the other collects Polish
 * localities matching a typed name for a CityListListener. doInBackground picks the mode by which
 * field is set and fills the shared address or cityList field. onPostExecute then reads that field
 * on the UI thread and calls the matching listener. An AsyncTask instance can run only once, so
 * each search needs a new controller.
 */
package pl.zaltevan.vigo.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.zaltevan.vigo.pojos.models.City;

/**
 * Geocodes an address or searches Polish cities by name in the background.
 */
public class GeolocationController extends AsyncTask<Void, Void, Void> {

    /**
     * Upper bound on the number of geocoder matches requested when listing cities; fewer may come
     * back.
     */
    private static final int MAX_RESULT = 100;

    private GoogleMap mGoogleMap;
    private pl.zaltevan.vigo.pojos.models.Address mAddress;
    private Context mContext;
    private String mCityName;
    public GeolocationListener mGeolocationListener;
    public CityListListener mCityListListener;
    private Geocoder geocoder;
    private Address address;
    private ArrayList<City> cityList;

    public GeolocationController(Context context, GoogleMap googleMap, pl.zaltevan.vigo.pojos.models.Address address,
            GeolocationListener geolocationListener) {
        mGoogleMap = googleMap;
        mAddress = address;
        geocoder = new Geocoder(context);
        mGeolocationListener = geolocationListener;
    }

    public GeolocationController(String cityName, CityListListener cityListListener) {
        // The listener must itself be a Context, such as the calling Activity, or this cast throws
        // ClassCastException.
        mContext = (Context) cityListListener;
        mCityListListener = cityListListener;
        geocoder = new Geocoder(mContext);
        mCityName = cityName;
        // Starts empty so the city callback still gets a list if the geocoder lookup throws.
        cityList = new ArrayList<>();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (mAddress != null)
            findLocationFromAddress();
        else if (mCityName != null && !mCityName.isEmpty())
            generateCityList(mCityName);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // In address mode, if neither search produced coordinates, the placeholder has none and
        // mCityName is null, so no listener is called. In city mode the address field is never
        // set, so the second branch runs.
        if (address != null && address.hasLatitude() && address.hasLongitude()) {
            LatLng addressLatLng = new LatLng(address.getLatitude(), address.getLongitude());
            mGeolocationListener.onLocationResponse(addressLatLng);
        } else if (mCityName != null && !mCityName.isEmpty()) {
            mCityListListener.getCityList(cityList);
            Log.d("CITY_LIST", cityList.toString());
        }
    }

    /**
     * Starts from a placeholder address without coordinates, geocodes the full address and,
     * if no location was found, retries with city and street only.
     */
    private void findLocationFromAddress() {
        address = new Address(Locale.GERMAN);
        address.setCountryName("PL");
        address.setAddressLine(0, mAddress.getStreet() + mAddress.getStreetNumber());
        String searchedAddress;
        if (mAddress.getStreet() != null && !mAddress.getStreet().isEmpty()) {
            // City "Town", street "Main" and number "5" give "Town Main 5", and the retry below
            // drops the number to search "Town Main". Without a street, only the city is searched.
            searchedAddress = mAddress.getCity() + " " + mAddress.getStreet() + " " + mAddress.getStreetNumber();
        } else {
            searchedAddress = mAddress.getCity();
        }
        findLocation(searchedAddress);
        // This is still false after the first search when no match replaced the placeholder or the
        // match has no longitude.
        if (!address.hasLongitude()) {
            if (mAddress.getStreet() != null)
                searchedAddress = mAddress.getCity() + " " + mAddress.getStreet();
            else
                searchedAddress = mAddress.getCity();
            findLocation(searchedAddress);
        }
    }

    private Address findLocation(String searchedAddress) {
        // Asks for a single match. On an I/O error or no match the field keeps its previous value,
        // so the placeholder or an earlier result survives.
        if (searchedAddress != null && !searchedAddress.isEmpty()) {
            List<Address> addressList = null;
            try {
                addressList = geocoder.getFromLocationName(searchedAddress, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addressList != null && addressList.size() != 0) {
                address = addressList.get(0);
            }
        }
        return address;
    }

    private void generateCityList(String searchedAddress) {
        if (searchedAddress != null && !searchedAddress.isEmpty()) {
            try {
                List<Address> addressList = geocoder.getFromLocationName(searchedAddress, MAX_RESULT);
                cityList = new ArrayList<>();
                if (addressList != null) {
                    for (Address address : addressList) {
                        // Only matches with a locality and the country code "PL" become City
                        // entries, and duplicate localities are kept as returned.
                        if (address.getLocality() != null && address.getCountryCode() != null && address
                                .getCountryCode().equals("PL"))
                            cityList.add(new City(address.getLocality()));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on the UI thread with the coordinates of the found address.
     */
    public interface GeolocationListener {
        void onLocationResponse(LatLng returnedLatLng);
    }

    /**
     * Called on the UI thread with the filtered list, which may be empty.
     */
    public interface CityListListener {
        void getCityList(ArrayList<City> createdCityList);
    }

}
