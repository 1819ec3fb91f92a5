/*
 * Extends SharedPreferences with register and unregister methods that take the nested, empty
 * Listener interface rather than the platform listener type.
 */
package unnamed;

import android.content.SharedPreferences;

public interface ObservablePreferences  
extends 
    SharedPreferences
{
    public abstract void registerOnSharedPreferenceChangeListener(Listener listener);
    public abstract void unregisterOnSharedPreferenceChangeListener(Listener listener);


public interface Listener
{

}
}
