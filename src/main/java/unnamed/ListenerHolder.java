package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ObservablePreferences.Listener;

/**
 * Holds a list of {@link Listener} instances and an activation flag.
 */
public abstract class ListenerHolder {
  /**
   * List of listeners.
   */
  public CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

  /**
   * Whether the holder is activated.
   */
  public boolean active = false;

  /**
   * Delivers the event to the listeners.
   */
  public abstract void fire();

}
