package backend;

/** Stand-in endpoints of the app's Coin area. */
class CoinApi {

    static void register(Backend b) {
    }
}
