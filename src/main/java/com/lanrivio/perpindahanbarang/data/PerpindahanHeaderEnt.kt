package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

/**
 * Implements java.io.Serializable so instances can be passed whole, e.g. as an Intent or Bundle
 * extra; every property type must stay serializable. isSyncPending defaults to false when omitted.
 */
data class PerpindahanHeaderEnt(
    var LapPindahBrgUniqueID:Int,
    var NoLapPindahBarang: String,
    var TanggalLaporan: String,
    var DariID: Int?,
    var DariText: String?,
    var DikirimkeID: Int?,
    var DikirimKeText:String?,
    var Catatan:String?,
    var Status: Int?,
    var Pembuat: String?,
    var WaktuBuat:String?,
    var Pengubah: String?,
    var WaktuUbah:String?,
    var Status_Approval:String?,
    var Status_Approval_Str:String?,
    var IsUserFinalApproval:Int?,
    var ApprovalNo:String?,
    var Department:String?,
    var TrukID:String?,
    var PembuatNIK: String?,
    var isSyncPending: Boolean = false,
) : Serializable
