/*
 * Defines an empty public class; its only member is the implicit no-argument constructor.
 */
package com.leon.core.utils;

public class ShareUtils {
}
