package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding runtime and the generated binding
 * classes pass around. All binding adapters of this app are static, so it has no getters.
 */
public interface DataBindingComponent {
}
