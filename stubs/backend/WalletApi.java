package backend;

/** Stand-in endpoints of the app's Wallet area. */
class WalletApi {

    static void register(Backend b) {
    }
}
