/*
 * Holds one detail row of a goods transfer read from JSON. Each @SerializedName annotation binds a
 * PascalCase key to a camelCase property. Because the class is Serializable, a whole row can be
 * written out through Java serialization.
 */
package com.lanrivio.perpindahanbarang.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The last three properties have no annotation, so Gson matches them by their own names.
 * isSyncPending starts false when the row is built in Kotlin. Most JSON-backed fields are
 * nullable, so absent keys can stay null.
 */
data class PerpindahanDetailEnt  (
    @SerializedName("LapPindahBrgDetilUniqueID") var lapPindahBrgDetilUniqueID : Int,
    @SerializedName("LapPindahBrgUniqueID") var lapPindahBrgUniqueID : Int,
    @SerializedName("AlatUniqueID") var alatUniqueID : Int,
    @SerializedName("AlatInfoUniqueID") var alatInfoUniqueID : Int,
    @SerializedName("NamaAlat") var namaAlat : String?,
    @SerializedName("Pemakai") var pemakai : String?,
    @SerializedName("PemakaiN") var pemakaiN : String?,
    @SerializedName("Stok") var stok : Int?,
    @SerializedName("JumlahAlat") var jumlahAlat : Int?,
    @SerializedName("JumlahDipindahkan") var jumlahDipindahkan : Int?,
    @SerializedName("Catatan") var catatan : String?,
    @SerializedName("Pembuat") var pembuat : String?,
    @SerializedName("WaktuBuat") var waktuBuat : String?,
    @SerializedName("Pengubah") var pengubah : String?,
    @SerializedName("WaktuUbah") var waktuUbah : String?,
    @SerializedName("JenisInventaris") var jenisInventaris : Int?,
    @SerializedName("PemakaiPRY") var pemakaiPRY : String?,
    var isNew: Boolean?,
    var flagGroupOwner: Boolean?,
    var isSyncPending: Boolean = false

) : Serializable
