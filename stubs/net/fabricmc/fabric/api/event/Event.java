// Stand-in for Fabric API's Event (net.fabricmc.fabric.api.event.Event): keeps listeners; the invoker calls them.
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
