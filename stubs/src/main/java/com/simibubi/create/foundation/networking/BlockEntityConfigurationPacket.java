// Stand-in for Create's BlockEntityConfigurationPacket: only the members evdelio calls.
package com.simibubi.create.foundation.networking;

public class BlockEntityConfigurationPacket {
}
