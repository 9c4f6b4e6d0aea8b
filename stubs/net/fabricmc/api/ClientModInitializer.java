// Stand-in for Fabric Loader's client entrypoint interface; not Fabric's code.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
