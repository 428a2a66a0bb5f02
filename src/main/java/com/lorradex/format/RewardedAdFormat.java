/*
 * Extends AdFormat without adding fields or methods, so it differs only in its type.
 */
package com.lorradex.format;

public class RewardedAdFormat extends AdFormat {
}
