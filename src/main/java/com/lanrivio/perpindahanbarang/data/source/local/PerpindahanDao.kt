/*
 * DAO that Database hands out and AppModule provides as a singleton.
 */
package com.lanrivio.perpindahanbarang.data.source.local

interface PerpindahanDao {

}
