// Stand-in for Firebase A/B Testing (not served): the exception of an experiments update.
package com.google.firebase.abt;

public class AbtException extends Exception {
}
