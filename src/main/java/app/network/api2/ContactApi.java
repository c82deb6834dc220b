/*
 * Wraps one ApiService client built by ServiceFactory.createAltService for the API base URL.
 * getInstance creates the object on its first call and hands back that same object afterwards.
 */
package app.network.api2;

import app.network.api.ServiceFactory;
import app.network.api.ApiService;

public class ContactApi {

    public static ContactApi instance = null;

    public ApiService service;

    public static ContactApi getInstance() {
        if (instance == null) {
            instance = new ContactApi();
        }
        return instance;
    }

    public ContactApi() {
        service = ServiceFactory.createAltService(ApiService.class, "https://api.service-host.example/api/");
    }
}
