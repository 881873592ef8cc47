// Stand-in for androidx.databinding.DataBindingComponent (not served); a sub-interface of the shrunk f_2 the bindings take.
package androidx.databinding;

public interface DataBindingComponent extends f_2 {
}
