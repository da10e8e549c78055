// Stand-in for the MSA device identifier SDK (com.bun.miitmdid): the identifier supplier type. No
// identifiers are supported, so none is ever handed out.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
}
