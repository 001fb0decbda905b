// Stand-in for Curios's CuriosApi: only the members evdelio calls.
package top.theillusivec4.curios.api;

public class CuriosApi {
}
