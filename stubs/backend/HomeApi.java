package backend;

/** Stand-in endpoints of the app's Home area. */
class HomeApi {

    static void register(Backend b) {
    }
}
