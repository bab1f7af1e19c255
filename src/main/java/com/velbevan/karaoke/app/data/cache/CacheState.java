package com.velbevan.karaoke.app.data.cache;

//noinspection SpellCheckingInspection
public enum CacheState {
    DISABLED, // Caching disabled
    NOT_CACHED,
    UPDATED,
    CACHED
}
