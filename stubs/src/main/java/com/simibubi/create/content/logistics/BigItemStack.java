// Stand-in for Create's BigItemStack: only the members evdelio calls.
package com.simibubi.create.content.logistics;

public class BigItemStack {
}
