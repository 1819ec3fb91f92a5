package unnamed;

import java.io.Serializable;

/**
 * Type of the value a Wrapper holds; serializable so the Wrapper itself stays serializable.
 */
public interface Payload extends Serializable {
}
