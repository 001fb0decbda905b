// Stand-in for Goety's IServant: only the members evdelio calls.
package com.Polarice3.Goety.api.entities.ally;

import com.Polarice3.Goety.api.entities.IOwned;

public interface IServant extends IOwned {
    void setWandering(boolean wandering);

    void setStaying(boolean staying);
}
