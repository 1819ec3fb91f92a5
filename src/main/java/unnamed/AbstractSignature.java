/*
 * Abstract type combining BaseHolder's state with the LegacyCallback interface.
 */
package unnamed;

public abstract class AbstractSignature extends BaseHolder implements LegacyCallback {
}
