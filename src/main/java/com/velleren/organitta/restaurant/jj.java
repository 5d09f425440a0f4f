/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.velleren.organitta.restaurant;

public class jj {}
