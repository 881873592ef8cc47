// Stand-in for Firebase common's library version component (not served): the version extractor type.
package versions;

public final class VersionComponent {
    public interface Extractor {
        String extractVersion(Object context);
    }
}
