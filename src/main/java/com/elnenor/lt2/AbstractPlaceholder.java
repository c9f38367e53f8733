/*
 * Declares an empty abstract class with no members.
 */
package com.elnenor.lt2;

public abstract class AbstractPlaceholder {
}
