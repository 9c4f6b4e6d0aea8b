// Stand-in for Architectury API's ClientTickEvent; the host fires CLIENT_POST after each client tick.
// Not Architectury's code.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import net.minecraft.class_310;

public interface ClientTickEvent {
    Event<Client> CLIENT_POST = Event.of(listeners -> client -> listeners.forEach(listener -> listener.tick(client)));

    interface Client {
        void tick(class_310 client);
    }
}
