/*
 * Holds a NamaAlat entry with its unique ID, a nullable SerialNo and TotalRecords; the first two
 * properties are read from differently cased JSON keys through SerializedName.
 */
package com.lanrivio.perpindahanbarang.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NamaAlatMasterEnt (
    @SerializedName("AlatInfoUniqueID") var alatInfoUniqueID: String,
    @SerializedName("NamaAlat") var namaAlat: String,
    var SerialNo: String?,
    var TotalRecords: Int
) : Serializable
