/*
 * Base type whose subclasses report an integer kind, TYPE_DDL (0) or TYPE_ALAT (1).
 */
package com.lanrivio.perpindahanbarang.data

abstract class ListItem {

    abstract fun getType(): Int

    companion object {

        val TYPE_DDL = 0
        val TYPE_ALAT = 1

    }

}
