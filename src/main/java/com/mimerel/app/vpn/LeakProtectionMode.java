/*
 * Connect parses it from uppercased JavaScript text; status maps report it lowercased.
 */
package com.mimerel.app.vpn;

/**
 * What happens to traffic when the tunnel cannot carry it: OFF lets it leave unprotected, BLOCK
 * keeps a tunnel without peers up so that it goes nowhere.
 */
public enum LeakProtectionMode {
  OFF,
  BLOCK
}
