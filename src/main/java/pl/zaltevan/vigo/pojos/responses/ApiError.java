package pl.zaltevan.vigo.pojos.responses;

/**
 * One error of an ApiErrorList; code is the server's error number (e.g. 313).
 */
public class ApiError {
    /**
     * code stays 0 when the error entry carries no number.
     */
    public int code;

    public int getCode() {
        return code;
    }
}
