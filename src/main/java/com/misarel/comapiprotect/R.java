package com.misarel.comapiprotect;

public final class R {
    private R() {
    }
}
