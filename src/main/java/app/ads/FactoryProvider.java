/*
 * Supplies a new DefaultComponent on every call to b or createBuilder; getInstance returns
 * FactoryProviderHolder.INSTANCE.
 */
package app.ads;

import com.google.android.gms.internal.ads.Xz0;

public final class FactoryProvider implements Xz0 {


    public static FactoryProvider getInstance() {
        return FactoryProviderHolder.INSTANCE;
    }


    public static DefaultComponent createBuilder() {
        return new DefaultComponent();
    }

    @Override
    public DefaultComponent b() {
        return createBuilder();
    }

}
