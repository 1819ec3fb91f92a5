package unnamed;

import androidx.lifecycle.LifecycleRegistry;

/**
 * Deprecated; adds a second registry accessor alongside getRegistry.
 */
@Deprecated
public interface LegacyRegistryProvider extends RegistryProvider {
    LifecycleRegistry getLegacyRegistry();
}
