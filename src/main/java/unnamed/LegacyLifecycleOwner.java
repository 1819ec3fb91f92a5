package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Deprecated; adds a second registry accessor alongside getLifecycle.
 */
@Deprecated
public interface LegacyLifecycleOwner extends LifecycleOwner {
    LifecycleRegistry getLegacyRegistry();
}
