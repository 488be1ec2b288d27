/*
 * A name, value and type triple that is a ListItem, whose getType returns TYPE_DDL.
 */
package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

data class CommonDropDownListEnt (
    var parameterName : String,
    var parameterValue : String,
    var parameterType : String
) : ListItem() , Serializable {
    override fun getType(): Int {
        return TYPE_DDL
    }
}
