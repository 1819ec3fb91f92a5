/*
 * Declares three no-argument callbacks: onActivate, onPrepare and onRelease.
 */
package unnamed;

public interface StateCallbacks {
    void onActivate();

    void onPrepare();

    void onRelease();
}
