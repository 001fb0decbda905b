/*
 * Getter and setter contract for a damage-absorbing shield. StressShieldImp keeps it as plain
 * fields, clamps shield amounts at zero and treats any positive shield as active.
 */
package com.evdelio.addon.common.capabilities;

/**
 * 应力护盾：伤害减免层（shield）。
 */
public interface IStressShield {
    float getShield();
    void setShield(float shield);

    float getMaxShield();
    void setMaxShield(float maxShield);

    /** 护盾失效的 game tick */
    long getExpireTick();
    void setExpireTick(long expireTick);

    /** 上次受伤/吸收伤害时的 game tick */
    long getLastHurtTick();
    void setLastHurtTick(long lastHurtTick);

    boolean isActive();
    void clear();
}
