/*
 * Supplies app-wide objects built from the Application passed into the constructor: the Room
 * database and its DAO, a Context, a session manager, a layout manager and Utils. The database and
 * DAO are singletons, so every injection shares one database.
 */
package com.lanrivio.perpindahanbarang.di.modules

import android.app.Application
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.Room
import com.lanrivio.perpindahanbarang.data.source.local.Database
import com.lanrivio.perpindahanbarang.data.source.local.PerpindahanDao
import com.lanrivio.perpindahanbarang.misc.SessionManager
import com.lanrivio.perpindahanbarang.utility.Utils
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(val app : Application) {

    @Provides
    @Singleton
    fun provideApplication(): Application {
        return app
    }

    @Provides
    @Singleton
    fun provideDatabase(app: Application): Database
            = Room.databaseBuilder(
        app, Database::class.java,
        "perpindahanbarang_db"
    ).fallbackToDestructiveMigration().build()

    /**
     * Unscoped, so each injection gets its own layout manager, which can serve only one
     * RecyclerView.
     */
    @Provides
    fun provideLinearLayoutManager(context: Context) : LinearLayoutManager
            = LinearLayoutManager(context)

    @Provides
    @Singleton
    fun provideContext(): Context {
        return app.baseContext
    }

    /**
     * Unscoped, so each injection builds a new SessionManager over the base context.
     */
    @Provides
    fun provideSessionManager(): SessionManager = SessionManager(app.baseContext)

    @Provides
    @Singleton
    fun providePerpindahanDao(database: Database) : PerpindahanDao
            = database.perpindahanheaderDao()

    @Provides
    @Singleton
    fun provideUtils(): Utils {
        return Utils(app)
    }




}
