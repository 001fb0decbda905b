// Stand-in for Goety's ModFallingBlock: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.util;

import com.Polarice3.Goety.common.entities.ModEntityType;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

// A block flung into the air: it moves by its motion, falls, and vanishes after its duration.
public class ModFallingBlock extends Entity {
    public enum FallingBlockMode {
        MOBILE,
        POPUP
    }

    private BlockState blockState;
    private int duration = 40;
    private FallingBlockMode mode = FallingBlockMode.MOBILE;

    public ModFallingBlock(EntityType<? extends ModFallingBlock> type, Level level) {
        super(type, level);
    }

    public ModFallingBlock(Level level, int duration, BlockState blockState) {
        this(ModEntityType.FALLING_BLOCK.get(), level);
        this.duration = duration;
        this.blockState = blockState;
    }

    public ModFallingBlock(Level level, Vec3 pos, BlockState blockState, float popUp) {
        this(ModEntityType.FALLING_BLOCK.get(), level);
        this.blockState = blockState;
        this.mode = FallingBlockMode.POPUP;
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.m_20334_(0.0D, popUp, 0.0D);
    }

    public void setMode(FallingBlockMode mode) {
        this.mode = mode;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        this.m_20334_(motion.f_82479_ * 0.98D, motion.f_82480_ - 0.04D, motion.f_82481_ * 0.98D);
        if (this.f_19797_ > this.duration) {
            this.m_146870_();
        }
    }
}
