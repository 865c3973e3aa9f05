package backend;

/**
 * The stand-in's seed, loaded at start (README describes it): the app's current release on the
 * update service, and what each area adds beside it.
 */
class Seed {

    static void load(Backend b) {
        // The release the installed app already is (versionCode 1): no update is offered.
        b.updates.publish("YOUR_APP_ID", "YOUR_API_TOKEN", 1, "1.0", "首个版本", new byte[]{'P', 'K', 3, 4});
    }
}
