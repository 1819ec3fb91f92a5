/*
 * Caches one PreferencesHolder per backing preferences file, so names that resolve to the same
 * file path share a single instance; getDefault uses a fixed file name.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import xrg.app.SharedPreferencesImpl;

@SuppressLint("ApplySharedPref")
public final class PreferencesHolder {

  public static final ArrayContainer<String, PreferencesHolder> instances = new ArrayContainer<>();

  public final SharedPreferences preferences;

  public PreferencesHolder(SharedPreferences pref) {
    preferences = pref;
  }

  public static PreferencesHolder get(String name) {
    // null or whitespace-only names fall back to the default file
    boolean blank = true;
    if (name != null) {
      int length = name.length();
      for (int i = 0; i < length; i++) {
        if (!Character.isWhitespace(name.charAt(i))) {
          blank = false;
          break;
        }
      }
    }
    String fileName = blank ? "settings" : name;
    SharedPreferences pref = AppContextHolder.get()
        .getSharedPreferences(fileName, Context.MODE_PRIVATE);

    // The file path is the cache key; SharedPreferencesImpl exposes it directly, other
    // implementations are read through their mFile field.
    File file = pref instanceof SharedPreferencesImpl
        ? ((SharedPreferencesImpl) pref).getFile()
        : (File) HookHelper.getField(pref, "mFile");

    String key = file.getPath();
    PreferencesHolder instance = instances.get(key);

    // Double-checked insert: the unsynchronized lookup serves the common hit, and the second
    // lookup under the class lock stops two threads from both creating a holder for one path.
    if (instance == null) {
      synchronized (PreferencesHolder.class) {
        if ((instance = instances.get(key)) == null) {
          instances.put(key, instance = new PreferencesHolder(pref));
        }
      }
    }

    return instance;
  }

  public static PreferencesHolder getDefault() {
    return get("xauxiliary_settings");
  }
}
