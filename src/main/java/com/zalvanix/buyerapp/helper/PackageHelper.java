/*
 * Declares an empty class in the helper package, with no members.
 */
package com.zalvanix.buyerapp.helper;

public class PackageHelper {
}
