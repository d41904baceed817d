// Stand-in for the data binding runtime (androidx.databinding, not served): the app's generated
// bindings call only static binding adapters, so the component carries no adapter instances.
package androidx.databinding;

public interface DataBindingComponent {
}
