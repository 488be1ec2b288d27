/*
 * Bundles header fields and a list of detail entries in one Serializable data class; Java
 * serialization of it also writes each detail element, which must itself be serializable.
 */
package com.lanrivio.perpindahanbarang.data

import java.io.Serializable
import java.util.ArrayList

data class PerpindahanHeaderEntSave(
    var LapPindahBrgUniqueID: Int,
    var NoLapPindahBarang: String,
    var TanggalLaporan: String?,
    var DariID: String?,
    var DikirimkeID: String?,
    var Status: Int?,
    var Catatan: String?,
    var KodeProyek:String?,
    var AppprovalNo:String?,
    var TrukID:String?,
    val PerpindahanBarangDetail: List<PerpindahanDetailEntSave>,
    var Pengubah:String?,
    var formID:String?,
    var TokenID:String?,
    var ModeReq:String?
): Serializable
