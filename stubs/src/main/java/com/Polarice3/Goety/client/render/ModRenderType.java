// Stand-in for Goety's ModRenderType: only the members evdelio calls.
package com.Polarice3.Goety.client.render;

public class ModRenderType {
}
