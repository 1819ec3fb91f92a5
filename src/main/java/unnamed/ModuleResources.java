/*
 * Holds one static XModuleResources, installed by setResources, and looks up plain or formatted
 * strings by resource id; every lookup throws NullPointerException until it has been set.
 */
package unnamed;

import android.content.res.XModuleResources;

/**
 * Wrapper for XModuleResources.
 */
public final class ModuleResources {
  public static XModuleResources resources;

  public static String getString(int id) {
    // Read once into a local, so the null check and the call use the same reference.
    final XModuleResources res = resources;
    if (res == null) {
      throw new NullPointerException("sResources == null");
    }
    return res.getString(id);
  }

  public static String getFormattedString(int id, Object... args) {
    final XModuleResources res = resources;
    if (res == null) {
      throw new NullPointerException("sResources == null");
    }
    return res.getString(id, args);
  }

  public static void setResources(XModuleResources res) {
    if (res == null) {
      throw new NullPointerException("res == null");
    }
    resources = res;
  }
}
