// Stand-in for Goety's SRepositionPacket: only the members evdelio calls.
package com.Polarice3.Goety.common.network.server;

public class SRepositionPacket {
}
