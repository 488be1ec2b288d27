package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

/**
 * Implements Serializable so instances can be passed whole, e.g. in a Bundle; every property type
 * here is Serializable. isSyncPending is the only field with a default, so it may be omitted when
 * constructing.
 */
data class PerpindahanDetailEnt  (
    var LapPindahBrgDetilUniqueID : Int,
    var LapPindahBrgUniqueID : Int,
    var AlatUniqueID : Int,
    var AlatInfoUniqueID : Int,
    var NamaAlat : String?,
    var Pemakai : String?,
    var PemakaiN : String?,
    var Stok : Int?,
    var JumlahAlat : Int?,
    var JumlahDipindahkan : Int?,
    var Catatan : String?,
    var Pembuat : String?,
    var WaktuBuat : String?,
    var Pengubah : String?,
    var WaktuUbah : String?,
    var JenisInventaris : Int?,
    var PemakaiPRY : String?,
    var isNew: Boolean?,
    var flagGroupOwner: Boolean?,
    var isSyncPending: Boolean = false

) : Serializable
