/*
 * Offers two ApiService clients for the same API base URL, one from
 * ServiceFactory.createAltService and one from createService. Both are built in the constructor,
 * and getInstance creates the object once and then reuses it.
 */
package app.network.api2;

import app.network.api.ServiceFactory;
import app.network.api.ApiService;

public class ReportApi {
    public static ReportApi instance = null;
    public ApiService service;
    public ApiService secondaryService;

    public ReportApi() {
        service = ServiceFactory.createAltService(ApiService.class, "https://api.service-host.example/api/");
        secondaryService = ServiceFactory.createService(ApiService.class, "https://api.service-host.example/api/");
    }

    public static ReportApi getInstance() {
        if (instance == null) {
            instance = new ReportApi();
        }
        return instance;
    }
}
