package app.license.edition;

/**
 * A feature associated with the JW Player.
 */
public enum Feature {

    /**
     * Every constant needs an entry in LicenseChecker.featureEditions, or isEditionAllowed throws.
     */
    SETUP,
    CASTING,
    ADS,
    DRM,
    RECOMMENDATIONS,
    IMA_DAI;

}
