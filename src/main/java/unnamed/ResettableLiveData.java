package unnamed;

import androidx.lifecycle.LiveData;

public class ResettableLiveData<T> extends LiveData<T> {
  // Same steps as setValue(null).
  public void clear() {
    // Like setValue, this may only run on the main thread.
    LiveData.assertMainThread("setValue");
    // Raising the version makes observers that saw an older value receive the null.
    mVersion++;
    mData = null;
    dispatchingValue(null);
  }
}
