/*
 * Declares an empty class with no fields or methods.
 */
package com.app.hs.beans;

public class Detail {
}
