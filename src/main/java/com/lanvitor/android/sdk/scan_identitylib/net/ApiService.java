package com.lanvitor.android.sdk.scan_identitylib.net;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The picture upload and the OCR of an uploaded picture.
 */
public interface ApiService {

    @Multipart
    @POST("upload")
    Call<ResponseBody> uploadPicture(@Part MultipartBody.Part file);

    /**
     * @param type what the picture shows, e.g. "id_card_front"
     */
    @GET("ocr/recognize")
    Call<String> recognizeImage(@Query("url") String url, @Query("type") String type);
}
