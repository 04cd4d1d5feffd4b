package app.ads.admob;

/**
 * Why an ad failed to load, as passed to the mediation listeners.
 */
public enum AdErrorCode {
    INVALID_REQUEST,
    NO_FILL,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
