package androidx.databinding;

/** Stand-in for the data binding runtime's component type; the app's bindings take it and use none. */
public interface DataBindingComponent {
}
