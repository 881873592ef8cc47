// Stand-in for the shrunk interpolation helper i.Lerp: lerp(a, b, w, c) = (a - b) * w + c.
package i;

public final class Lerp {
    public static float lerp(float a, float b, float w, float c) {
        return (a - b) * w + c;
    }
}
