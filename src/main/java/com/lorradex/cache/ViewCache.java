/*
 * Declares a public class containing only an empty static nested Entry class.
 */
package com.lorradex.cache;

public class ViewCache {
    public static class Entry {
    }
}
