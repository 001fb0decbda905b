// Stand-in for Goety's EyeItemEntity: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.projectiles;

public class EyeItemEntity {
}
