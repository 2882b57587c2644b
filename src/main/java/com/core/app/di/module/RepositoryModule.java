/*
 * Binds Repository to AppRepository: each get takes an instance from the AppRepository provider
 * and returns it as it is.
 */
package com.core.app.di.module;

import com.core.app.repository.AppRepository;
import com.core.app.repository.Repository;

import javax.inject.Provider;

public final class RepositoryModule {

    public static Provider<Repository> provideRepository(AppModule module, Provider<AppRepository> repository) {
        return () -> module.provideRepository(repository.get());
    }
}
