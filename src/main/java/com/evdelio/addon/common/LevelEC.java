/*
 * Lets a level expose and replace its attached LevelExpandedContext.
 */
package com.evdelio.addon.common;

import com.evdelio.addon.common.time.LevelExpandedContext;

public interface LevelEC {
    LevelExpandedContext gp$levelECData();
    void gp$setECData(LevelExpandedContext data);
}
