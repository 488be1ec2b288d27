package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

/**
 * Every field is nullable, so a source that leaves out any field still builds this object, and
 * readers must check each one for null.
 */
data class ProyekPemakaiGetDDLEnt (
        var PemakaiUniqueID:Int?,
        var TipePemakai:Int?,
        var NamaPemakai:String?,
        var kodePemakai:String?
    ): Serializable
