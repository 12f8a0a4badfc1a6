// Stand-in for Fast Android Networking's Priority (com.amitshekhar.android:android-networking); the stand-in sends every
// request at once, so the priority is only accepted.
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only HIGH here; the library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
