/*
 * Holds one pemakai record filled from JSON by Gson; nullable fields become null when keys are
 * absent.
 */
package com.lanrivio.perpindahanbarang.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProyekPemakaiGetDDLEnt (
        @SerializedName("PemakaiUniqueID") var pemakaiUniqueID:Int?,
        var TipePemakai:Int?,
        @SerializedName("NamaPemakai") var namaPemakai:String?,
        var kodePemakai:String?
    ): Serializable
