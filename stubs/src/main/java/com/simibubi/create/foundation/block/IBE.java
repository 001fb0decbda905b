// Stand-in for Create's IBE: only the members evdelio calls.
package com.simibubi.create.foundation.block;

public interface IBE<T> {
}
