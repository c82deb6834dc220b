/*
 * Wraps one ApiService client built by ServiceFactory.createAltService for the API base URL.
 * getInstance creates the object on its first call and hands back that same object afterwards.
 */
package app.network.api2;

import app.network.api.ServiceFactory;
import app.network.api.ApiService;

public class ChannelApi {

    public static ChannelApi instance = null;
    public ApiService service;

    public ChannelApi() {
        service = ServiceFactory.createAltService(ApiService.class, "https://api.service-host.example/api/");
    }

    public static ChannelApi getInstance() {
        if (instance == null) {
            instance = new ChannelApi();
        }
        return instance;
    }
}
