package backend;

/** Stand-in endpoints of the app's Mine area. */
class MineApi {

    static void register(Backend b) {
    }
}
