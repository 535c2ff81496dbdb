package androidx.databinding;

/**
 * Written per app by the data-binding compiler; the app's binding adapters are all static, so it
 * has no members.
 */
public interface DataBindingComponent {
}
