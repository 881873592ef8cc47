// Stand-in for Google Mobile Ads' shrunk native ad options o6.fr (not served).
package o6;

public class fr {
}
