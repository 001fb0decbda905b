// Stand-in for Create's AddressEditBox: only the members evdelio calls.
package com.simibubi.create.content.logistics;

public class AddressEditBox {
}
