/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorradex.config;

public class AdSdkConfig {
}
