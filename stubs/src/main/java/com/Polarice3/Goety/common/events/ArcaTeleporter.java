// Stand-in for Goety's ArcaTeleporter: only the members evdelio calls.
package com.Polarice3.Goety.common.events;

public class ArcaTeleporter {
}
