// Replacement for Luban (top.zibin.luban.CompressionPredicate), which no registry serves here:
// decides whether a path is compressed at all (false passes the file on unchanged).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
