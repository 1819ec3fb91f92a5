/*
 * Shared marker instance that holds no state and prints as EmptySignature.
 */
package unnamed;

public final class EmptySignature implements Markers.Marker {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
