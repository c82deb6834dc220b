package app.core.main.network.client;

import app.network.api.ApiService;
import app.network.api.ServiceFactory;
import app.util.NetworkUtils;

import retrofit2.Retrofit;

/**
 * The one shared client of ApiService. Callers reach the same service under the field name of
 * their screen (api, apiService, paymentApi, ...); getClient hands out a Retrofit for another
 * interface.
 */
public class ApiClient {

    public static ApiClient instance = null;

    public ApiService api;
    public ApiService apiService;
    public ApiService paymentApi;
    public ApiService countryApi;
    public ApiService paymentService;
    public ApiService service;
    public ApiService loginApi;
    public ApiService securityApi;

    public ApiClient() {
        api = ServiceFactory.createService(ApiService.class, "https://api.service-host.example/api/");
        apiService = api;
        paymentApi = api;
        countryApi = api;
        paymentService = api;
        service = api;
        loginApi = api;
        securityApi = api;
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static Retrofit getClient(String baseUrl) {
        return NetworkUtils.getClient(baseUrl);
    }
}
