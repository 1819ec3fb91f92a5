/*
 * A single action with no arguments and no result, invoked through run.
 */
package unnamed;

public interface Task 
{
    public abstract void run();
}
