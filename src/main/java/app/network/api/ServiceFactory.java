/*
 * Turns a service interface and base URL into a working implementation by calling create on the
 * primary or secondary NetworkUtils client.
 */
package app.network.api;

import app.util.NetworkUtils;

public class ServiceFactory {

    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        return NetworkUtils.getClient(baseUrl).create(serviceClass);
    }


    public static <S> S createAltService(Class<S> serviceClass, String baseUrl) {
        return NetworkUtils.getSecondaryClient(baseUrl).create(serviceClass);
    }

}
