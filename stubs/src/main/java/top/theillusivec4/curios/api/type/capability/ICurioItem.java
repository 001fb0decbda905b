// Stand-in for Curios's ICurioItem: only the members evdelio calls.
package top.theillusivec4.curios.api.type.capability;

public interface ICurioItem {
}
