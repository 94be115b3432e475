// Stand-in for the DataBindingComponent interface that the data-binding compiler generates for an
// app (no instance binding adapters here, so it is empty); the hand-written binding classes need it.
package androidx.databinding;

public interface DataBindingComponent {
}
