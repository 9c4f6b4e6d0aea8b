// Stand-in for Architectury API's Event: a list of listeners and one invoker that calls them all.
// Not Architectury's code.
package dev.architectury.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Unlike Architectury's Event, this one cannot unregister listeners.
 */
public interface Event<T> {
    void register(T listener);

    T invoker();

    static <T> Event<T> of(Function<List<T>, T> invokerOf) {
        List<T> listeners = new ArrayList<>();
        T invoker = invokerOf.apply(listeners);
        return new Event<>() {
            @Override
            public void register(T listener) {
                listeners.add(listener);
            }

            @Override
            public T invoker() {
                return invoker;
            }
        };
    }
}
