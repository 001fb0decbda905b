// Stand-in for Forge's FMLEnvironment: the side this run is on, set by the host.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Final in Forge and set at launch; here it can be reassigned and starts as DEDICATED_SERVER.
     */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
