package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

/**
 * Every field is a non-null String, Int or Boolean, and the class is Serializable so instances can
 * be passed whole, for example between screens.
 */
data class ApprovalTrackingEnt (
    var ID: String,
    var NIK: String,
    var Nama: String,
    var RoleName: String,
    var Photo: String,
    var References_ID: String,
    var Able: Boolean,
    var Revision: Int,
    var DelegateFrom: String,
    var Status_Approve: String,
    var ApprovalDate : String
): Serializable{}
