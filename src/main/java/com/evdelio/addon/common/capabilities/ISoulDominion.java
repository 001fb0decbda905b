/*
 * Getter and setter contract for dominion state, which SoulDominionProvider keeps in a
 * SoulDominionImp and saves to NBT. The interface itself puts no limits on range, duration or tick
 * values.
 */
package com.evdelio.addon.common.capabilities;

import java.util.List;
import java.util.UUID;

/**
 * 「灵魂支配」状态。
 */
public interface ISoulDominion {
    boolean isActive();
    void setActive(boolean active);

    /** 失效时刻（game tick） */
    long getExpireTick();
    void setExpireTick(long expireTick);

    /** 主从链接的从属 UUID 列表 */
    List<UUID> getLinkedServants();
    void setLinkedServants(List<UUID> servants);

    /** 支配半径 */
    int getRange();
    void setRange(int range);

    /** 持续时长（tick） */
    int getDuration();
    void setDuration(int durationTicks);

    void clear();
}
