package pl.zaltevan.vigo.pojos.responses;

import java.util.List;

/**
 * Error body of a rejected request; ApiService reads the code of the first error.
 */
public class ApiErrorList {
    /**
     * errors is null when the error body has no such list, and may be empty.
     */
    public List<ApiError> errors;

    public List<ApiError> getErrors() {
        return errors;
    }
}
