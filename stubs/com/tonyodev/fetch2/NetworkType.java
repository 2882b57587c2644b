// Stand-in for Fetch (com.tonyodev.fetch2.NetworkType): the networks downloads may use.
package com.tonyodev.fetch2;

/**
 * Real Fetch also has GLOBAL_OFF and UNMETERED.
 */
public enum NetworkType {
    ALL,
    WIFI_ONLY
}
