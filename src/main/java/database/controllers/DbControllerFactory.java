/*
 * Creates and caches one controller instance per controller class, keyed by the class's toString,
 * in two separate maps for regular and event controllers. Each controller is built by reflection
 * from a public constructor taking a single Context, using the context given to the factory, so
 * later requests for the same class return the same instance.
 */
package database.controllers;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class DbControllerFactory {
    private Context context;
    private Map<String, BaseDbController> controllers;
    private Map<String, BaseEventDbController> eventControllers;

    public DbControllerFactory(Context context) {
        this.context = context;
        controllers = new HashMap<>();
        eventControllers = new HashMap<>();
    }

    /**
     * Returns the cached event controller for the class, or creates and caches one on first
     * request.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseEventDbController> T getEventController(Class<T> controllerClass) {
        if (eventControllers.containsKey(controllerClass.toString())) {
            return controllerClass.cast(eventControllers.get(controllerClass.toString()));
        } else {
            return loadEventController(controllerClass);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseDbController> T getController(Class<T> controllerClass) {
        if (controllers.containsKey(controllerClass.toString())) {
            return controllerClass.cast(controllers.get(controllerClass.toString()));
        } else {
            return loadController(controllerClass);
        }
    }

    /**
     * Any failure, such as no public Context constructor or a constructor that throws, returns
     * null and caches nothing, so a later call tries again.
     */
    @SuppressWarnings("unchecked")
    private <T extends BaseEventDbController> T loadEventController(Class<T> controllerClass) {
        try {
            Constructor constructor = controllerClass.getConstructor(Context.class);
            T newInstance = (T) constructor.newInstance(this.context);
            eventControllers.put(controllerClass.toString(), newInstance);
            return newInstance;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same reflective construction and caching as loadEventController, into the regular controller
     * map.
     */
    @SuppressWarnings("unchecked")
    private <T extends BaseDbController> T loadController(Class<T> controllerClass) {
        try {
            Constructor constructor = controllerClass.getConstructor(Context.class);
            T newInstance = (T) constructor.newInstance(this.context);
            controllers.put(controllerClass.toString(), newInstance);
            return newInstance;
        } catch (Exception e) {
            return null;
        }
    }
}
