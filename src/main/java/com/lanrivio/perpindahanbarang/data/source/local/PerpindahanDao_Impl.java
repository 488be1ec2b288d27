package com.lanrivio.perpindahanbarang.data.source.local;

import androidx.room.RoomDatabase;

/**
 * Room's implementation of PerpindahanDao, which declares no queries yet.
 */
public final class PerpindahanDao_Impl implements PerpindahanDao {
  private final RoomDatabase __db;

  public PerpindahanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
