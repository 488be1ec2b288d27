/*
 * Holds one header record as mutable properties that Gson reads and writes, and that Java
 * serialization can carry; properties without @SerializedName use their own names as JSON keys.
 */
package com.lanrivio.perpindahanbarang.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isSyncPending is the only parameter with a default, false; every other one, nullable ones
 * included, must be passed when constructing in Kotlin.
 */
data class PerpindahanHeaderEnt(
    @SerializedName("LapPindahBrgUniqueID") var lapPindahBrgUniqueID:Int,
    @SerializedName("NoLapPindahBarang") var noLapPindahBarang: String,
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
    @SerializedName("Status_Approval") var status_Approval:String?,
    var Status_Approval_Str:String?,
    var IsUserFinalApproval:Int?,
    @SerializedName("ApprovalNo") var approvalNo:String?,
    @SerializedName("Department") var department:String?,
    var TrukID:String?,
    var PembuatNIK: String?,
    var isSyncPending: Boolean = false,
) : Serializable
