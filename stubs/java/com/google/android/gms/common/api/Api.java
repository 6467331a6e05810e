/*
 * Stand-in for Google Play services' Api token, which the registries here do not serve. It only
 * names an API that GoogleApiClient.Builder.addApi takes.
 */
package com.google.android.gms.common.api;

/**
 * Not generic, unlike the real Api, which takes an options type.
 */
public class Api {
}
