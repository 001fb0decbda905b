// Stand-in for Goety's ModNetwork: only the members evdelio calls.
package com.Polarice3.Goety.common.network;

public class ModNetwork {
}
