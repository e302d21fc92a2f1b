package pl.zaltevan.vigo.pojos.enums;

import pl.zaltevan.vigo.R;

/**
 * Server errors that have a message of their own; ApiService maps the error codes to them.
 */
public enum ErrorResponseType {
    /**
     * Each constant holds the string resource shown for that error.
     */
    ERROR_MIN_LENGTH(R.string.error_min_length),
    ERROR_MAX_LENGTH(R.string.error_max_length),
    ERROR_PATTERN(R.string.error_pattern),
    OFFER_DAILY_MATCH_EXCEEDED(R.string.error_offer_daily_match_exceeded);

    /**
     * A string resource id, resolved with a context when the message is shown.
     */
    private final int messageId;

    ErrorResponseType(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }
}
