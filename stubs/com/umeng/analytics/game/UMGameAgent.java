package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the analytics SDK's game module: sends nothing, keeps its context and each pay record in order. */
public final class UMGameAgent {
    /** For a coin purchase, item is null and price holds the coins. */
    public static final class Pay {
        public final double money;
        public final String item;
        public final int amount;
        public final double price;
        public final int source;

        Pay(double money, String item, int amount, double price, int source) {
            this.money = money;
            this.item = item;
            this.amount = amount;
            this.price = price;
            this.source = source;
        }
    }

    public static Context context;
    public static final List<Pay> pays = new ArrayList<>();

    private UMGameAgent() {
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static synchronized void pay(double money, String item, int amount, double price, int source) {
        pays.add(new Pay(money, item, amount, price, source));
    }

    public static synchronized void pay(double money, double coin, int source) {
        pays.add(new Pay(money, null, 0, coin, source));
    }
}
