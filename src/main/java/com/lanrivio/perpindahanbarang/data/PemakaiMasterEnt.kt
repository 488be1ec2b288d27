/*
 * Serializable pair of a NIK and a Nama, both nullable and mutable.
 */
package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

data class PemakaiMasterEnt(
    var NIK: String?,
    var Nama: String?
) : Serializable
