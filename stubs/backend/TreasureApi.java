package backend;

/** Stand-in endpoints of the app's Treasure area. */
class TreasureApi {

    static void register(Backend b) {
    }
}
