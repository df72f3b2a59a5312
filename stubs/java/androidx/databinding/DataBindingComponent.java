/*
 * Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served here).
 * The build generates this interface with one getter per class that holds instance binding adapters;
 * this app has none, so it is empty.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
