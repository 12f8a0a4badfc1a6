/*
 * Static holder for a Retrofit instance and its base URL string.
 */
package app.network;

import retrofit2.Retrofit;

public class ApiConfig {
    public static Retrofit retrofit;
    public static String baseUrl;

    static {
        baseUrl = "http://api.example/";
    }
}
