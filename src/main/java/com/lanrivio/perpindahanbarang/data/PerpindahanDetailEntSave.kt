/*
 * Carries a detail row for saving. Its PascalCase property names serve directly as JSON keys, so
 * it needs no annotations.
 */
package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

data class PerpindahanDetailEntSave  (
    var AlatUniqueID : Int,
    var Catatan : String?,
    var JumlahAlat : Int?,
    var LapPindahBrgDetilUniqueID : Int?,
    var LapPindahBrgUniqueID : Int?,
    var Pengubah : String?,
    var AlatInfoUniqueID : Int?,
    var Pemakai: String?,
    var JumlahDipindahkan : Int?
) : Serializable
