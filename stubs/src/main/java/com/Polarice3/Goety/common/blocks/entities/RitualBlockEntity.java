// Stand-in for Goety's RitualBlockEntity: only the members evdelio calls.
package com.Polarice3.Goety.common.blocks.entities;

public class RitualBlockEntity {
}
