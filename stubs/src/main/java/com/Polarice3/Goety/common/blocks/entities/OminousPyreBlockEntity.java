// Stand-in for Goety's OminousPyreBlockEntity: only the members evdelio calls.
package com.Polarice3.Goety.common.blocks.entities;

public class OminousPyreBlockEntity {
}
