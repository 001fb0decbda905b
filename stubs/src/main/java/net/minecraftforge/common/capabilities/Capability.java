// Stand-in for Forge's Capability: only the members evdelio calls.
package net.minecraftforge.common.capabilities;

// One instance per capability type, handed out by CapabilityManager and compared by identity.
public class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
