/*
 * Four priority levels in declared order, so IMMEDIATE has ordinal 0 and LOW has ordinal 3.
 */
package unnamed;

public enum Priority {

  IMMEDIATE,
  HIGH,
  NORMAL,
  LOW;

  Priority()
  {
    
  }
}
