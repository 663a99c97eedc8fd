// Stand-in for the Matisse image picker library, which no registry serves: only the members this app calls.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Image types a picker may offer.
 */
public enum MimeType {
    JPEG,
    PNG,
    GIF;

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
