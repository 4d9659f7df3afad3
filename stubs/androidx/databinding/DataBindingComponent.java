// Stand-in for the unserved data-binding runtime: the binding component (the app defines no binding adapters)
package androidx.databinding;

public interface DataBindingComponent {
}
