/*
 * Pairs KodeProyek with NamaProyek, both non-null, in one Serializable data class.
 */
package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

data class ProyekMasterEnt(
    var KodeProyek: String,
    var NamaProyek: String
) : Serializable
