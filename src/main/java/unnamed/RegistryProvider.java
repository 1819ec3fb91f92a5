package unnamed;

import androidx.lifecycle.LifecycleRegistry;

/**
 * The instance in ActivityTracker always returns the current registry.
 */
public interface RegistryProvider {
    LifecycleRegistry getRegistry();
}
