// Stand-in for Firebase A/B Testing (not served): the exception of an experiments update.
package l8;

public class a_2 extends Exception {
}
