// Stands in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no registry here
// serves (databinding-common is served and brings Bindable). Written from the generated binding classes that call it.
package androidx.databinding;

/** Holds the binding adapters of a binding; the app's bindings use none. */
public interface DataBindingComponent {
}
