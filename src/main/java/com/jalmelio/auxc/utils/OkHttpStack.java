/*
 * Declares an empty class with no fields or methods.
 */
package com.jalmelio.auxc.utils;

public class OkHttpStack {}
