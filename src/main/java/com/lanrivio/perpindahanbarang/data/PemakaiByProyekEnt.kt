/*
 * Serializable record of PemakaiUniqueID, NamaPemakai and KodePemakai, all nullable and mutable.
 */
package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

data class PemakaiByProyekEnt(
    var PemakaiUniqueID: Int?,
    var NamaPemakai: String?,
    var KodePemakai: String?
) : Serializable
