/*
 * A concrete class with no fields or methods, used as a type that subclasses extend.
 */
package com.lorradex.format;

public class AdFormat {
}
