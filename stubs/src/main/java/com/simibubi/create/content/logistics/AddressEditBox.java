// Stand-in for Create's AddressEditBox: the text box holding a package address.
package com.simibubi.create.content.logistics;

public class AddressEditBox {
    private String value = "";

    public void m_94144_(String value) {
        this.value = value;
    }
}
