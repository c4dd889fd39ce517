/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package com.mimerel.app.vpn;

public abstract class VpnResultBase {}
