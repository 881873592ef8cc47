// Stand-in for Crashlytics' report binary image record (not served): base address, size, name and uuid.
package model;

public final class MemoryRegion {
    private final long baseAddress;
    private final long size;
    private final String name;
    private final String uuid;

    public MemoryRegion(Long baseAddress, Long size, String name, String uuid, Object unused) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    public long getBaseAddress() {
        return baseAddress;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }
}
