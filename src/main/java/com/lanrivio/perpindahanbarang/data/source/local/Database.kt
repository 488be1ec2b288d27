/*
 * Room database base type exposing one DAO accessor, PerpindahanDao.
 */
package com.lanrivio.perpindahanbarang.data.source.local

import androidx.room.RoomDatabase

abstract class Database : RoomDatabase() {
    abstract fun perpindahanheaderDao() : PerpindahanDao

}
