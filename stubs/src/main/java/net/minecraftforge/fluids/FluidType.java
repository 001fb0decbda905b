// Stand-in for Forge's FluidType: only the members evdelio calls.
package net.minecraftforge.fluids;

import java.util.function.Consumer;

import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;

// The physical properties shared by a fluid's source and flowing forms.
public class FluidType {
    private final int viscosity;
    private final int density;
    private final int temperature;
    private final int lightLevel;
    private final boolean canSwim;
    private final boolean canDrown;
    private final boolean canExtinguish;

    /**
     * Forge's FluidType exposes these values through getters such as getViscosity; this stub
     * stores them but has no getters.
     */
    public FluidType(Properties properties) {
        this.viscosity = properties.viscosity;
        this.density = properties.density;
        this.temperature = properties.temperature;
        this.lightLevel = properties.lightLevel;
        this.canSwim = properties.canSwim;
        this.canDrown = properties.canDrown;
        this.canExtinguish = properties.canExtinguish;
    }

    // Hands the client-side render properties to the consumer; none by default.
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
    }

    public static class Properties {
        private int viscosity = 1000;
        private int density = 1000;
        private int temperature = 300;
        private int lightLevel;
        private boolean canSwim = true;
        private boolean canDrown;
        private boolean canExtinguish;

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties temperature(int temperature) {
            this.temperature = temperature;
            return this;
        }

        public Properties lightLevel(int lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }

        public Properties canSwim(boolean canSwim) {
            this.canSwim = canSwim;
            return this;
        }

        public Properties canDrown(boolean canDrown) {
            this.canDrown = canDrown;
            return this;
        }

        public Properties canExtinguish(boolean canExtinguish) {
            this.canExtinguish = canExtinguish;
            return this;
        }
    }
}
