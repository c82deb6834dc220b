/*
 * Holds one ApiService client, built by ServiceFactory.createAltService against the fixed API base
 * URL, created anew each time an AccountApi is constructed.
 */
package app.network.api2;

import app.network.api.ServiceFactory;
import app.network.api.ApiService;

public class AccountApi {
    public static AccountApi instance = null;
    public ApiService service;

    public AccountApi() {
        service = ServiceFactory.createAltService(ApiService.class, "https://api.service-host.example/api/");
    }
}
