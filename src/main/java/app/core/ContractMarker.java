/*
 * Declares a memberless annotation, kept at the default class retention.
 */
package app.core;

public @interface ContractMarker {}
