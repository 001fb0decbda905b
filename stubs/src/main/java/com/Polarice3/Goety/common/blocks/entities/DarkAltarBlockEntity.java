// Stand-in for Goety's DarkAltarBlockEntity: only the members evdelio calls.
package com.Polarice3.Goety.common.blocks.entities;

public class DarkAltarBlockEntity {
}
