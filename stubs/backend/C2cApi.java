package backend;

/** Stand-in endpoints of the app's C2c area. */
class C2cApi {

    static void register(Backend b) {
    }
}
