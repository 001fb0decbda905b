/*
 * Stands in for a block for a limited time, keeping the state it replaced plus rotation, offset
 * and bounce values for rendering, and counts ticks on the client until it puts the original state
 * back. setData fills these after placement; without it the defaults restore air after 60 ticks.
 */
package com.evdelio.addon.common.block.entity;

import com.evdelio.addon.client.net.ClientPacketHandlers;
import com.evdelio.addon.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * 陨石坑方块实体 — 临时保存原方块状态及渲染数据（旋转、平移、弹跳），
 * 寿命结束后恢复原方块。
 */
public class CraterBlockEntity extends BlockEntity {

    private BlockState originalState = Blocks.f_50016_.m_49966_();
    private Quaternionf rotation = new Quaternionf();
    private Vector3f translate = new Vector3f();
    private double bouncing = 0;
    private int lifetime = 0;
    private int maxLifetime = 60;

    public CraterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.CRATER_ENTITY.get(), pos, state);
    }

    public void setData(BlockState originalState, Quaternionf rotation,
                        Vector3f translate, double bouncing, int maxLifetime) {
        this.originalState = originalState;
        // Rotation and translate are stored by reference, so later changes to the passed objects
        // show up here.
        this.rotation = rotation;
        this.translate = translate;
        this.bouncing = bouncing;
        this.maxLifetime = maxLifetime;
        this.lifetime = 0;
        m_6596_();
    }

    public BlockState getOriginalState() { return originalState; }
    public Quaternionf getRotation() { return rotation; }
    public Vector3f getTranslate() { return translate; }
    public double getBouncing() { return bouncing; }
    public int getLifetime() { return lifetime; }
    public int getMaxLifetime() { return maxLifetime; }

    /**
     * Runs on the client, so the restore happens in each client's own copy of the level.
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state, CraterBlockEntity be) {
        be.lifetime++;
        if (be.lifetime >= be.maxLifetime) {
            // The block entity is removed before the original state is set back with flag 3.
            level.m_46747_(pos);
            level.m_7731_(pos, be.originalState, 3);
            return;
        }
        // Particle burst during breaking phase
        if (be.originalState.m_245147_() && be.maxLifetime - be.lifetime < 10) {
            ClientPacketHandlers.spawnCraterBreakParticles(level, pos, be.originalState, be.maxLifetime, be.lifetime);
        }
    }
}
