package com.zalvanix.buyerapp.persistent;

/**
 * Declares no fields or methods, so instances hold no state.
 */
public class HCUserData {
}
