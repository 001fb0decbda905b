// Stand-in for Goety's SoulUsingItemHandler: only the members evdelio calls.
package com.Polarice3.Goety.common.items.handler;

public class SoulUsingItemHandler {
}
