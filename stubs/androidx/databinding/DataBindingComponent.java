// Stand-in for androidx.databinding:databinding-runtime (not served): small working replacement
// written from the app's callers. The app defines no custom binding adapters, so the component
// carries no methods.
package androidx.databinding;

public interface DataBindingComponent {
}
