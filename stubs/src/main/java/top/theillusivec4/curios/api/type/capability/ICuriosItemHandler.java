// Stand-in for Curios's ICuriosItemHandler: only the members evdelio calls.
package top.theillusivec4.curios.api.type.capability;

public class ICuriosItemHandler {
}
