/*
 * Declares an empty utility class with no fields or methods.
 */
package com.mirevik.business;

public class PrintUtils {
}
