package app.network;

import rest.ApiCall;
import rest.http.FormEncoded;
import rest.http.FormField;
import rest.http.PostRequest;

public interface MagicVideoService
{

    /**
     * Sends package_name as a form field in a POST to GetMegicVideo.
     */
    @FormEncoded
    @PostRequest("GetMegicVideo")
    ApiCall<ServiceHolder> fetchMagicVideos(@FormField("package_name") String packageName);

}
