// Stand-in for Goety's IOwned: only the members evdelio calls.
package com.Polarice3.Goety.api.entities;

public class IOwned {
}
