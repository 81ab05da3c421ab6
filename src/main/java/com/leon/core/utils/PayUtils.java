/*
 * Declares a public class with no fields, methods or explicit constructors.
 */
package com.leon.core.utils;

public class PayUtils {}
