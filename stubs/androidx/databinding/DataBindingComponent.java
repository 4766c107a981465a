// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime): the binding-adapter component, none used here.
package androidx.databinding;

public interface DataBindingComponent {
}
