// Stand-in for OkGo 3's CacheMode (com.lzy.okgo.cache), written from the app's calls. The stand-in
// keeps no cache: a request with any mode goes straight to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * This stub has only this constant; the library's enum also has NO_CACHE and DEFAULT, among
     * others.
     */
    FIRST_CACHE_THEN_REQUEST
}
