// Stand-in for androidx.databinding:databinding-adapters (not served): small working replacement
// written from the app's callers. The library declares no bindable property of its own.
package androidx.databinding.library.baseAdapters;

public class BR {
  public static final int _all = 0;
}
