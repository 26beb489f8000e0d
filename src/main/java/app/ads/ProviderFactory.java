/*
 * Builds a ContextComponent from two hA0 providers. b reads a value from each provider, casts the
 * first to Context and the second to ComponentDependency, and passes them to createInstance.
 * Callers can also use create and createInstance directly, which skips the providers.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.Xz0;
import com.google.android.gms.internal.ads.hA0;

import support.ComponentDependency;

/**
 * A factory for {@link ContextComponent} instances.
 */
public final class ProviderFactory implements Xz0 {

    public final hA0 firstProvider;
    public final hA0 secondProvider;


    public ProviderFactory(hA0 first, hA0 second) {
        this.firstProvider = first;
        this.secondProvider = second;
    }


    @Override
    public ContextComponent b() {
        // Both providers are read again on each call, so each call builds a new component. A
        // provider value of the wrong type throws ClassCastException.
        return createInstance((Context) firstProvider.b(), (ComponentDependency) secondProvider.b());
    }

    /**
     * Creates a new factory.
     * @return ProviderFactory
     */
    public static ProviderFactory create(
            final hA0 first, final hA0 second) {

        return new ProviderFactory(first, second);
    }

    /**
     * Creates an instance.
     * @return ContextComponent
     */
    public static ContextComponent createInstance(final Context context, final ComponentDependency data) {
        return new ContextComponent(context, data);
    }
}
