package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The instance in ActivityTracker always returns the current registry, which is its lifecycle.
 */
public interface RegistryProvider extends LifecycleOwner {
    LifecycleRegistry getRegistry();

    @Override
    default Lifecycle getLifecycle() {
        return getRegistry();
    }
}
