/*
 * Declares an empty nested Marker interface inside an empty interface.
 */
package unnamed;

public interface Markers {
  interface Marker {}
}
