/*
 * Holds app and device details given to the constructor and turns them into a flat JSON object
 * with fixed keys. Boolean flags are written as 1 or 0.
 */
package app.player.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonSerializable;

public final class SdkInfo
    implements JsonSerializable
{
    public String applicationName;
    public String bundleId;
    /**
     * Holds the sdkVersion constructor argument and is written under "iossdkversion".
     */
    public String iosSdkVersion;
    public String deviceModel;
    public String hardwareAcceleration;
    public boolean systemCaptions;
    public int     sdkPlatform;
    public boolean textToSpeech;

    public SdkInfo( String applicationName, String bundleId, String sdkVersion, String deviceModel,
                    boolean captionsOn, boolean textToSpeech, String hardwareAcceleration, int sdkPlatform ) {
        this.applicationName      = applicationName;
        this.bundleId             = bundleId;
        this.iosSdkVersion        = sdkVersion;
        this.deviceModel          = deviceModel;
        this.systemCaptions       = captionsOn;
        this.textToSpeech         = textToSpeech;
        this.hardwareAcceleration = hardwareAcceleration;
        this.sdkPlatform          = sdkPlatform;
    }

    @Override
    public final JSONObject toJson() {

        JSONObject json = new JSONObject();

        try
        {
            // org.json's put with a null value removes the key, so null string fields are left out
            // of the object.
            json.put( "applicationname",      applicationName );
            json.put( "bundleId",             bundleId );
            json.put( "iossdkversion",        iosSdkVersion );
            json.put( "deviceModel",          deviceModel);
            json.put( "sdkplatform",          sdkPlatform );
            // Booleans become the integers 1 and 0, not JSON true and false.
            json.put( "texttospeech",         textToSpeech         ? 1 : 0);
            json.put( "systemcaptions",       systemCaptions       ? 1 : 0);
            json.put( "hardwareacceleration", hardwareAcceleration);
        }
        catch(final JSONException e)
        {
            // On failure, the object is returned with whatever keys were added before the
            // exception.
            e.printStackTrace();
        }

        return json;
    }
}
