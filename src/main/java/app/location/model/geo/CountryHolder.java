package app.location.model.geo;

/**
 * Holds one TransferCountry in a public field that callers read or reassign; it carries no Gson
 * annotations.
 */
public class CountryHolder {

    public TransferCountry country;
}
