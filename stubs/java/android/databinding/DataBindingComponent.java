// Stand-in for the data-binding runtime (com.android.databinding:library 3.x): only the members this app calls.
package android.databinding;

/**
 * Holder of binding-adapter instances. This app declares no instance adapters, so it has no members.
 */
public interface DataBindingComponent {
}
