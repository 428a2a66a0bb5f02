/*
 * Declares no members; implementers take on no methods.
 */
package com.lorradex.model;

public interface DataModel {
}
