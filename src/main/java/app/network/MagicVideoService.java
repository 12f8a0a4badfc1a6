/*
 * Retrofit interface that posts a form-encoded package_name field, answered with a ServiceHolder
 * template list.
 */
package app.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MagicVideoService
{

    @FormUrlEncoded
    @POST("GetMegicVideo")
    Call<ServiceHolder> fetchMagicVideos(@Field("package_name") String packageName);

}
