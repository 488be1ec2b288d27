package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

/**
 * Only SerialNo is nullable; the other three properties are declared non-null.
 */
data class NamaAlatMasterEnt (
    var AlatInfoUniqueID: String,
    var NamaAlat: String,
    var SerialNo: String?,
    var TotalRecords: Int
) : Serializable
