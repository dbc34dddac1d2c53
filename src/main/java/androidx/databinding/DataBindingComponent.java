package androidx.databinding;

/**
 * The interface that data binding's code generator writes for each app: it would list the getters
 * of binding-adapter instances; the app has none.
 */
public interface DataBindingComponent {
}
