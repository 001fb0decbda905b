/*
 * Field-backed IStressShield. The setters for both shield amounts clamp negatives to zero, while
 * the tick fields are stored exactly as given.
 */
package com.evdelio.addon.common.capabilities;

public class StressShieldImp implements IStressShield {
    private float shield;
    private float maxShield;
    private long expireTick;
    private long lastHurtTick;

    @Override
    public float getShield() {
        return shield;
    }

    @Override
    public void setShield(float shield) {
        // Clamping keeps shield at zero or above, so setShield(-3) stores 0 and isActive then
        // reads false.
        this.shield = Math.max(0.0F, shield);
    }

    @Override
    public float getMaxShield() {
        return maxShield;
    }

    @Override
    public void setMaxShield(float maxShield) {
        this.maxShield = Math.max(0.0F, maxShield);
    }

    @Override
    public long getExpireTick() {
        return expireTick;
    }

    @Override
    public void setExpireTick(long expireTick) {
        this.expireTick = expireTick;
    }

    @Override
    public long getLastHurtTick() {
        return lastHurtTick;
    }

    @Override
    public void setLastHurtTick(long lastHurtTick) {
        this.lastHurtTick = lastHurtTick;
    }

    @Override
    public boolean isActive() {
        // Activity depends only on the shield amount and not on expireTick, so a shield past its
        // expiry tick still reads active while its amount stays positive.
        return shield > 0.0F;
    }

    @Override
    public void clear() {
        shield = 0.0F;
        maxShield = 0.0F;
        expireTick = 0L;
        lastHurtTick = 0L;
    }
}
