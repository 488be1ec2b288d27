/*
 * Carries a parameter triple plus group, subgroup and equipment identifiers, and is passed whole
 * via Serializable.
 */
package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

data class CommonEnt (
    var parameterName : String,
    var parameterValue : String,
    var parameterType : String,
    var RealSubGrpUniqueID : Int,
    var RealNamaSubGrp : String,
    var RealGrpUniqueID : Int,
    var RealNamaGrp : String,
    var kodePemakai : String,
    var alatInfoUniqueID : Int,
    var alatUniqueID: Int,
    var NamaAlat : String,
    var SerialNo: String,
    var jenisInventaris : Int
) : ListItem(), Serializable {
    /**
     * It returns TYPE_ALAT, whereas CommonDropDownListEnt, with the same first three fields,
     * returns TYPE_DDL.
     */
    override fun getType(): Int {
        return TYPE_ALAT
    }
}
