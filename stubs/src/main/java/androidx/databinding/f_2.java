// Stand-in for the data binding component interface under its shrunk name f_2 (not served).
package androidx.databinding;

public interface f_2 {
}
