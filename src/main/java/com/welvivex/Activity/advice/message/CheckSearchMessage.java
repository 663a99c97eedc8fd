/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.welvivex.Activity.advice.message;

public class CheckSearchMessage {
}
