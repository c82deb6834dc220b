/*
 * View callbacks for email requests: error message, request failure and a successful response
 * body.
 */
package app.settings.email;

import app.data.api.GenericResponse;
import app.settings2.SettingsView;

public interface EmailView extends SettingsView{


    void showError(String errorMessage);

    void onRequestFailed();

    void onResponse(GenericResponse responseBody);


}
