/*
 * Stand-in for Google Play services' ConnectionResult, which the registries here do not serve.
 * The stand-in client never fails to connect, so nothing is ever reported through it.
 */
package com.google.android.gms.common;

/**
 * Empty, unlike the real class, which carries an error code.
 */
public class ConnectionResult {
}
