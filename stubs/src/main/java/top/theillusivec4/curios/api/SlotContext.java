// Stand-in for Curios's SlotContext: only the members evdelio calls.
package top.theillusivec4.curios.api;

public class SlotContext {
}
