/*
 * Parses one JSON object into a MemoryRegion, reading baseAddress, size and name as required
 * fields and uuid as an optional Base64 field, and skipping any other key. After the object ends,
 * it builds one message listing every missing required field instead of failing on the first. The
 * same class also serves as a version extractor that reads a Context's target SDK version.
 */
package app.json;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

import model.CrashReport;
import model.MemoryRegion;

import parsing.ReportJsonParser;

import kotlin.jvm.internal.Intrinsics;

import versions.VersionComponent;

public final class MemoryRegionAdapter implements VersionComponent.Extractor, ReportJsonParser.ObjectParser {

    public static final MemoryRegionAdapter DEFAULT = new MemoryRegionAdapter(1);

    public static final MemoryRegionAdapter ALTERNATE = new MemoryRegionAdapter(2);

    // Reads a memory region entry; baseAddress, size and name are required
    @Override
    public Object parse(JsonReader reader) throws IOException {
        reader.beginObject();
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            switch (JsonFieldReader.readName(reader)) {
                case "name":
                    {
                        name = reader.nextString();
                        Objects.requireNonNull(name, "Null name");
                        continue;
                    }
                case "size":
                    size = reader.nextLong();
                    continue;
                case "uuid":
                    {
                        // The decoded bytes are read as UTF-8 text.
                        // Malformed Base64 throws IllegalArgumentException.
                        byte[] bytes = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                        uuid = new String(bytes, CrashReport.UTF_8);
                        continue;
                    }
                case "baseAddress":
                    baseAddress = reader.nextLong();
                    continue;
                default:
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
        // Names are appended in a fixed order: with baseAddress present but size and name absent,
        // missing goes "" to " size" to " size name", giving "Missing required properties: size
        // name".
        String missing;
        if (baseAddress == null) {
            missing = " baseAddress";
        } else {
            missing = "";
        }
        if (size == null) {
            missing = Intrinsics.stringPlus(missing, " size");
        }
        if (name == null) {
            missing = Intrinsics.stringPlus(missing, " name");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(Intrinsics.stringPlus("Missing required properties:", missing));
        }
        // uuid stays null when the key was absent.
        return new MemoryRegion(baseAddress, size, name, uuid, null);
    }

    // Returns the app's target SDK version, or an empty string if it is unknown
    @Override
    public String extractVersion(Object context) {
        ApplicationInfo applicationInfo = ((Context) context).getApplicationInfo();
        // A target SDK of 33, for example, yields "33".
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    public MemoryRegionAdapter(int kind) {}
}
