/*
 * Declares an empty class with no fields or methods.
 */
package com.mirevik.calc.practice;

public class WordColor {
}
