/*
 * Otto Bus subclass built once, eagerly, with a private constructor, so getInstance is the only
 * way to reach it.
 */
package zj.health.patient;

import com.squareup.otto.Bus;

/**
 * The app's one event bus.
 */
public final class BusProvider extends Bus {

    private static final BusProvider BUS = new BusProvider();

    private BusProvider() {
    }

    public static BusProvider getInstance() {
        return BUS;
    }

    /**
     * Unregisters, doing nothing when the object is not registered.
     */
    public void safeUnregister(Object object) {
        try {
            // A second call for the same object does nothing more, because its
            // IllegalArgumentException is caught.
            unregister(object);
        } catch (IllegalArgumentException notRegistered) {
        }
    }
}
