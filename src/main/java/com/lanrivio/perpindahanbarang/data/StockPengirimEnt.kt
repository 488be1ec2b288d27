/*
 * Serializable holder of three nullable integer counts, with data-class equality and copy.
 */
package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

data class StockPengirimEnt(
    var JumlahAkhir:Int?,
    var ja:Int?,
    var ji:Int?
): Serializable
