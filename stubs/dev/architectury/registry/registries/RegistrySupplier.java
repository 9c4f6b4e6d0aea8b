// Stand-in for Architectury API's RegistrySupplier; not Architectury's code.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

public interface RegistrySupplier<T> extends Supplier<T> {
}
