package app.dashboard;

import javax.inject.Provider;

import app.dashboard2.DashboardRepository;
import app.network.ApiCalls;
import dagger.internal.Factory;

/**
 * Makes a new {@link DashboardViewModel} over the shared repository and the chat API for each
 * get().
 */
public final class DashboardViewModelFactory implements Factory<DashboardViewModel> {
    public final Provider<DashboardRepository> repositoryProvider;
    public final Provider<ApiCalls> apiServiceProvider;

    public DashboardViewModelFactory(Provider<DashboardRepository> repositoryProvider, Provider<ApiCalls> apiServiceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public DashboardViewModel get() {
        return new DashboardViewModel(repositoryProvider.get(), apiServiceProvider.get());
    }
}
