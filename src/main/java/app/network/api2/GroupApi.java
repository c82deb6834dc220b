/*
 * Wraps one ApiService client built by ServiceFactory.createAltService for the API base URL.
 * getInstance creates the object on its first call and hands back that same object afterwards.
 */
package app.network.api2;

import app.network.api.ServiceFactory;
import app.network.api.ApiService;

public class GroupApi {
    public static GroupApi instance = null;
    public ApiService service;

    public static GroupApi getInstance() {
        if (instance == null) {
            instance = new GroupApi();
        }
        return instance;
    }

    public GroupApi() {
        service = ServiceFactory.createAltService(ApiService.class, "https://api.service-host.example/api/");
    }
}
