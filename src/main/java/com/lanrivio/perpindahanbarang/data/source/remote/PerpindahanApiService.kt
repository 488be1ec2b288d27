/*
 * Retrofit endpoints that post to the PerpindahanBarang Save and Delete paths, file upload,
 * approval and the GetDataDDL lookup. Each method sends its argument as the raw request body. Most
 * return a Call<HeaderResponse> that the caller runs, while doInquiry returns an RxJava Single of
 * untyped JSON.
 */
package com.lanrivio.perpindahanbarang.data.source.remote

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.lanrivio.perpindahanbarang.data.HeaderResponse
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PerpindahanApiService {

    /**
     * Only the save call declares a JSON content type here; the others use the media type carried
     * by their own body.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("REST/API/Transaction/PerpindahanBarang/Save")
    fun doSavePerpindahanHeader(@Body requestBody: RequestBody):
            Call<HeaderResponse>

    @POST("REST/API/Transaction/PerpindahanBarang/Delete")
    fun doSavePerpindahanDetailDelete(@Body requestBody: RequestBody):
            Call<HeaderResponse>


    /**
     * doInquiry and doInquiryCall hit the same path and differ only in how the response is
     * delivered and parsed.
     */
    @POST("REST/API/General/GetDataDDL")
    fun doInquiry(@Body jsonArrayRequest: JsonArray):
            Single<JsonElement>

    @POST("REST/API/General/GetDataDDL")
    fun doInquiryCall(@Body jsonArrayRequest: JsonArray):
            Call<HeaderResponse>

    @POST("REST/API/General/UploadFile")
    fun doUploadPhotos(@Body requestBody: RequestBody):
            Call<HeaderResponse>

    @POST("REST/API/General/Approval/Core")
    fun doApprovalPosting(@Body requestBody: RequestBody):
            Call<HeaderResponse>


}
