package app.license.edition;

/**
 * The type of JW Player license.
 */
public enum Edition {

    /**
     * LicenseChecker treats INVALID with a positive expiration as an expired license.
     */
    INVALID,
    FREE,
    PREMIUM,
    PLATINUM,
    ENTERPRISE,
    DEVELOPER,
    UNLIMITED,
    TRIAL,
    LEGACY_ADS;

}
