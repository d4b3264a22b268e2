// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the identifiers one device gives.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOaid();

    String getVaid();

    String getAaid();
}
