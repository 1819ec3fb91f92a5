package unnamed;

import androidx.lifecycle.LiveData;

public class ResettableLiveData<T> extends LiveData<T> {
  // Like setValue, this may only run on the main thread; observers that saw an older value
  // receive the null.
  public void clear() {
    setValue(null);
  }
}
