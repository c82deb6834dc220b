/*
 * Builds two ApiService clients for the API base URL, one from ServiceFactory.createAltService and
 * one from createService, each time a ThreadApi is constructed.
 */
package app.network.api2;

import app.network.api.ServiceFactory;
import app.network.api.ApiService;

public class ThreadApi {
    public static ThreadApi instance = null;
    public ApiService service;
    public ApiService secondaryService;

    public ThreadApi() {
        service = ServiceFactory.createAltService(ApiService.class, "https://api.service-host.example/api/");
        secondaryService = ServiceFactory.createService(ApiService.class, "https://api.service-host.example/api/");
    }
}
