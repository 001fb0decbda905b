// Stand-in for Curios's SlotResult: only the members evdelio calls.
package top.theillusivec4.curios.api;

public class SlotResult {
}
