package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler generates. No binding adapter
 * here is an instance method, so it declares no getters.
 */
public interface DataBindingComponent {
}
