/*
 * Declares a Dagger module that has no binding methods of its own.
 */
package com.lanrivio.perpindahanbarang.service

import dagger.Module

@Module
abstract class ServiceModule {
}
