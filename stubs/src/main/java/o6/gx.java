// Stand-in for Google Mobile Ads (not served): the troubleshooting scheduler handed to the settings client.
package o6;

public final class gx {
}
