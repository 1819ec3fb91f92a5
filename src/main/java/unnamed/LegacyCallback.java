/*
 * Declares a deprecated callback whose execute() takes and returns nothing.
 */
package unnamed;

@Deprecated
public interface LegacyCallback {
    void execute();
}
