package app.network;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import retrofit2.Retrofit;

public class ApiConfig {
    public static Retrofit retrofit;
    public static String baseUrl;

    static {
        String appBaseUrl = MyApplication.baseUrl;
        // baseUrl is fixed once, when the class first loads.
        baseUrl = "http://api.example/";
    }
}
