package backend;

/**
 * The stand-in's seed, loaded at start (README describes it): the app's current release on the
 * update service, and what each area adds beside it.
 */
class Seed {

    static void load(Backend b) {
        // The release the installed app already is (versionCode 1): no update is offered.
        b.updates.publish("YOUR_APP_ID", "YOUR_API_TOKEN", 1, "1.0", "首个版本", new byte[]{'P', 'K', 3, 4});
        // Currencies: USDT and BTC are C2C currencies and the quote tabs of the markets.
        b.market.add("1", "USDT", "泰达币", 7.2, true);
        b.market.add("2", "BTC", "比特币", 650000, true);
        b.market.add("3", "ETH", "以太坊", 25000, false);
        b.market.add("4", "STT", "时空币", 1.5, false).currency_type = "1";
    }
}
