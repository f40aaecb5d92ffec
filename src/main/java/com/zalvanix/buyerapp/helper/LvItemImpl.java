/*
 * Declares an empty interface in the helper package, with no methods.
 */
package com.zalvanix.buyerapp.helper;

public interface LvItemImpl {
}
