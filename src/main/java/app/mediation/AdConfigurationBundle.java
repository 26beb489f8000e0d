package app.mediation;

import android.os.Bundle;

/**
 * A container to pair a configuration with its corresponding extras so that both can be
 * passed together as a single object
 */
public class AdConfigurationBundle {

    /**
     * The configuration associated with this bundle
     */
    public final d2.c_2 configuration;

    /**
     * The extras associated with this configuration
     */
    public final Bundle extras;

    /**
     * Both references are stored as given, so later changes to extras show through this object.
     */
    public AdConfigurationBundle(d2.c_2 configuration, Bundle extras) {
        this.configuration = configuration;
        this.extras = extras;
    }
}
