// Stand-in for Forge's FluidUtil: only the members evdelio calls.
package net.minecraftforge.fluids;

import java.util.Optional;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;

public class FluidUtil {
    // A filled bucket holds 1000 mB of its fluid; other items hold none.
    public static Optional<FluidStack> getFluidContained(ItemStack container) {
        if (!container.m_41619_() && container.m_41720_() instanceof BucketItem bucket) {
            FluidStack fluid = new FluidStack(bucket.getFluid(), 1000);
            return fluid.isEmpty() ? Optional.empty() : Optional.of(fluid);
        }
        return Optional.empty();
    }
}
