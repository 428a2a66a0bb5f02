/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.lorradex.convert;

public interface DialogToLandingPageConvert {
}
