/*
 * Builds ViewModels by class when ViewModelProvider asks. Each gets the shared repository and the
 * container's prefs, and the delivery model also gets the session manager.
 */
package app.bootstrap;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.batch.BatchViewModel;
import app.delivery.ui.DeliveryViewModel;
import app.elneto.SppgRepository;

/**
 * ViewModel factory for BatchViewModel and DeliveryViewModel.
 *
 * Dependencies come from the AppDependencies container; one SppgRepository is shared by all created ViewModels.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final AppDependencies container;
    public final SppgRepository repository;

    public ViewModelFactory(AppDependencies container) {
        this.container = container;
        // Built once per factory from the container's ApiService, so ViewModels from different
        // factories get different repositories.
        this.repository = new SppgRepository(container.api);
    }

    @Override
    public final ViewModel create(Class clazz) {
        ViewModel result;
        // isAssignableFrom is true for BatchViewModel and for any of its supertypes, so this check
        // runs first and wins for a broad class such as ViewModel.
        if (clazz.isAssignableFrom(BatchViewModel.class)) {
            result = new BatchViewModel(repository, container.prefs);
        } else {
            if (clazz.isAssignableFrom(app.delivery.ui.DeliveryViewModel.class)) {
                result = new DeliveryViewModel(
                        repository,
                        container.prefs,
                        container.sessionManager);
            } else throw new IllegalArgumentException("Unknown ViewModel: " + clazz.getName())
            ;
        }
        return result;
    }
}
